/*
 * Pairs a list of AmcHistory records with an integer Status.
 */
package com.welvora.daiwa.CustomerModels

data class AmcHistoryModel(
    val AmcHistory: List<AmcHistory>,
    val Status: Int
)

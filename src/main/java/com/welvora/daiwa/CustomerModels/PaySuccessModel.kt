/*
 * Carries a payment result: a message, an integer Status and amcId.
 */
package com.welvora.daiwa.CustomerModels

data class PaySuccessModel(
    val Message: String,
    val Status: Int,
    val amcId: Int
)

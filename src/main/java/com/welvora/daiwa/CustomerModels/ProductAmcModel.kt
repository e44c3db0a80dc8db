/*
 * Holds a list of AmcType entries together with a Message string.
 */
package com.welvora.daiwa.CustomerModels

data class ProductAmcModel(
    val AmcTypeList: List<AmcType>,
    val Message: String
)

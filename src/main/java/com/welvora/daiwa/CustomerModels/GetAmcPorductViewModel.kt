/*
 * Holds one product's AMC offer: which terms are available, integer amounts for each, product
 * details, Status and amcId.
 */
package com.welvora.daiwa.CustomerModels

data class GetAmcPorductViewModel(
    val IsOneYear: Boolean,
    val IsTwoYear: Boolean,
    val ModelNo: String,
    val OneYearAmount: Int,
    val ProdId: Int,
    val Prod_Img: String,
    val ProductName: String,
    val Status: Int,
    val TwoYearAmount: Int,
    val amcId: Int
)

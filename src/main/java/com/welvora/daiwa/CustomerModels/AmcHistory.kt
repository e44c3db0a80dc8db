/*
 * Immutable data class holding one customer's AMC record: contact details, one- and two-year
 * flags, amounts, payment state and pay date.
 */
package com.welvora.daiwa.CustomerModels

data class AmcHistory(
    val AMC_Type: String,
    val CustomerName: String,
    val Email: String,
    val Id: Int,
    val IsOneYear: Boolean,
    val IsPaid: Boolean,
    val IsTwoYear: Boolean,
    val MobileNumber: String,
    val OneYearAmount: String,
    val PayDate: String,
    val TwoYearAmount: Any?
)

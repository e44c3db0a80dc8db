/*
 * Immutable travel entry holding ids, status flags, an OnDate string and from/to text.
 */
package com.welvora.daiwa.EmployeeModels

data class Km(
    val EmployeeName: String,
    val Id: Int,
    val IsApproved: Boolean,
    val IsChecked: Boolean,
    val IsDeleted: Boolean,
    val OnDate: String,
    val Pic: String,
    val emp_id: Int,
    val from: String,
    val to: String
)

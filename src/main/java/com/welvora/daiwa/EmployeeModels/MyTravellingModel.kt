/*
 * Wraps a list of Km entries; the travel adapter flattens several into rows.
 */
package com.welvora.daiwa.EmployeeModels

data class MyTravellingModel(
    val KmList: List<Km>
)

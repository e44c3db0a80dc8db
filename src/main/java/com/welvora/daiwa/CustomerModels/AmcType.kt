/*
 * Immutable data class describing a product: id, deleted flag, model number, image and name.
 */
package com.welvora.daiwa.CustomerModels

data class AmcType(
    val Id: Int,
    val IsDeleted: Boolean,
    val ModelNo: String,
    val Prod_Img: String,
    val ProductName: String
)

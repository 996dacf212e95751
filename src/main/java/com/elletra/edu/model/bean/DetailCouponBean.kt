/*
 * Coupon card data for the organisation detail page. It is Serializable so a list of them can
 * travel in an intent extra. receiveStatus and its label are var so a successful claim can update
 * them in place.
 */
package com.elletra.edu.model.bean

import java.io.Serializable

data class DetailCouponBean(
    val id: Int,
    val couponAmountType: Int,
    val money: Double,
    val meetMoney: Double,
    var receiveStatus: Int,
    var receiveStatusName: String?,
    val organiTitle: String,
    val couponEffectiveSt: String,
    val couponEffectiveEd: String,
    val useActivityNames: List<String>?
) : Serializable {

    /**
     * Validity range as start-end, e.g. 2026.01.01-2026.12.31.
     */
    fun toTime() = "$couponEffectiveSt-$couponEffectiveEd"

    /**
     * A null list gives an empty string; names are joined with 、, e.g. 春季班、暑假班.
     */
    fun toAllActivityName() = useActivityNames.orEmpty().joinToString("、")
}

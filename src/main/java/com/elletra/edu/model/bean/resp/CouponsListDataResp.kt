/*
 * Holds one coupon entry of a list response as a serializable value, carrying its amounts,
 * validity bounds, usable class and activity names, and status, plus a drawable id for showing it.
 */
package com.elletra.edu.model.bean.resp

import com.elletra.edu.R

import java.io.Serializable

/**
 * Only icon is a var with a default, so parsed data can omit it and the shown drawable can be
 * swapped later; the nullable name lists may be absent.
 */
data class CouponsListDataResp(
    val adaptActivity: String,
    val adaptClass: String,
    val count: Int,
    val couponAmountType: Int,
    val couponEffectiveEd: String,
    val couponEffectiveSt: String,
    val couponFullAmount: Double,
    val couponId: Int,
    val couponLessAmount: Double,
    val couponName: String,
    val orderType: Int,
    val useClassNames: List<String>?,
    val useActivityNames: List<String>?,
    val organizationName: String,
    val organizationId: Int,
    val status: Int,
    val statusName: String,
    val couponClassType: Int,
    var icon: Int = R.drawable.layer_checkbox_normal
) : Serializable

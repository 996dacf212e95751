/*
 * Robolectric tests of CouponsActivity. Coupons are passed in the extra, and each row's price,
 * condition, full-deduction label and rule texts are read back, with hidden views counting as
 * blank. The expectations fix how CouponsItemBinder renders amount type 0 against 1 and the course
 * and activity lists. They also check that a tap returns the coupon and finishes the activity.
 */
package com.elletra.edu.ui.coupons

import android.app.Activity
import android.content.Intent
import android.view.*
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elletra.edu.R
import com.elletra.edu.model.bean.resp.CouponsListDataResp
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The tall screen lays out every row, so findViewHolderForAdapterPosition finds each one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class CouponsActivityTest {

    /**
     * Only amount type, course list and activity list vary; every other constructor value is
     * fixed.
     */
    private fun coupon(amountType: Int, classes: List<String>?, activities: List<String>?) = CouponsListDataResp(
        "", "", 1, amountType, "2026.12.31", "2026.01.01", 100.0, 1, 20.0, "新人券", 0, classes, activities, "乐学琴行", 1, 1, "未使用", 0)

    private fun start(vararg coupons: CouponsListDataResp) = Robolectric.buildActivity(CouponsActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), CouponsActivity::class.java).putExtra("coupons", arrayListOf(*coupons))).setup().get()

    private fun Activity.row(position: Int) = (findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView)
        .findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * Hidden views read as empty, so each list also shows which views are visible.
     */
    private fun View.texts(vararg ids: Int) = ids.map { findViewById<TextView>(it).run { if (isShown) text.toString() else "" } }

    @Test
    fun rowsShowPriceConditionAndRuleAndATapReturnsTheCoupon() {
        val full = coupon(1, listOf("全部"), null)
        val activity = start(coupon(0, listOf("钢琴课", "美术课"), listOf("春季班")), full)
        val ids = intArrayOf(R.id.price, R.id.use_conditions, R.id.vouchers, R.id.use_rules)
        // Amount type 0 shows the price and the meet condition from 20.0 and 100.0, and joins the
        // course and activity parts with +.
        assertEquals(listOf("¥ 20.0", "满100.0元可用", "", "钢琴课、美术课可用+春季班可用"), activity.row(0).texts(*ids))
        // Amount type 1 hides price and condition and shows the full-deduction label instead; a
        // course list of 全部 reads as all courses.
        assertEquals(listOf("", "", "全额抵扣券", "所有课程可用"), activity.row(1).texts(*ids))
        activity.row(1).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The returned extra equals the coupon passed in by data class equality after going
        // through serialization.
        assertEquals(full, shadowOf(activity).resultIntent.getSerializableExtra("coupon"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun ruleTextJoinsCourseAndActivityNames() {
        // An empty course list leaves only the activity part, and 全部 in both lists gives both
        // all-of texts joined with +.
        val activity = start(coupon(0, listOf("钢琴课", "美术课"), null), coupon(0, emptyList(), listOf("春季班", "暑假班")),
            coupon(1, listOf("全部"), listOf("全部")))
        assertEquals(listOf("钢琴课、美术课可用", "春季班、暑假班可用", "所有课程可用+所有活动可用"),
            (0..2).map { activity.row(it).texts(R.id.use_rules)[0] })
    }
}

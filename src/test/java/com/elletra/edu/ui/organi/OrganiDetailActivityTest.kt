/*
 * Robolectric tests of OrganiDetailActivity. The first test checks the coupon cards, the
 * introduction as loaded into the WebView and a claim sent to EDUServer. The second checks the
 * share dialog's copy, WeChat and cancel buttons. Coupons, content and share link go in as intent
 * extras, and cards are read through their view holders, with hidden views read as empty text.
 */
package com.elletra.edu.ui.organi

import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.*
import android.view.*
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elletra.edu.R
import com.elletra.edu.model.bean.DetailCouponBean
import com.elletra.edu.model.remote.EDUApi
import com.elletra.edu.server.EDUServer
import com.elletra.edu.ui.binder.DetailCouponBinder
import com.elletra.edu.waitFor
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class OrganiDetailActivityTest {

    // Only id, amount type and receive status vary; status 1 is a coupon that is already received.
    private fun coupon(id: Int, amountType: Int, receiveStatus: Int) = DetailCouponBean(
        id, amountType, 20.0, 100.0, receiveStatus, "", "乐学琴行", "2026.01.01", "2026.12.31", listOf("春季班", "暑假班"))

    private fun start(vararg coupons: DetailCouponBean): OrganiDetailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), OrganiDetailActivity::class.java).putExtra("coupons", arrayListOf(*coupons))
            .putExtra("content", "<p><abbr>欢迎</abbr><A href=\"http://m.example/sign\">报名</a> #1</p>").putExtra("url", "http://m.example/organi/1")
        return Robolectric.buildActivity(OrganiDetailActivity::class.java, intent).setup().get()
    }

    @Test
    fun cardsIntroductionAndClaimThroughTheServer() {
        val server = EDUServer()
        EDUApi.baseUrl = server.url
        val activity = start(coupon(7, 0, 0), coupon(8, 1, 1))
        // Looks holders up each time, because a claim rebinds the card.
        fun holder(position: Int) = activity.findViewById<RecyclerView>(R.id.organi_detail_coupons).findViewHolderForAdapterPosition(position)!!
        fun view(position: Int, id: Int) = holder(position).itemView.findViewById<TextView>(id)
        val ids = listOf(R.id.item_home_coupon_money, R.id.item_home_coupon_money_top, R.id.item_home_coupon_time,
            R.id.item_home_coupon_info, R.id.item_home_coupon_button)
        fun texts(position: Int) = ids.map { view(position, it).run { if (isShown) text.toString() else "" } }
        // Amount type 0 with status 0 shows price, condition and the claim button.
        assertEquals(listOf("￥ 20.0", "满100.0可用", "2026.01.01-2026.12.31", "春季班、暑假班", "去领取"), texts(0))
        // Amount type 1 shows the full-deduction label, and status 1 shows the received label.
        assertEquals(listOf("全额抵扣券", "", "2026.01.01-2026.12.31", "春季班、暑假班", "已领取"), texts(1))
        val page = shadowOf(activity.findViewById<WebView>(R.id.organi_detail_content)).lastLoadDataWithBaseURL.data
        // The page wraps the content in a body; the link tag is dropped but its text stays, and
        // the abbr tag stays.
        assertTrue(page.contains("<body><p><abbr>欢迎</abbr>报名 #1</p></body>"))

        // The claims assertion below expects this tap on the already received card to leave no
        // claim on the server.
        view(1, R.id.item_home_coupon_button).performClick()
        view(0, R.id.item_home_coupon_button).performClick()
        // The claim answer is posted to the main thread, so waitFor keeps running the looper until
        // the card rebinds.
        waitFor { view(0, R.id.item_home_coupon_button).text == "已领取" }
        // The server records claims as a set of coupon ids.
        assertEquals(setOf(7), server.claims)
        server.stop()

        (holder(1) as DetailCouponBinder.ViewHolder).bindData(coupon(9, 0, 0), null)
        // Rebinding this holder with an amount type 0 coupon brings back the condition that the
        // full-deduction card hid.
        assertEquals("满100.0可用", texts(1)[1])
    }

    @Test
    fun shareCopiesAndSharesOnlyWithWeChat() {
        val activity = start()
        // Each call taps share and returns the newest dialog.
        fun open() = activity.findViewById<View>(R.id.organi_detail_share).performClick().let { ShadowDialog.getLatestDialog() }
        val dialog = open()
        fun tap(id: Int, toast: String?, showing: Boolean) {
            dialog.findViewById<View>(id).performClick()
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
            assertEquals(showing, dialog.isShowing)
        }
        // Copy keeps the dialog open and puts the url extra on the clipboard.
        tap(R.id.dialog_share_copy, "已复制", true)
        assertEquals("http://m.example/organi/1", activity.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        // Without the package installed, the dialog stays open and asks for the install first.
        tap(R.id.dialog_share_weixin, "请先安装微信", true)
        // isWeixinAvailable only looks the package up, so any signature serves here.
        @Suppress("DEPRECATION")
        val weChat = PackageInfo().apply { packageName = "com.tencent.mm"; signatures = arrayOf(Signature("00")) }
        shadowOf(activity.packageManager).installPackage(weChat)
        // Once the package is installed, sharing starts and the dialog closes.
        tap(R.id.dialog_share_weixin, "分享中", false)

        // A newly opened dialog closes on cancel.
        open().run { findViewById<View>(R.id.dialog_share_cancel).performClick(); assertFalse(isShowing) }
    }
}

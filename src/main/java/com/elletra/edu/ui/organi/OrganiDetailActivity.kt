/*
 * Shows an organisation's detail page: a horizontal row of coupon cards, an HTML introduction in a
 * WebView and a share button. The coupons, the content and the share link all come from intent
 * extras. A card's claim tap sends receiveCoupon to the server. On success the matching coupon in
 * the shared list is marked received and only that card is redrawn; on failure the message is
 * toasted.
 */
package com.elletra.edu.ui.organi

import android.os.Bundle
import android.view.View
import android.webkit.WebView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.MultiTypeAdapter
import com.elletra.edu.R
import com.elletra.edu.extension.toast
import com.elletra.edu.model.bean.DetailCouponBean
import com.elletra.edu.model.bean.EDUResponse
import com.elletra.edu.model.remote.EDUApi
import com.elletra.edu.model.remote.EDUNetThrowable
import com.elletra.edu.ui.binder.DetailCouponBinder
import com.elletra.edu.ui.dialog.ShareDialog
import com.elletra.edu.utils.HtmlUtils
import com.google.gson.Gson

class OrganiDetailActivity : FragmentActivity(), DetailCouponBinder.CouponListener {

    private val adapter = MultiTypeAdapter()
    /**
     * This is the same list object as the adapter's items, so an entry changed here is what the
     * card shows when it rebinds.
     */
    private lateinit var coupons: ArrayList<DetailCouponBean>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_organi_detail)
        @Suppress("UNCHECKED_CAST")
        coupons = intent.getSerializableExtra("coupons") as ArrayList<DetailCouponBean>
        // The binder gets the coupon count as well as this listener.
        adapter.register(DetailCouponBinder(coupons.size, this))
        adapter.items = coupons
        val list = findViewById<RecyclerView>(R.id.organi_detail_coupons)
        list.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        list.adapter = adapter
        // A missing content or url extra becomes an empty string.
        HtmlUtils.disposeWebContent(findViewById<WebView>(R.id.organi_detail_content), intent.getStringExtra("content") ?: "")
        findViewById<View>(R.id.organi_detail_share).setOnClickListener {
            ShareDialog(this, intent.getStringExtra("url") ?: "").show()
        }
    }

    override fun onCouponClick(couponId: Int) {
        // For coupon 7 the body is {"couponId":7}; no headers are added.
        val body = Gson().toJson(mapOf("couponId" to couponId))
        EDUApi.INSTANCE.receiveCoupon(HashMap(), body, object : EDUApi.EDUNetCallback<EDUResponse<Any>>() {
            override fun onSuccess(bean: EDUResponse<Any>?) {
                val index = coupons.indexOfFirst { it.id == couponId }
                // Status 1 with this label is how a received coupon is shown, so the same button
                // then reads 已领取.
                coupons[index].receiveStatus = 1
                coupons[index].receiveStatusName = "已领取"
                adapter.notifyItemChanged(index)
            }

            override fun onFailed(throwable: EDUNetThrowable) {
                // A failure without a message shows nothing.
                throwable.message?.toast(this@OrganiDetailActivity)
            }
        })
    }
}

/*
 * Lists the coupons passed in the coupons extra and returns the tapped one to the caller. A
 * MultiTypeAdapter renders the rows with CouponsItemBinder, which reports taps back to this
 * activity as its listener. The chosen coupon goes back as the coupon extra with RESULT_OK, and
 * the activity then finishes.
 */
package com.elletra.edu.ui.coupons

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.MultiTypeAdapter
import com.elletra.edu.model.bean.resp.CouponsListDataResp
import com.elletra.edu.ui.binder.CouponsItemBinder

class CouponsActivity : FragmentActivity(), CouponsItemBinder.CouponsItemListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val adapter = MultiTypeAdapter()
        adapter.register(CouponsItemBinder(this))
        // The caller must put an ArrayList of CouponsListDataResp under the coupons key.
        @Suppress("UNCHECKED_CAST")
        adapter.items = intent.getSerializableExtra("coupons") as ArrayList<CouponsListDataResp>
        val list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        setContentView(list)
    }

    override fun onItemClick(item: CouponsListDataResp) {
        setResult(RESULT_OK, Intent().putExtra("coupon", item))
        finish()
    }
}

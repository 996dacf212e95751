/*
 * Renders one coupon card in a horizontally laid-out list: bindData fills the amount, titles,
 * time, activity text and claim button, then onBindViewHolder sizes the card and sets its margins
 * from its adapter position. The leng value must hold the item count for the last card to get its
 * trailing margin. Both methods attach a click listener to the claim button, and the one set in
 * onBindViewHolder runs later and replaces the first. Either listener reports the coupon id only
 * while receiveStatus is 0.
 */
package com.elletra.edu.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.elletra.edu.R
import com.elletra.edu.base.BaseViewHolder
import com.elletra.edu.model.bean.DetailCouponBean
import com.elletra.edu.utils.ScreenUtils

import com.drakeet.multitype.ItemViewBinder

class DetailCouponBinder(var leng: Int = -1, val listener: DetailCouponBinder.CouponListener? = null) : ItemViewBinder<DetailCouponBean, DetailCouponBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_home_coupon_binder, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: DetailCouponBean) {
        holder.bindData(item, listener)
        // Each card is 60dp narrower than the app width.
        val width = ScreenUtils.getAppSize()[0] - ScreenUtils.dpToPx(60)
        val layoutParams=FrameLayout.LayoutParams(width,FrameLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.width=width
        val index=holder.adapterPosition

        // With leng = 3, position 0 gets a 15dp left margin, position 2 gets 8dp left and 15dp
        // right, and position 1 gets 8dp left. With the default leng of -1 no position matches
        // leng - 1, so no card gets a right margin. A single card matches the first branch only.
        if(index==0){
            layoutParams.leftMargin= ScreenUtils.dpToPx(15)
        }else if(index==leng-1){
            layoutParams.leftMargin= ScreenUtils.dpToPx(8)
            layoutParams.rightMargin= ScreenUtils.dpToPx(15)
        }else{
            layoutParams.leftMargin= ScreenUtils.dpToPx(8)
        }
        holder.itemView.findViewById<FrameLayout>(R.id.item_home_coupon_layout_item).layoutParams=layoutParams
        // Reads item at click time, so the check uses whatever receiveStatus the bound object
        // holds when tapped.
        holder.itemView.findViewById<TextView>(R.id.item_home_coupon_button).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if(item.receiveStatus==0){
                    listener?.onCouponClick(item.id)
                }
            }

        })
    }

    class ViewHolder(itemView: View) : BaseViewHolder(itemView) {

        fun bindData(item: DetailCouponBean, listener: CouponListener?) {
            // Type 0 shows the amount with the threshold line; type 1 shows the full-deduction
            // text and removes the threshold line with GONE. Other types leave both views
            // unchanged.
            if (item?.couponAmountType == 0) {
                itemView.findViewById<TextView>(R.id.item_home_coupon_money).text = "￥ " + item?.money
                itemView.findViewById<TextView>(R.id.item_home_coupon_money_top).text = "满"+item?.meetMoney+"可用"
                itemView.findViewById<TextView>(R.id.item_home_coupon_money_top).visibility = View.VISIBLE
            } else if(item?.couponAmountType==1){
                itemView.findViewById<TextView>(R.id.item_home_coupon_money).text = "全额抵扣券"
                itemView.findViewById<TextView>(R.id.item_home_coupon_money_top).visibility = View.GONE
            }

            // This text is always overwritten below by one of the two fixed button labels.
            itemView.findViewById<TextView>(R.id.item_home_coupon_button).text=item.receiveStatusName
            itemView.findViewById<TextView>(R.id.item_home_coupon_organi_title).text = item?.organiTitle
            itemView.findViewById<TextView>(R.id.item_home_coupon_title).text = item?.organiTitle
            itemView.findViewById<TextView>(R.id.item_home_coupon_time).text = item?.toTime()
            itemView.findViewById<TextView>(R.id.item_home_coupon_info).text = item?.toAllActivityName()
            // Status 0 makes the button claimable with the active background; any other status
            // shows the claimed label on the grey background.
            if(item.receiveStatus==0){
                itemView.findViewById<TextView>(R.id.item_home_coupon_button).setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        if(listener!=null)
                        listener?.onCouponClick(item.id)
                    }
                })
                itemView.findViewById<TextView>(R.id.item_home_coupon_button).text = "去领取"
                itemView.findViewById<TextView>(R.id.item_home_coupon_button).setBackgroundResource(R.drawable.shape_item_detail_organi_but_bg)
            }else
            {
                // An empty listener replaces any listener left on a recycled view.
                itemView.findViewById<TextView>(R.id.item_home_coupon_button).setOnClickListener { }
                itemView.findViewById<TextView>(R.id.item_home_coupon_button).text = "已领取"
                itemView.findViewById<TextView>(R.id.item_home_coupon_button).setBackgroundResource(R.drawable.shape_item_detail_organi_but_bg_grey)
            }

        }
    }

    /**
     * Receives only the coupon id, taken from DetailCouponBean.id.
     */
    interface CouponListener {
        fun onCouponClick(couponId: Int)
    }
}

/*
 * Renders one coupon record as a list row for the MultiType adapter: onCreateViewHolder inflates
 * the row layout and onBindViewHolder passes the item and the optional listener to
 * ViewHolder.bindData. bindData fills the date range, name and organization text, then runs
 * setPrice, setRule, setBg and setSpace on the same row view, and finally routes a row click to
 * the listener with the bound item. Nothing is kept between binds; each view is looked up on the
 * row again on every bind.
 */
package com.elletra.edu.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.elletra.edu.R
import com.elletra.edu.base.BaseViewHolder
import com.elletra.edu.model.bean.resp.CouponsListDataResp
import com.elletra.edu.utils.ScreenUtils

import com.drakeet.multitype.ItemViewBinder

class CouponsItemBinder(private val listener: CouponsItemBinder.CouponsItemListener? = null) : ItemViewBinder<CouponsListDataResp, CouponsItemBinder.ViewHolder>() {


    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_coupons_item, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CouponsListDataResp) {
        holder.bindData(item,listener)
    }

    class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        fun bindData(item: CouponsListDataResp, listener: CouponsItemListener?) {
            itemView.findViewById<TextView>(R.id.effective_time).text = item.couponEffectiveSt + "-" + item.couponEffectiveEd
            itemView.findViewById<TextView>(R.id.type_name).text = item.couponName
            itemView.findViewById<TextView>(R.id.from).text = item.organizationName
            setPrice(itemView, item)
            setRule(itemView, item)
            setBg(item.status,itemView)
            setSpace(itemView)
            // The lambda captures this bind's item, so a recycled row reports the coupon it
            // currently shows; with no listener the click does nothing.
            itemView.setOnClickListener { listener?.onItemClick(item) }
        }

        private fun setPrice(itemView: View, item: CouponsListDataResp) {
            // Type 0 shows the price and the threshold line and hides the voucher label; type 1
            // does the reverse. Any other value leaves all three views as an earlier bind left
            // them.
            when (item.couponAmountType) {
                0 -> {
                    itemView.findViewById<TextView>(R.id.price).text = "¥ " + item.couponLessAmount
                    itemView.findViewById<TextView>(R.id.use_conditions).text = "满" + item.couponFullAmount + "元可用"
                    itemView.findViewById<TextView>(R.id.price).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.use_conditions).visibility = View.VISIBLE
                    // INVISIBLE rather than GONE keeps the label's space, so the row layout does
                    // not shift between the two coupon types.
                    itemView.findViewById<TextView>(R.id.vouchers).visibility = View.INVISIBLE
                }
                1 -> {
                    itemView.findViewById<TextView>(R.id.vouchers).text = "全额抵扣券"
                    itemView.findViewById<TextView>(R.id.price).visibility = View.INVISIBLE
                    itemView.findViewById<TextView>(R.id.use_conditions).visibility = View.INVISIBLE
                    itemView.findViewById<TextView>(R.id.vouchers).visibility = View.VISIBLE
                }
            }

        }

        // Builds the usage text from the applicable course and activity names
        private fun setRule(itemView: View, item: CouponsListDataResp) {
            var useText = StringBuffer()
            // Course names are joined with "、" and the trailing separator is trimmed, so ["A","B"]
            // becomes "A、B", and the suffix then gives "A、B可用". A "全部" entry adds the all-courses
            // phrase instead of a name.
            if (null != item.useClassNames && item.useClassNames.isNotEmpty()) {
                for (name in item?.useClassNames!!) {
                    if (name == "全部") {
                        useText.append("所有课程可用")
                        continue
                    }
                    useText.append(name)
                    useText.append("、")

                }
                // lastIndexOf returns -1 on an empty buffer, which would equal length - 1; here
                // the buffer is never empty because every loop pass appends text.
                if (useText.lastIndexOf("、") == useText.length - 1) {
                    useText= StringBuffer(useText.substring(0, useText.length - 1))
                }
                val text =  useText.toString()
                // The "可用" suffix is added only when the all-courses phrase is absent, so that
                // phrase is not followed by a second suffix.
                if(!text.contains("所有课程可用")){
                    useText.substring(0, useText.length - 1)
                    useText.append("可用")
                }
            }
            if (null != item.useActivityNames && item.useActivityNames.isNotEmpty()) {
                // "+" joins the course part and the activity part only when the course part
                // produced text. Continuing the example, activities ["X"] give "A、B可用+X", then
                // "A、B可用+X可用".
                if(useText.isNotEmpty())
                {
                    useText.append("+")
                }
                for (name in item?.useActivityNames!!) {
                    if (name == "全部") {
                        useText.append("所有活动可用")
                        continue
                    }
                    useText.append(name)
                    useText.append("、")
                }
                if (useText.lastIndexOf("、") == useText.length - 1) {
                    useText= StringBuffer(useText.substring(0, useText.length - 1))
                }
                val text =  useText.toString()
                // The check runs on the whole buffer, course part included, so it only tests for
                // the all-activities phrase.
                if(!text.contains("所有活动可用")){
                    useText.substring(0, useText.length - 1)
                    useText.append("可用")
                }
            }
            itemView.findViewById<TextView>(R.id.use_rules).text = useText
        }


        private fun setBg(status: Int, itemView: View) {
            // Status 1, 2 and 3 each pick a background drawable; any other status keeps the
            // current background.
            when (status) {
                1 -> {
                    itemView.background = itemView.context.resources.getDrawable(R.drawable.bg_coupons_unused)
                }
                2 -> {
                    itemView.background = itemView.context.resources.getDrawable(R.drawable.icon_coupons_been_used)
                }
                3 -> {
                    itemView.background = itemView.context.resources.getDrawable(R.drawable.icon_coupons_expired)
                }
            }
        }

        private fun setSpace(itemView: View){
            // New ConstraintLayout params replace the row's params on every bind: full width,
            // wrap-content height, a 12dp top margin and 30dp side margins.
            val layoutParams= ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.topMargin= ScreenUtils.dpToPx(12)
            layoutParams.leftMargin= ScreenUtils.dpToPx(30)
            layoutParams.rightMargin= ScreenUtils.dpToPx(30)
            itemView.layoutParams=layoutParams
        }
    }

    /**
     * Implemented by the screen hosting the list; it receives the whole coupon record of the
     * tapped row.
     */
    interface CouponsItemListener {
        fun onItemClick(item: CouponsListDataResp)
    }
}

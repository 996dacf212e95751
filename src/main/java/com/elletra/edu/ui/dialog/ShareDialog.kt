/*
 * A bottom-anchored dialog that shares `url` to WeChat friends or moments, or copies it. The share
 * title, description and image come from the secondary constructor, and each falls back to a fixed
 * default when null. `onCreate` sets the layout, styles the window through `setUpWindow`, then
 * wires each button. Both share buttons route through the `ShareKeeper` builder with the same
 * empty `shareListener`.
 */
package com.elletra.edu.ui.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.elletra.edu.R
import com.elletra.edu.extension.toast
import com.elletra.edu.extension.validDismiss
import com.elletra.edu.share.OnShareListener
import com.elletra.edu.share.ShareKeeper
import com.elletra.edu.share.WXShareTask
import com.elletra.edu.utils.AppUtil

class ShareDialog(val activity: FragmentActivity, val url: String) : Dialog(activity, R.style.ShareDialog) {

    /**
     * These stay null unless the secondary constructor sets them; a null value makes the share
     * call use its default text or image.
     */
    private var title: String? = null
    private var desc: String? = null
    private var imgUrl: String? = null

    private lateinit var shareListener: OnShareListener

    constructor(activity: FragmentActivity, url: String, title: String?, desc: String?, imgUrl: String?) : this(activity, url) {
        this.title = title
        this.desc = desc
        this.imgUrl = imgUrl

    }

    companion object {
        var baseUrl = "http://mobile.app.example/#/h5"
            private set

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_share)
        // A transparent background and zero padding make the layout fill the window edge to edge.
        // `setUpWindow` then stretches it to full width.
        window!!.decorView.setBackgroundColor(Color.TRANSPARENT)
        window!!.decorView.setPadding(0, 0, 0, 0)

        // `shareListener` is lateinit and assigned here, before any click handler can read it, so
        // it must stay ahead of the handlers below.
        shareListener = object : OnShareListener {
            override fun onShareSuccess() {
            }

            override fun onShareFailed() {
            }

            override fun onCancelShare() {
            }
        }
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        // Sets full width, content height and bottom gravity, so the dialog appears as a sheet at
        // the bottom of the screen.
        setUpWindow()

        val dialogCancelText = findViewById<TextView>(R.id.dialog_share_cancel)
        dialogCancelText?.setOnClickListener {
            this.validDismiss()
        }

        val shareWeiXin = findViewById<TextView>(R.id.dialog_share_weixin)
        shareWeiXin?.setOnClickListener {
            // Only the friends button checks that WeChat is installed; the moments button below
            // shares without this check.
            if (WXShareTask.isWeixinAvailable(context)) {
                // platform 3: WeChat friends
                ShareKeeper.getInstance().builder(ActivityUtils.getTopActivity()).setWebUrl(url)
                        .setPlatform(3)
                        .setTitle(title ?: "乐学邀您一起来学习，优质课程随心购")
                        .setOnShareListener(shareListener)
                        .setImageUrl(imgUrl ?: "http://media.app.example/1582556434573722a2bff-e9f9-4d72-8139-647317d8e19e.png?x-oss-process=image/resize,p_60/format,jpg")
                        .setDesc(desc ?: "欢迎来到${AppUtils.getAppName()}")
                        .share()
                "分享中".toast(context)
                // The dialog closes only after a share starts; when WeChat is missing it stays
                // open to show the toast.
                this.dismiss()
            } else {
                "请先安装微信".toast(context)
            }
        }

        val shareCircle = findViewById<TextView>(R.id.dialog_share_circle)

        shareCircle?.setOnClickListener {
            // platform 4: WeChat moments
            ShareKeeper.getInstance().builder(ActivityUtils.getTopActivity()).setWebUrl(url)
                    .setPlatform(4)
                    .setTitle(title ?: "乐学邀您一起来学习，优质课程随心购")
                    .setOnShareListener(shareListener)
                    .setImageUrl(imgUrl ?: "http://media.app.example/1582556434573722a2bff-e9f9-4d72-8139-647317d8e19e.png?x-oss-process=image/resize,p_60/format,jpg")
                    .setDesc(desc ?: "欢迎来到" + AppUtils.getAppName())
                    .share()
            "分享中".toast(context)
            // Unlike the friends path, this runs every time, whether or not WeChat is present.
            this.dismiss()
        }

        val copyUrl = findViewById<TextView>(R.id.dialog_share_copy)
        // Copying leaves the dialog open, so the user can still pick a share target.
        copyUrl?.setOnClickListener {
            "已复制".toast(context)
            AppUtil.copyText(url, context)
        }
    }

    private fun setUpWindow() {
        // If `window` is null, each safe call is skipped and the layout stays unchanged. Assigning
        // `attributes` back is what applies the edits.
        val attributes = window?.attributes
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
        attributes?.gravity = Gravity.BOTTOM
        window?.attributes = attributes
    }

}

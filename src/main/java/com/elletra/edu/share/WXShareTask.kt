/*
 * Builds a web page share message from a ShareKeeper.Builder and sends it through the WeChat Open
 * SDK. The work runs on a new background thread, so share returns at once while the thumbnail
 * downloads. The listener hears only of a rejected send, which is posted to the activity's UI
 * thread.
 */
package com.elletra.edu.share

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.net.URL

import kotlin.concurrent.thread

class WXShareTask(private val builder: ShareKeeper.Builder) {

    companion object {
        const val WX_APP_ID = "wx0000000000000000"

        /**
         * Only checks that the package is installed; getPackageInfo throws NameNotFoundException
         * when it is not.
         */
        fun isWeixinAvailable(context: Context) = try {
            context.packageManager.getPackageInfo("com.tencent.mm", 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun share() = thread {
        val message = WXMediaMessage(WXWebpageObject(builder.webUrl))
        message.title = builder.title
        message.description = builder.desc
        try {
            // A decoded image is scaled to exactly 150 by 150 pixels, whatever its aspect ratio.
            URL(builder.imageUrl).openStream().use { BitmapFactory.decodeStream(it) }
                ?.let { message.setThumbImage(Bitmap.createScaledBitmap(it, 150, 150, true)) }
        } catch (e: Exception) {
            // The page is shared without a thumbnail.
        }
        val request = SendMessageToWX.Req()
        // The current time in milliseconds is appended after webpage, so successive shares get
        // different transaction tags.
        request.transaction = "webpage" + System.currentTimeMillis()
        request.message = message
        request.scene = if (builder.platform == 4) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
        val api = WXAPIFactory.createWXAPI(builder.activity, WX_APP_ID, true)
        api.registerApp(WX_APP_ID)
        // sendReq returns false when the request is not sent; this is the only path that reaches
        // the listener.
        if (!api.sendReq(request)) builder.activity.runOnUiThread { builder.listener?.onShareFailed() }
    }
}

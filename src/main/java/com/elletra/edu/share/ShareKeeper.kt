/*
 * Singleton entry point that hands out a new fluent Builder for each share. The builder collects
 * the page link, title, description, thumbnail link, platform code and listener. share starts a
 * WXShareTask only for the two platform codes it handles.
 */
package com.elletra.edu.share

import android.app.Activity

class ShareKeeper private constructor() {

    companion object {
        private val instance = ShareKeeper()

        fun getInstance() = instance
    }

    fun builder(activity: Activity) = Builder(activity)

    class Builder(val activity: Activity) {
        var webUrl: String? = null
        // Platform code; it stays 0 until set, and then share does nothing.
        var platform = 0
        var title: String? = null
        var listener: OnShareListener? = null
        var imageUrl: String? = null
        var desc: String? = null

        fun setWebUrl(webUrl: String) = apply { this.webUrl = webUrl }
        fun setPlatform(platform: Int) = apply { this.platform = platform }
        fun setTitle(title: String) = apply { this.title = title }
        fun setOnShareListener(listener: OnShareListener) = apply { this.listener = listener }
        fun setImageUrl(imageUrl: String) = apply { this.imageUrl = imageUrl }
        fun setDesc(desc: String) = apply { this.desc = desc }

        fun share() {
            // Code 4 posts to the timeline and 3 to a chat, as chosen in WXShareTask; any other
            // code is ignored and the listener is not called.
            if (platform == 3 || platform == 4) WXShareTask(this).share()
        }
    }
}

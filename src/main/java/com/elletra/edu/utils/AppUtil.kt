/*
 * Replaces the primary clip with the given text as plain text, with no label.
 */
package com.elletra.edu.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object AppUtil {

    fun copyText(text: String, context: Context) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
    }
}

/*
 * Shows a string as a short toast, and dismisses a dialog only while it is showing.
 */
package com.elletra.edu.extension

import android.app.Dialog
import android.content.Context
import android.widget.Toast

fun String.toast(context: Context) = Toast.makeText(context, this, Toast.LENGTH_SHORT).show()

fun Dialog.validDismiss() {
    if (isShowing) dismiss()
}

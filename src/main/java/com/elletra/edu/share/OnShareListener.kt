/*
 * Share outcome callbacks; of these, WXShareTask calls only onShareFailed.
 */
package com.elletra.edu.share

interface OnShareListener {
    fun onShareSuccess()
    fun onShareFailed()
    fun onCancelShare()
}

/*
 * Converts dp to pixels with the system display density, rounding half up: 10 dp at density 2.75
 * gives 27.5 + 0.5, which is 28 px.
 */
package com.elletra.edu.utils

import android.content.res.Resources

object ScreenUtils {

    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    /**
     * Whole display size, width first, then height.
     */
    fun getAppSize(): IntArray {
        val metrics = Resources.getSystem().displayMetrics
        return intArrayOf(metrics.widthPixels, metrics.heightPixels)
    }
}

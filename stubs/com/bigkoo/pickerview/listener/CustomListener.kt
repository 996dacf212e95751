// Stand-in for the Android-PickerView library, which no registry here serves.
package com.bigkoo.pickerview.listener

import android.view.View

fun interface CustomListener {
    fun customLayout(v: View?)
}

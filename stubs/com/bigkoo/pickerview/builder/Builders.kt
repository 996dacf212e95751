// Stand-in for the Android-PickerView library, which no registry here serves.
package com.bigkoo.pickerview.builder

import android.content.Context
import android.view.View

import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView

import java.util.Date

class TimePickerBuilder(private val context: Context, private val listener: (Date, View?) -> Unit) {
    private lateinit var layout: Pair<Int, CustomListener>

    fun setLayoutRes(res: Int, customListener: CustomListener) = apply { layout = res to customListener }

    /**
     * Calling build before setLayoutRes throws here, while the library falls back to its built-in
     * layout.
     */
    fun build() = TimePickerView(context, layout.first, layout.second, listener)
}

class OptionsPickerBuilder(private val context: Context, private val listener: (Int, Int, Int, View?) -> Unit) {
    private lateinit var layout: Pair<Int, CustomListener>

    fun setLayoutRes(res: Int, customListener: CustomListener) = apply { layout = res to customListener }

    fun <T> build() = OptionsPickerView<T>(context, layout.first, layout.second, listener)
}

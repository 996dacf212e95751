// Stand-in for the Android-PickerView library, which no registry here serves.
package com.bigkoo.pickerview.view

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.NumberPicker

import com.bigkoo.pickerview.listener.CustomListener

import java.util.Date
import java.util.GregorianCalendar

abstract class BasePickerView(context: Context, layoutRes: Int, customListener: CustomListener, wheel: View) {
    private val dialog = Dialog(context)

    init {
        val root = LayoutInflater.from(context).inflate(layoutRes, null) as ViewGroup
        customListener.customLayout(root)
        root.addView(wheel)
        dialog.setContentView(root)
    }

    fun show() = dialog.show()

    fun dismiss() = dialog.dismiss()

    abstract fun returnData()
}

class TimePickerView(
    context: Context, layoutRes: Int, customListener: CustomListener,
    private val listener: (Date, View?) -> Unit, val wheel: DatePicker = DatePicker(context)
) : BasePickerView(context, layoutRes, customListener, wheel) {

    /**
     * The date wheel is passed where the library passes the clicked view.
     */
    override fun returnData() =
        listener(GregorianCalendar(wheel.year, wheel.month, wheel.dayOfMonth).time, wheel)
}

class OptionsPickerView<T>(
    context: Context, layoutRes: Int, customListener: CustomListener,
    private val listener: (Int, Int, Int, View?) -> Unit, val wheel: NumberPicker = NumberPicker(context)
) : BasePickerView(context, layoutRes, customListener, wheel) {

    fun setPicker(items: List<T>) {
        if (items.isEmpty()) return
        wheel.displayedValues = null
        wheel.maxValue = items.size - 1
        wheel.displayedValues = items.map { it.toString() }.toTypedArray()
    }

    /**
     * The second and third indices are always 0 here, while the library reports each wheel's
     * selection.
     */
    override fun returnData() = listener(wheel.value, 0, 0, wheel)
}

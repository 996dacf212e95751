/*
 * Click handlers for the custom picker layout of the teacher form, two for each picker. The text
 * handler closes its picker without a result. The ok handler first calls returnData, which passes
 * the current selection to the picker's select callback in BaseTeacherInActivity, and then closes
 * the picker. Each handler reaches its picker through the layout listener's activity field.
 */
package com.elletra.edu.ui.teachers_in

import android.view.View

class DateLayoutTextClickListener(private val layoutListener: DateLayoutListener) : View.OnClickListener {
    override fun onClick(v: View?) = layoutListener.activity.pvTime.dismiss()
}

class DateLayoutOkClickListener(private val layoutListener: DateLayoutListener) : View.OnClickListener {
    override fun onClick(v: View?) = layoutListener.activity.pvTime.run { returnData(); dismiss() }
}

class SexLayoutTextClickListener(private val layoutListener: SexLayoutListener) : View.OnClickListener {
    override fun onClick(v: View?) = layoutListener.activity.pvSex.dismiss()
}

class SexLayoutOkClickListener(private val layoutListener: SexLayoutListener) : View.OnClickListener {
    override fun onClick(v: View?) = layoutListener.activity.pvSex.run { returnData(); dismiss() }
}

class SubjectTypeLayoutTextClickListener(private val layoutListener: SubjectTypeLayoutListener) : View.OnClickListener {
    override fun onClick(v: View?) = layoutListener.activity.pvSubjectType.dismiss()
}

class SubjectTypeLayoutOkClickListener(private val layoutListener: SubjectTypeLayoutListener) : View.OnClickListener {
    override fun onClick(v: View?) = layoutListener.activity.pvSubjectType.run { returnData(); dismiss() }
}

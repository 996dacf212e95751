/*
 * Hooks up the sex picker's custom layout: its cancel and ok views get click listeners that
 * receive this object and, through it, the activity.
 */
package com.elletra.edu.ui.teachers_in

import android.view.View
import android.widget.TextView

import com.bigkoo.pickerview.listener.CustomListener
import com.elletra.edu.R

class SexLayoutListener(val activity: BaseTeacherInActivity) : CustomListener {

    override fun customLayout(v: View?) {
        // Throws if the picker passes no view.
        val tev_cancel: TextView = v!!.findViewById(R.id.tev_cancel)
        val tev_ok: TextView = v.findViewById(R.id.ok)

        tev_cancel.setOnClickListener(SexLayoutTextClickListener(this))
        tev_ok.setOnClickListener(SexLayoutOkClickListener(this))
    }

}

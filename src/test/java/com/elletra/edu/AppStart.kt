/*
 * Runs BaseTeacherInActivity under Robolectric with EDUApi pointed at a local EDUServer, then
 * prints every visible text and the subject picker's options.
 */
package com.elletra.edu

import android.view.*
import android.widget.TextView
import com.elletra.edu.model.remote.EDUApi
import com.elletra.edu.server.EDUServer
import com.elletra.edu.ui.teachers_in.BaseTeacherInActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

/** Starts the launcher activity against the server stand-in and prints what its screen shows. */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    // Walks the view tree depth first; a TextView with no text gives its hint, or an empty string
    // when it has none.
    private fun texts(view: View): List<CharSequence> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> listOf(view.text.ifEmpty { view.hint ?: "" })
        else -> emptyList()
    }

    @Test
    fun start() {
        val server = EDUServer()
        // Set before the activity starts, because its onCreate already requests the class type
        // list.
        EDUApi.baseUrl = server.url
        val activity = Robolectric.buildActivity(BaseTeacherInActivity::class.java).setup().get()
        // The list answer is posted to the main looper, so the picker stays empty until waitFor
        // runs that looper.
        waitFor { activity.pvSubjectType.wheel.displayedValues != null }
        texts(activity.window.decorView).forEach(::println)
        println("科目类型: " + activity.pvSubjectType.wheel.displayedValues.joinToString("、"))
        server.stop()
    }
}

/*
 * Robolectric tests of the teacher form against EDUServer. The first walks every picker, a photo
 * upload, an apply and a modify, and checks what the server stored. The second shows that a
 * connection failure is toasted. Each request goes over HTTP to the server's url, so each step
 * waits for its toast before checking results.
 */
package com.elletra.edu.ui.teachers_in

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.*
import android.widget.TextView
import com.elletra.edu.R
import com.elletra.edu.model.remote.EDUApi
import com.elletra.edu.server.EDUServer
import com.elletra.edu.waitFor
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class BaseTeacherInActivityTest {

    // A new server for each test, set as baseUrl before any activity starts; the @After method
    // stops it.
    private val server = EDUServer().also { EDUApi.baseUrl = it.url }

    @After
    fun stopServer() = server.stop()

    @Test
    fun pickUploadApplyAndModify() {
        val activity = Robolectric.buildActivity(BaseTeacherInActivity::class.java).setup().get()
        fun field(id: Int) = activity.findViewById<TextView>(id)
        // Opens the picker from its field, sets the wheel, presses a layout button and expects the
        // dialog to be closed.
        fun pick(id: Int, button: Int, choose: () -> Unit) {
            field(id).performClick()
            choose()
            ShadowDialog.getLatestDialog().run { findViewById<View>(button).performClick(); assertFalse(isShowing) }
        }
        fun submit(name: String, toast: String) {
            field(R.id.teachers_in_name).text = name
            field(R.id.teachers_in_submit).performClick()
            waitFor { ShadowToast.getTextOfLatestToast() == toast }
        }
        waitFor { activity.pvSubjectType.wheel.displayedValues != null }
        assertEquals(listOf("语文", "数学", "英语", "美术"), activity.pvSubjectType.wheel.displayedValues.toList())
        // The wheel month is zero-based here: 4 is read back as 1990-05-12.
        pick(R.id.teachers_in_birthday, R.id.ok) { activity.pvTime.wheel.updateDate(1990, 4, 12) }
        pick(R.id.teachers_in_sex, R.id.ok) { activity.pvSex.wheel.value = 1 }
        // Cancel after moving to 0 keeps the earlier choice, so the field still shows the second
        // option.
        pick(R.id.teachers_in_sex, R.id.tev_cancel) { activity.pvSex.wheel.value = 0 }
        // Index 1 is 数学, whose class type id the server stores as 2.
        pick(R.id.teachers_in_subject, R.id.ok) { activity.pvSubjectType.wheel.value = 1 }
        assertEquals(listOf("1990-05-12", "女", "数学"),
            listOf(R.id.teachers_in_birthday, R.id.teachers_in_sex, R.id.teachers_in_subject).map { field(it).text.toString() })

        val photo = Uri.parse("content://media/photo/1")
        shadowOf(activity.contentResolver).registerInputStream(photo, byteArrayOf(1, 2, 3).inputStream())
        field(R.id.teachers_in_photo).performClick()
        val chooser = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.action)
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(photo))
        waitFor { ShadowToast.getTextOfLatestToast() == "上传成功" }
        // The server keeps the exact uploaded bytes under 1.jpg, and that file's URL becomes the
        // photo value.
        assertEquals(listOf<Byte>(1, 2, 3), server.images["1.jpg"]!!.toList())

        // An empty name is expected to be refused, because only one teacher is stored after the
        // next apply.
        submit("", "请填写姓名")
        submit("王老师", "提交成功")
        val applied = mapOf("name" to "王老师", "birthday" to "1990-05-12", "sex" to "女", "classTypeId" to "2", "photo" to server.url + "/img/1.jpg")
        assertEquals(mapOf(1 to applied), server.teachers)
        // With teacherId 1 stored, this submit modifies the same record and adds no second one.
        submit("王明", "修改成功")
        assertEquals(mapOf(1 to applied + mapOf("name" to "王明", "teacherId" to "1")), server.teachers)
    }

    @Test
    fun withNoServerTheFailureIsToasted() {
        // Stopping the server before use leaves a URL with nothing listening.
        EDUApi.baseUrl = EDUServer().run { url.also { stop() } }
        Robolectric.buildActivity(BaseTeacherInActivity::class.java).setup()
        waitFor { ShadowToast.getTextOfLatestToast()?.startsWith("Failed to connect") == true }
    }
}

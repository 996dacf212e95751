/*
 * Form for a teacher to apply. Name, birthday, sex, subject type and photo are filled in, and
 * submit sends them through TeachersInPresenter. Three pickers write the chosen value into their
 * text fields, and the subject picker also keeps the chosen class type id. Picking an image
 * uploads it as Base64 and keeps the returned URL as the photo. The first successful submit stores
 * the returned teacher id, and every later submit then modifies that teacher. The presenter
 * reports back through the TeachersInContract.View methods below.
 */
package com.elletra.edu.ui.teachers_in

import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.elletra.edu.R
import com.elletra.edu.extension.toast
import com.elletra.edu.model.bean.ClassifyBean
import com.elletra.edu.model.bean.EDUResponse
import com.elletra.edu.model.bean.resp.OSSDataResp
import com.elletra.edu.model.bean.resp.UpdateTeacherDataResp

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Request code that ties the image chooser's result to onActivityResult.
 */
private const val PICK_IMAGE = 1

open class BaseTeacherInActivity : FragmentActivity(), TeachersInContract.View {

    /**
     * Not private, because the layout click listeners and the tests reach the pickers through
     * these fields.
     */
    lateinit var pvTime: TimePickerView
    lateinit var pvSex: OptionsPickerView<String>
    lateinit var pvSubjectType: OptionsPickerView<String>

    private lateinit var presenter: TeachersInPresenter
    /**
     * Empty until the list arrives, so an early subject pick changes nothing.
     */
    private var classTypes: List<ClassifyBean> = emptyList()
    /**
     * Null until a subject is picked; submit then sends its id as a string, or an empty string
     * while it is null.
     */
    private var classTypeId: Int? = null
    /**
     * URL returned by the last successful upload; null sends an empty photo value.
     */
    private var photoUrl: String? = null
    /**
     * Null until the first apply succeeds; submit uses it to choose between apply and modify.
     */
    private var teacherId: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_teachers_in)
        presenter = TeachersInPresenter(this)

        // The date is written as yyyy-MM-dd, e.g. 1990-05-12.
        pvTime = TimePickerBuilder(this) { date, _ ->
            text(R.id.teachers_in_birthday).text = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date)
        }.setLayoutRes(R.layout.pickerview_custom, DateLayoutListener(this)).build()

        // The picked option index maps straight into this array, so index 1 shows its second
        // entry.
        val sexes = resources.getStringArray(R.array.sex).toList()
        pvSex = OptionsPickerBuilder(this) { index, _, _, _ -> text(R.id.teachers_in_sex).text = sexes[index] }
            .setLayoutRes(R.layout.pickerview_custom, SexLayoutListener(this)).build()
        pvSex.setPicker(sexes)

        pvSubjectType = OptionsPickerBuilder(this) { index, _, _, _ ->
            classTypes.getOrNull(index)?.let {
                classTypeId = it.id
                text(R.id.teachers_in_subject).text = it.name
            }
        }.setLayoutRes(R.layout.pickerview_custom, SubjectTypeLayoutListener(this)).build()

        text(R.id.teachers_in_birthday).setOnClickListener { pvTime.show() }
        text(R.id.teachers_in_sex).setOnClickListener { pvSex.show() }
        text(R.id.teachers_in_subject).setOnClickListener { pvSubjectType.show() }
        // The picked image comes back in onActivityResult under PICK_IMAGE.
        text(R.id.teachers_in_photo).setOnClickListener {
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE)
        }
        text(R.id.teachers_in_submit).setOnClickListener { submit() }
        // Requested only after the pickers exist, because its answer fills pvSubjectType.
        presenter.getClassTypeList()
    }

    private fun text(id: Int) = findViewById<TextView>(id)

    private fun submit() {
        // Every value is a string, and an empty field is sent as an empty string rather than left
        // out.
        val params = hashMapOf(
            "name" to text(R.id.teachers_in_name).text.toString(),
            "birthday" to text(R.id.teachers_in_birthday).text.toString(),
            "sex" to text(R.id.teachers_in_sex).text.toString(),
            "classTypeId" to classTypeId?.toString().orEmpty(),
            "photo" to photoUrl.orEmpty()
        )
        // onBody fills this map with the Content-Type header.
        val headers = HashMap<String, Any>()
        val id = teacherId
        if (id == null) {
            // Apply: an answer with teacherId 1 is stored by getUpdateTeacherSuccess, so the next
            // press takes the else branch.
            presenter.updateTeacher(headers, presenter.onBody("/api/teacher/updateTeacher", params, headers))
        } else {
            // Modify sends the same fields plus the stored id, e.g. teacherId 1.
            params["teacherId"] = id.toString()
            presenter.modifyTeacher(headers, presenter.onBody("/api/teacher/modifyTeacher", params, headers))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // Ignores other request codes, a cancelled pick and a result without a URI.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || uri == null) return
        // The whole file is read into memory; bytes 1, 2, 3 become the Base64 text AQID.
        val image = contentResolver.openInputStream(uri)!!.use { it.readBytes() }
        val headers = HashMap<String, Any>()
        val params = hashMapOf("img" to Base64.encodeToString(image, Base64.NO_WRAP))
        presenter.uploadImg(headers, presenter.onBody("/api/upload/uploadImg", params, headers))
    }

    override fun getUpdateTeacherSuccess(bean: EDUResponse<UpdateTeacherDataResp>?) {
        // An answer without an id leaves teacherId null, so the next submit applies again.
        teacherId = bean?.data?.teacherId
        "提交成功".toast(this)
    }

    override fun getModifyTeacherSuccess(bean: EDUResponse<Int>?) = "修改成功".toast(this)

    override fun getUploadImgSuccess(bean: EDUResponse<OSSDataResp>?) {
        // An answer without data sets the photo back to null.
        photoUrl = bean?.data?.url
        "上传成功".toast(this)
    }

    override fun getClassTypeListSuccess(list: List<ClassifyBean>?) {
        // A null list clears the options; picker indexes follow the order of classTypes.
        classTypes = list.orEmpty()
        pvSubjectType.setPicker(classTypes.map { it.name })
    }

    override fun getUpdateTeacherError(msg: String?) = showError(msg)

    override fun getModifyTeacherError(msg: String?) = showError(msg)

    override fun getUploadImgError(msg: String?) = showError(msg)

    override fun getClassTypeListError(msg: String?) = showError(msg)

    private fun showError(msg: String?) {
        msg?.toast(this)
    }

    override fun onDestroy() {
        // Clears the presenter's mView, which the constructor set to this activity.
        presenter.mView = null
        super.onDestroy()
    }
}

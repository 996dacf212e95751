/*
 * Contract between the teacher form and its presenter. View receives one success and one error
 * callback for each request. Presenter holds a nullable link back to the view and declares the
 * request methods. onBody turns the parameters into a JSON object and also sets the Content-Type
 * header in the map the caller then passes on.
 */
package com.elletra.edu.ui.teachers_in

import com.elletra.edu.model.bean.ClassifyBean
import com.elletra.edu.model.bean.EDUResponse
import com.elletra.edu.model.bean.resp.OSSDataResp
import com.elletra.edu.model.bean.resp.UpdateTeacherDataResp
import com.google.gson.Gson

interface TeachersInContract {

    interface View {
        fun getUpdateTeacherSuccess(bean: EDUResponse<UpdateTeacherDataResp>?)
        fun getUpdateTeacherError(msg: String?)
        fun getModifyTeacherSuccess(bean: EDUResponse<Int>?)
        fun getModifyTeacherError(msg: String?)
        fun getUploadImgSuccess(bean: EDUResponse<OSSDataResp>?)
        fun getUploadImgError(msg: String?)
        fun getClassTypeListSuccess(list: List<ClassifyBean>?)
        fun getClassTypeListError(msg: String?)
    }

    abstract class Presenter(view: View) {

        /**
         * Starts as the view given to the constructor; it can be cleared to null.
         */
        var mView: View? = view

        /**
         * Must run before the request is sent, because it writes the header into the same map;
         * e.g. name 王明 becomes {"name":"王明"}.
         */
        fun onBody(urlPath: String, queryParameters: HashMap<String, String>, headers: HashMap<String, Any>): String {
            headers["Content-Type"] = "application/json"
            return Gson().toJson(queryParameters)
        }

        abstract fun updateTeacher(headers: HashMap<String, Any>, body: String?)
        abstract fun modifyTeacher(headers: HashMap<String, Any>, body: String?)
        abstract fun uploadImg(headers: HashMap<String, Any>, body: String?)
        abstract fun getClassTypeList()
    }
}

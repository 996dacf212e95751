/*
 * Sends teacher-entry requests through the shared EDUApi client and reports each outcome to the
 * view. Each call pairs one API method with one success method and one error method on the view.
 * Results come back through callbacks, so the view may already be gone; every report goes through
 * a safe call on mView and is dropped if the view is null. Three requests take their headers and
 * body from the caller, while the class type list request builds its own.
 */
package com.elletra.edu.ui.teachers_in

import com.elletra.edu.model.bean.ClassifyBean
import com.elletra.edu.model.bean.EDUResponse
import com.elletra.edu.model.bean.resp.OSSDataResp
import com.elletra.edu.model.bean.resp.UpdateTeacherDataResp
import com.elletra.edu.model.remote.EDUApi
import com.elletra.edu.model.remote.EDUNetThrowable

class TeachersInPresenter(view: TeachersInContract.View) : TeachersInContract.Presenter(view) {

    /**
     * On success the whole response envelope goes to the view; on failure only the throwable's
     * message goes, and it may be null. The other requests follow the same pattern.
     */
    override fun updateTeacher(headers: HashMap<String, Any>, body: String?) {
        EDUApi.INSTANCE.updateTeacher(headers, body, object : EDUApi.EDUNetCallback<EDUResponse<UpdateTeacherDataResp>>() {
            override fun onSuccess(bean: EDUResponse<UpdateTeacherDataResp>?) {
                mView?.getUpdateTeacherSuccess(bean)
            }

            override fun onFailed(throwable: EDUNetThrowable) {
                mView?.getUpdateTeacherError(throwable.message)
            }
        })
    }

    override fun modifyTeacher(headers: HashMap<String, Any>, body: String?) {
        EDUApi.INSTANCE.modifyTeacher(headers, body, object : EDUApi.EDUNetCallback<EDUResponse<Int>>() {
            override fun onSuccess(bean: EDUResponse<Int>?) {
                mView?.getModifyTeacherSuccess(bean)
            }

            override fun onFailed(throwable: EDUNetThrowable) {
                mView?.getModifyTeacherError(throwable.message)
            }
        })
    }

    override fun uploadImg(headers: HashMap<String, Any>, body: String?) {
        EDUApi.INSTANCE.uploadImg(headers, body, object : EDUApi.EDUNetCallback<EDUResponse<OSSDataResp>>() {
            override fun onSuccess(bean: EDUResponse<OSSDataResp>?) {
                mView?.getUploadImgSuccess(bean)
            }

            override fun onFailed(throwable: EDUNetThrowable) {
                mView?.getUploadImgError(throwable.message)
            }
        })
    }

    override fun getClassTypeList() {
        val urlPath = "/api/class/getClassTypeList"
        val queryParameters = HashMap<String, String>()

        val headers = HashMap<String, Any>()
        // The headers map is handed to onBody before the request, so anything onBody adds to it is
        // sent with the call. No query parameters are set.
        val body = onBody(urlPath, queryParameters, headers)

        EDUApi.INSTANCE.getClassTypeList(headers, body, object : EDUApi.EDUNetCallback<EDUResponse<List<ClassifyBean>>>() {
            override fun onSuccess(bean: EDUResponse<List<ClassifyBean>>?) {
                // Only the data list is passed, and it is null if the response itself is null.
                mView?.getClassTypeListSuccess(bean?.data)
            }

            override fun onFailed(throwable: EDUNetThrowable) {
                mView?.getClassTypeListError(throwable.message)
            }
        })
    }

}

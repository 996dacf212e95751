/*
 * Sends JSON POST requests with OkHttp and hands the parsed answer to a typed callback on the main
 * thread. Each endpoint method only names a path and delegates to post, which builds the request
 * from baseUrl, the headers and the body, then enqueues it. Gson parses the answer into the
 * callback's type argument. A call counts as success only when that object is an EDUResponse whose
 * code is 200; otherwise onFailed gets the server's msg or the HTTP reason phrase. Callbacks must
 * be subclasses with a concrete type argument so that argument can be read by reflection.
 */
package com.elletra.edu.model.remote

import android.os.Handler
import android.os.Looper

import com.elletra.edu.model.bean.EDUResponse
import com.google.gson.Gson

import java.io.IOException
import java.lang.reflect.ParameterizedType

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class EDUApi private constructor() {

    companion object {
        const val SUCCESS = 200

        @JvmField
        val INSTANCE = EDUApi()

        /**
         * Mutable so tests can send requests to another server. It is read on each post, so a
         * change affects only requests started after it.
         */
        var baseUrl = "http://api.app.example"
    }

    /**
     * Subclass it as object : EDUNetCallback<EDUResponse<X>>() so post can read X from the generic
     * superclass; a callback whose superclass carries no type argument fails that cast.
     */
    abstract class EDUNetCallback<T> {
        abstract fun onSuccess(bean: T?)
        abstract fun onFailed(throwable: EDUNetThrowable)
    }

    /**
     * A single client is shared by every call; OkHttp runs enqueued calls on its own threads.
     */
    private val client = OkHttpClient()
    /**
     * Moves every callback result onto the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    fun <T> updateTeacher(headers: HashMap<String, Any>, body: String?, callback: EDUNetCallback<T>) =
        post("/api/teacher/updateTeacher", headers, body, callback)

    fun <T> modifyTeacher(headers: HashMap<String, Any>, body: String?, callback: EDUNetCallback<T>) =
        post("/api/teacher/modifyTeacher", headers, body, callback)

    fun <T> uploadImg(headers: HashMap<String, Any>, body: String?, callback: EDUNetCallback<T>) =
        post("/api/upload/uploadImg", headers, body, callback)

    fun <T> getClassTypeList(headers: HashMap<String, Any>, body: String?, callback: EDUNetCallback<T>) =
        post("/api/class/getClassTypeList", headers, body, callback)

    fun <T> receiveCoupon(headers: HashMap<String, Any>, body: String?, callback: EDUNetCallback<T>) =
        post("/api/coupon/receiveCoupon", headers, body, callback)

    private fun <T> post(path: String, headers: HashMap<String, Any>, body: String?, callback: EDUNetCallback<T>) {
        // A null body is sent as an empty body of type application/json.
        val request = Request.Builder().url(baseUrl + path).post((body ?: "").toRequestBody("application/json".toMediaType()))
        // Values become strings through toString; header replaces an earlier value of the same
        // name, so a name set twice keeps its last value.
        headers.forEach { (name, value) -> request.header(name, value.toString()) }
        // gson parses the answer to the callback's type argument, such as EDUResponse<OSSDataResp>.
        val type = (callback.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        client.newCall(request.build()).enqueue(object : Callback {
            // Connection errors end in onFailed with the IOException text, e.g. one starting with
            // Failed to connect when nothing listens at baseUrl.
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post { callback.onFailed(EDUNetThrowable(e.message)) }
            }

            override fun onResponse(call: Call, response: Response) {
                // Any read or parse error yields null, which then takes the failure path below.
                val bean = try {
                    Gson().fromJson<T>(response.body!!.string(), type)
                } catch (e: Exception) {
                    null
                }
                // If the type argument is not an EDUResponse this cast gives null, so such a
                // callback always gets onFailed.
                val answer = bean as? EDUResponse<*>
                mainHandler.post {
                    // Example: {"code":200,"data":{...}} gives onSuccess with the whole envelope;
                    // {"code":500,"msg":"x"} gives onFailed("x"); an answer without msg falls back
                    // to the HTTP reason phrase.
                    if (answer?.code == SUCCESS) callback.onSuccess(bean)
                    else callback.onFailed(EDUNetThrowable(answer?.msg ?: response.message))
                }
            }
        })
    }
}

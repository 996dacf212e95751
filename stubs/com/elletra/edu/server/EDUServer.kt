// Stand-in for the app's server: JDK's HttpServer on 127.0.0.1 at a free port, answering EDUApi's paths.
package com.elletra.edu.server

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.Base64

class EDUServer {

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val url = "http://127.0.0.1:${server.address.port}"
    val teachers = HashMap<Int, Map<String, String>>()
    val images = HashMap<String, ByteArray>()
    val claims = HashSet<Int>()

    init {
        answer("/api/class/getClassTypeList") {
            ok(File("stubs/class_types.tsv").readLines().map { it.split("\t").let { (id, name) -> mapOf("id" to id.toInt(), "name" to name) } })
        }
        answer("/api/teacher/updateTeacher") { body ->
            if (body["name"].isNullOrBlank()) refuse("请填写姓名")
            else ok(mapOf("teacherId" to (teachers.size + 1).also { teachers[it] = body }))
        }
        answer("/api/teacher/modifyTeacher") { body ->
            val id = body["teacherId"]?.toIntOrNull()
            if (id != null && id in teachers) ok(id.also { teachers[id] = body }) else refuse("没有这位老师")
        }
        answer("/api/upload/uploadImg") { body ->
            val name = "${images.size + 1}.jpg"
            images[name] = Base64.getDecoder().decode(body["img"].orEmpty())
            ok(mapOf("url" to "$url/img/$name"))
        }
        answer("/api/coupon/receiveCoupon") { body ->
            if (claims.add(body["couponId"]!!.toInt())) ok(null) else refuse("已领取过该优惠券")
        }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun ok(data: Any?) = mapOf("code" to 200, "msg" to "success", "data" to data)

    private fun refuse(msg: String) = mapOf("code" to 400, "msg" to msg)

    private fun answer(path: String, handle: (Map<String, String>) -> Map<String, Any?>) = server.createContext(path) {
        val body = Gson().fromJson<Map<String, String>>(it.requestBody.reader().readText(), object : TypeToken<Map<String, String>>() {}.type)
        val answer = synchronized(this) { Gson().toJson(handle(body ?: emptyMap())) }.toByteArray()
        it.sendResponseHeaders(200, answer.size.toLong())
        it.responseBody.use { out -> out.write(answer) }
    }
}

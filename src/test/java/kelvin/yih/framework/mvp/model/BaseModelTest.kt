/*
 * Runs an in-process JDK HTTP server for each test, plus a small BaseModel subclass that posts a
 * fixed form with a token header. The server echoes the token and the body back as JSON: code 200
 * on /ok and code 500 on any other path. The post helper waits for the reply, idling the
 * Robolectric main looper, until Outcome is filled. The two tests check the string each path
 * produces.
 */
package kelvin.yih.framework.mvp.model

import android.os.Looper
import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.HttpServer
import kelvin.yih.framework.net.NetRequestHeaderListener
import kelvin.yih.framework.net.response.ResponseResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import wp.gates.jly.common.net.NetResult
import java.net.InetSocketAddress

/**
 * A model posts a form through the framework's net layer to a server on 127.0.0.1 and gets the
 * parsed reply, or the failure, on the main thread.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BaseModelTest {
    private lateinit var server: HttpServer

    /**
     * Fills in the four NetRequestHeaderListener hooks. header and formBody supply what is sent.
     * request parses the raw reply into NetResult<String>, using a TypeToken because the type is
     * generic. The two callbacks pass on to BaseModel's success and fail.
     */
    private class FormModel : BaseModel() {
        fun post(url: String, back: CallModelBack<String>) = postForm(url, object : NetRequestHeaderListener<String> {
            override fun header() = hashMapOf("token" to "T1")
            override fun formBody() = hashMapOf("name" to "gate")
            override fun request(result: String): NetResult<String> =
                fromJson(result, object : TypeToken<NetResult<String>>() {}.type)
            override fun requestSuccess(result: ResponseResult<String>?) = success(result?.data, back)
            override fun requestFail(status: Int, message: String?, result: ResponseResult<String>?) =
                fail(status, message, back)
        })
    }

    /**
     * Turns either callback into one string so a test can compare a single value: "ok:<data>" or
     * "fail:<status>:<message>".
     */
    private class Outcome : CallModelBack<String> {
        var result: String? = null
        override fun requestSuccess(responseBean: String?) { result = "ok:$responseBean" }
        override fun requestFail(status: Int, message: String?) { result = "fail:$status:$message" }
    }

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port, which is read back later through
        // server.address.port.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            val token = exchange.requestHeaders.getFirst("token")
            // The HTTP status is 200 in both cases and only the JSON code differs, so the body
            // alone decides the path. For example, /busy gives code 500 with message busy.
            val reply = if (exchange.requestURI.path == "/ok") """{"code":200,"message":"ok","data":"$token $body"}"""
            else """{"code":500,"message":"busy"}"""
            val bytes = reply.toByteArray()
            // The body length is sent up front so the client reads exactly that many bytes.
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    @After
    fun stopServer() = server.stop(0)

    private fun post(path: String): String? {
        val outcome = Outcome()
        FormModel().post("http://127.0.0.1:${server.address.port}$path", outcome)
        val end = System.currentTimeMillis() + 10_000
        // Idling the main looper lets callbacks posted to it run. After ten seconds the loop gives
        // up and the helper returns null.
        while (outcome.result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return outcome.result
    }

    @Test
    fun replyIsParsedAndDelivered() = assertEquals("ok:T1 name=gate", post("/ok"))

    @Test
    fun failedStatusGoesToRequestFail() = assertEquals("fail:500:busy", post("/busy"))
}

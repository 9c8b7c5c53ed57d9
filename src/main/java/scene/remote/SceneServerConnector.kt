/*
 * Posts a RequestData as JSON to {serverUrl}/{method} and wraps the outcome in a Response of code,
 * message and parsed body. Three cases return a Response with a negative code and a null body
 * instead of throwing: no server URL, an I/O failure, or JSON that does not parse.
 */
package scene.remote

import app.scene.RequestData
import app.scene.Response
import app.scene.ResponseData
import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.io.IOException
import java.util.concurrent.TimeUnit
import log.LogHub
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 以json调用场景服务器的方法：POST {serverUrl}/{method}
 */
class SceneServerConnector(private val gson: Gson, private val env: ConnectionEnv) {

    /**
     * Built on the first request and then reused, with 15-second connect, read and write timeouts.
     */
    private val client by lazy {
        OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build()
    }

    fun requestServerMethod(method: String, request: RequestData): Response {
        val serverUrl = env.serverUrl ?: return Response(NO_SERVER, "no scene server", null)
        val httpRequest = Request.Builder()
            .url("$serverUrl/$method")
            .post(gson.toJson(request).toRequestBody(JSON))
            .build()
        return try {
            // use closes the response once the code, the message and the body have been read.
            client.newCall(httpRequest).execute().use { response ->
                val body = response.body?.string()?.takeIf { response.isSuccessful && it.isNotEmpty() }
                    ?.let { gson.fromJson(it, ResponseData::class.java) }
                // Only a successful, non-empty body is parsed. An error status keeps its HTTP code
                // and message, with a null body.
                Response(response.code, response.message, body)
            }
        } catch (e: IOException) {
            LogHub.error(TAG, "requestServerMethod", "$method failed: $e")
            // An I/O failure returns NO_SERVER, the same code as a missing URL, so the two cases
            // share one code.
            Response(NO_SERVER, e.message, null)
        } catch (e: JsonParseException) {
            LogHub.error(TAG, "requestServerMethod", "$method bad response: $e")
            Response(BAD_RESPONSE, e.message, null)
        }
    }

    private companion object {
        const val TAG = "SceneServerConnector"
        const val NO_SERVER = -1
        const val BAD_RESPONSE = -2
        const val TIMEOUT_SECONDS = 15L
        val JSON = "application/json; charset=utf-8".toMediaType()
    }
}

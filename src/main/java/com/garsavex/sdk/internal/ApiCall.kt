package com.garsavex.sdk.internal

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/** One call to the verification server; its outcome reaches the callback on the main thread. */
class ApiCall<T>(
    private val client: OkHttpClient,
    private val request: Request,
    private val type: Class<T>,
    private val gson: Gson
) {
    fun enqueue(callback: ApiCallback<T>) {
        val main = Handler(Looper.getMainLooper())
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                main.post { callback.onFailure(this@ApiCall, e) }
            }

            override fun onResponse(call: Call, response: Response) {
                val code = response.code
                val text = try { response.body?.string() } catch (e: IOException) { return onFailure(call, e) }
                response.close()
                main.post {
                    if (code in 200..299) {
                        callback.onSuccess(this@ApiCall, ApiResponse(code, text?.let { gson.fromJson(it, type) }))
                    } else {
                        callback.onError(this@ApiCall, ApiResponse(code, null, text?.let { ApiResponse.ErrorBody(it) }))
                    }
                }
            }
        })
    }
}

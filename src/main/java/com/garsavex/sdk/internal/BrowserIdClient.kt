package com.garsavex.sdk.internal

import android.content.Context
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * The verification SDK's browser-id client: loads the browser id that a token names from the
 * verification server, on the calling thread.
 */
class BrowserIdClient(private val token: String) {

    interface Listener {
        fun onSuccess(json: JSONObject)
        fun onFailure(exc: Exception)
    }

    fun load(context: Context, listener: Listener) {
        val json = try {
            val url = baseUrl.toHttpUrl().newBuilder().addPathSegments("v1/browser-id").addPathSegment(token).build()
            client.newCall(Request.Builder().url(url).get().build()).execute().use { response ->
                val text = response.body?.string()
                if (!response.isSuccessful || text == null) throw IllegalStateException("Browser id load failed with ${response.code}")
                JSONObject(text)
            }
        } catch (e: Exception) {
            listener.onFailure(e)
            return
        }
        listener.onSuccess(json)
    }

    companion object {
        private val client = OkHttpClient()

        /** The verification server the session runs at; SessionLifecycle.start sets it. */
        @JvmStatic
        var baseUrl: String = "http://127.0.0.1/"
    }
}

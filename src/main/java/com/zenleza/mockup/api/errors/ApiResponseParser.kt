package com.zenleza.mockup.api.errors

import com.zenleza.mockup.api.ErrorResponse
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.holder.ParamsHolder
import com.zenleza.mockup.model.ApiActions
import com.zenleza.mockup.logging.LogDispatcher
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.IOException

class ApiResponseParser {

    // Returns the body text, or an empty string when there is no body or it cannot be read.
    private fun readBody(body: ResponseBody?): String {
        var rawBody = ""
        if (body != null) {
            try {
                // string() consumes the body, so it is read once here and the text is reused for
                // all three parses.
                rawBody = body.string()
            } catch (e: IOException) {
                LogDispatcher.logMessage(e)
            }
        }
        return rawBody
    }

    /**
     * Success yields enabled true with the decoded body, which can be null, for example on 204.
     * Failure yields enabled false with the raw error text as tag.
     */
    fun <T> parseResponse(
        response: Response<T>,
        type: Class<out T>
    ): ParamsHolder<T> {
        val holder: ParamsHolder<T>
        if (response.isSuccessful) {
            val value = response.body()
            holder = ParamsHolder.Builder<T>()
                .setEnabled(true)
                .setValue(value)
                .build()
        } else {
            // The error body is parsed as the expected type as well as the shared action and error shapes.
            val rawBody = readBody(response.errorBody())
            val value = GsonUtils.fromJson<T>(rawBody, type)
            val meta = GsonUtils.fromJson<ApiActions?>(rawBody, ApiActions::class.java)
            val source = GsonUtils.fromJson<ErrorResponse?>(rawBody, ErrorResponse::class.java)
            holder = ParamsHolder.Builder<T>()
                .setEnabled(false)
                .setTag(rawBody)
                .setValue(value)
                .setMeta(meta)
                .setSource(source)
                .build()
        }
        return holder
    }
}

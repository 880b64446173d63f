package com.garsavex.sdk.internal

import com.google.gson.Gson
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** The verification server's session calls, at the session's base URL. */
class VerificationApi(baseUrl: String, private val client: OkHttpClient = OkHttpClient(), private val gson: Gson = Gson()) {
    private val sessions = baseUrl.toHttpUrl().newBuilder().addPathSegments("v1/sessions").build()

    /** Changes the session's status, e.g. to submitted once its media are uploaded. */
    fun updateStatus(sessionId: String, request: SessionStatusRequest): ApiCall<SessionStatusResponse> {
        val url = sessions.newBuilder().addPathSegment(sessionId).addPathSegment("status").build()
        val body = gson.toJson(request).toRequestBody(JSON)
        return ApiCall(client, Request.Builder().url(url).post(body).build(), SessionStatusResponse::class.java, gson)
    }

    /** Reads the session with its verification status and decision; flags go as query parameters. */
    fun getSession(sessionId: String, flags: Map<String, String>, browserId: String?, locale: String?): ApiCall<DecisionInfo> {
        val url = sessions.newBuilder().addPathSegment(sessionId).apply {
            flags.forEach { (k, v) -> addQueryParameter(k, v) }
            browserId?.let { addQueryParameter("browserId", it) }
            locale?.let { addQueryParameter("locale", it) }
        }.build()
        return ApiCall(client, Request.Builder().url(url).get().build(), DecisionInfo::class.java, gson)
    }

    /** The countries the session takes documents from, named in the given language. */
    fun getCountries(sessionToken: String, languageCode: String?): ApiCall<CountriesResponse> {
        val url = sessions.newBuilder().addPathSegment(sessionToken).addPathSegment("countries")
            .apply { languageCode?.let { addQueryParameter("lang", it) } }.build()
        return ApiCall(client, Request.Builder().url(url).get().build(), CountriesResponse::class.java, gson)
    }

    private companion object {
        val JSON = "application/json; charset=utf-8".toMediaType()
    }
}

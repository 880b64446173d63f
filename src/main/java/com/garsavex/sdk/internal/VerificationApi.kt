package com.garsavex.sdk.internal

import com.google.gson.Gson
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** The verification server's session calls, at the session's base URL. */
class VerificationApi(val baseUrl: String, private val client: OkHttpClient = OkHttpClient(), private val gson: Gson = Gson()) {
    private val sessions = baseUrl.toHttpUrl().newBuilder().addPathSegments("v1/sessions").build()

    /** Changes the session's status, e.g. to submitted once its media are uploaded. */
    fun updateStatus(sessionId: String, request: SessionStatusRequest): ApiCall<SessionStatusResponse> {
        val url = sessions.newBuilder().addPathSegment(sessionId).addPathSegment("status").build()
        val body = gson.toJson(request).toRequestBody(JSON)
        return ApiCall(client, Request.Builder().url(url).post(body).build(), SessionStatusResponse::class.java, gson)
    }

    /** Sets the session's status, e.g. to started when the intro moves on. */
    fun updateStatus(sessionId: String, update: StatusUpdate): ApiCall<StatusResponse> {
        val url = sessions.newBuilder().addPathSegment(sessionId).addPathSegment("status").build()
        return ApiCall(client, Request.Builder().url(url).post(gson.toJson(update).toRequestBody(JSON)).build(), StatusResponse::class.java, gson)
    }

    /** Creates the session's verification in the selected language (the device's as fallback); answers with its id. */
    fun createSession(sessionId: String, flags: Map<String, String>, language: String?, deviceLanguage: String?): ApiCall<DecisionInfo> {
        val url = sessions.newBuilder().addPathSegment(sessionId).addPathSegment("verification").apply {
            flags.forEach { (k, v) -> addQueryParameter(k, v) }
            language?.let { addQueryParameter("lang", it) }
            deviceLanguage?.let { addQueryParameter("deviceLang", it) }
        }.build()
        return ApiCall(client, Request.Builder().url(url).post(ByteArray(0).toRequestBody(null)).build(), DecisionInfo::class.java, gson)
    }

    /** Sets the session's status, e.g. to started when the capture flow begins. */
    fun changeStatus(sessionId: String, update: StatusUpdate): ApiCall<SessionResponse> {
        val url = sessions.newBuilder().addPathSegment(sessionId).addPathSegment("status").build()
        return ApiCall(client, Request.Builder().url(url).post(gson.toJson(update).toRequestBody(JSON)).build(), SessionResponse::class.java, gson)
    }

    /** Registers the document the user chose; the server refuses one its country does not take. */
    fun registerDocument(sessionId: String, request: DocumentRequest): ApiCall<SessionResponse> {
        val url = sessions.newBuilder().addPathSegment(sessionId).addPathSegment("document").build()
        return ApiCall(client, Request.Builder().url(url).post(gson.toJson(request).toRequestBody(JSON)).build(), SessionResponse::class.java, gson)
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

    /** Starts the session (a 400 with duplicatedSession when it already runs); answers as getSession does. */
    fun startSession(sessionId: String, flags: Map<String, String>?, browserId: String?, locale: String?): ApiCall<DecisionInfo> {
        val url = sessions.newBuilder().addPathSegment(sessionId).addPathSegment("start").apply {
            flags?.forEach { (k, v) -> addQueryParameter(k, v) }
            browserId?.let { addQueryParameter("browserId", it) }
            locale?.let { addQueryParameter("locale", it) }
        }.build()
        return ApiCall(client, Request.Builder().url(url).post(ByteArray(0).toRequestBody(null)).build(), DecisionInfo::class.java, gson)
    }

    /** Asks for the token that the session's browser id is loaded with. */
    fun initBrowserId(sessionId: String): ApiCall<BrowserIdResponse> {
        val url = sessions.newBuilder().addPathSegment(sessionId).addPathSegment("browser-id").build()
        return ApiCall(client, Request.Builder().url(url).post(ByteArray(0).toRequestBody(null)).build(), BrowserIdResponse::class.java, gson)
    }

    /** Hands the session's key to the server, on the calling thread; a refusal throws IllegalStateException. */
    fun uploadSessionKey(sessionId: String, browserId: String?, resubmission: Boolean) {
        val url = sessions.newBuilder().addPathSegment(sessionId).addPathSegment("key").build()
        val body = gson.toJson(mapOf("browserId" to browserId, "resubmission" to resubmission)).toRequestBody(JSON)
        client.newCall(Request.Builder().url(url).post(body).build()).execute().use {
            check(it.isSuccessful) { "Key upload failed with ${it.code}" }
        }
    }

    /** Sends one captured file under its step's context, on the calling thread; a refusal throws IllegalStateException. */
    fun uploadMedia(sessionId: String, request: UploadRequest) {
        val url = sessions.newBuilder().addPathSegment(sessionId).addPathSegment("media")
            .addQueryParameter("context", request.context).addQueryParameter("photo", request.isPhoto.toString()).build()
        val body = request.file.readBytes().toRequestBody("application/octet-stream".toMediaType())
        client.newCall(Request.Builder().url(url).post(body).build()).execute().use {
            check(it.isSuccessful) { "Media upload failed with ${it.code}" }
        }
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

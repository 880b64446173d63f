/*
 * Adapts a NetworkComponents instance to the AuthService contract. Client, credentials and base
 * URL are passed straight through from the provider. Parsing and request execution go through the
 * provider's Retrofit session instead.
 */
package com.zenleza.mockup.network

import com.zenleza.mockup.api.ApiService
import com.zenleza.mockup.api.AuthService
import com.zenleza.mockup.api.TwoFactorChallengeResponse
import com.zenleza.mockup.logging.LogDispatcher
import java.io.IOException
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import retrofit2.Converter

class RestClientAdapter(
    private val restProvider: NetworkComponents
) : AuthService {
    override fun getClient(): OkHttpClient {
        return restProvider.client
    }

    override fun getCredentials(): ApiService {
        return restProvider.settings
    }

    override fun getBaseUrl(): String {
        return restProvider.baseUrl
    }

    override fun parseResponse(responseBody: ResponseBody): TwoFactorChallengeResponse? {
        // The converter is looked up again on every call, with no annotations. The first converter
        // factory registered on the session that accepts TwoFactorChallengeResponse is the one
        // used.
        val responseBodyConverter: Converter<ResponseBody, TwoFactorChallengeResponse?> = restProvider.session.responseBodyConverter(TwoFactorChallengeResponse::class.java, arrayOf<Annotation>())
        return try {
            responseBodyConverter.convert(responseBody)
        } catch (e: IOException) {
            LogDispatcher.instance.logThrowable(e)
            null
        }
    }

    override fun execute(request: Request): Single<Response> {
        return Single.create(object : SingleOnSubscribe<Response> {
            override fun subscribe(emitter: SingleEmitter<Response>) {
                try {
                    // The call is created from the session's call factory, not from getClient().
                    // The request therefore passes through the session client's interceptors.
                    val call = restProvider.session.callFactory().newCall(request)
                    // execute() blocks, so the work happens on whatever thread subscribes to the
                    // Single.
                    emitter.onSuccess(call.execute())
                } catch (e: IOException) {
                    emitter.onError(e)
                }
            }
        })
    }

    override fun getTokenUrl(): String {
        // This value comes from the session's parsed HttpUrl, not from the raw string returned by
        // getBaseUrl().
        return restProvider.session.baseUrl().toString()
    }
}

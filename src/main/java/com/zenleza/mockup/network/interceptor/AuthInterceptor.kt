/*
 * Adds Authorization and x-device headers to each request. A request carrying a "BasicAuth" marker
 * header loses the marker and gets a Basic credential from the configured client id and secret;
 * any other request gets the current session's token type and access token. With no session, the
 * URL is logged and a ParseIoException is thrown instead of sending the request.
 */
package com.zenleza.mockup.network.interceptor

import android.util.Base64
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.ResourceNames
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.core.utils.Base64Utils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.network.StringResourceIds
import com.zenleza.mockup.exceptions.ParseIoException
import okhttp3.Response
import okhttp3.Interceptor

/**
 * Inject authentication header "Authorization"
 */
internal class AuthInterceptor(
    private val cache: AuthManager,
    private val identification: ResourceNames
) : Interceptor {
    /**
     * Basic authentication token
     */
    private val basicToken: String
        get() {
            val token =
                "${AppConfig.instance.clientId}:${AppConfig.instance.clientSecret}".toByteArray()
            // NO_WRAP keeps the Base64 text free of line breaks, which a header value cannot
            // contain.
            return "Basic ${Base64Utils.encode(token, Base64.NO_WRAP)}"
        }

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val versionName = identification.versionName

        if (original.header("BasicAuth") != null) {
            // Only the marker's presence matters; it is removed so the server never receives it.
            val builder = original.newBuilder()
                .removeHeader("BasicAuth")
                .build().newBuilder()

            builder.addHeader("Authorization", basicToken)
            builder.addHeader("x-device", versionName)

            return chain.proceed(builder.build())
        }

        val session = cache.getCurrentSession()
        if (session == null) {
            LogDispatcher.instance.logMessage(original.url.toString())
            LogDispatcher.instance.logMessage("Failed to execute network request. Unable to find an auth token.")
            throw ParseIoException(ResourceUtils.getString2(StringResourceIds.error_common_unknown))
        } else {
            val request = original.newBuilder()
            // For tokenType "Bearer" and accessToken "abc", the header is "Bearer abc".
            request.addHeader("Authorization", "${session.tokenType} ${session.accessToken}")
            request.addHeader("x-device", versionName)

            return chain.proceed(request.build())
        }
    }
}

/*
 * Adds a User-Agent string built once from the Android version, package name, version code and
 * device model, plus "x-client-type: gui", to every request.
 */
package com.zenleza.mockup.network.interceptor

import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import okhttp3.Response
import okhttp3.Interceptor

/**
 * Inject "User-Agent" header to all RPC calls
 */
internal class UserAgentInterceptor : Interceptor {

    /**
     * Computed once per instance at construction, so ResourceUtils.appContext() must be usable by
     * then.
     */
    private val userAgent: String = "DemoWallet Android ${DeviceUtils.instance.androidVersion};" +
            "package=${ResourceUtils.appContext().packageName};" +
            "build=${DeviceUtils.instance.appVersionCode};" +
            "OS=${DeviceUtils.instance.androidVersion} ${DeviceUtils.instance.deviceModel}"

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        request.addHeader("User-Agent", userAgent)
        request.addHeader("x-client-type", "gui")

        return chain.proceed(request.build())
    }
}

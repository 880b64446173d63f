/*
 * Adds the version name as "x-device" and the package name as "x-device-serial" to every request,
 * leaving the rest of it unchanged.
 */
package com.zenleza.mockup.network.interceptor

import com.zenleza.mockup.contracts.ResourceNames
import okhttp3.Response
import okhttp3.Interceptor

/**
 * Inject the device information header "x-device" and "x-device-serial".
 */
internal class DeviceInfoInterceptor(private val identification: ResourceNames) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        // addHeader keeps any same-named header already on the request.
        request.addHeader("x-device", identification.versionName)
        request.addHeader("x-device-serial", identification.packageName)

        return chain.proceed(request.build())
    }
}

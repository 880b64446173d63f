package com.zenleza.mockup.network.interceptor

import com.zenleza.mockup.contracts.ResourceNames
import q.g0
import q.z

/**
 * Inject the device information header "x-device" and "x-device-serial".
 */
internal class DeviceInfoInterceptor(private val identification: ResourceNames) : z {

    override fun a(chain: z.a): g0 {
        val request = chain.D().i()
        // The same values that AuthInterceptor and DeviceHeadersInterceptor set under these names.
        request.a("x-device", identification.versionName)
        request.a("x-device-serial", identification.packageName)

        return chain.c(request.b())
    }
}

package com.zenleza.mockup.network.interceptor

import okhttp3.Request
import okhttp3.Response

/**
 * One step of ResponseHandlerChain: sees a call's request and the response it got, and returns
 * the response to use instead, or null to keep the original.
 */
internal interface ResponseInterceptor {
    fun intercept(request: Request, response: Response): Response?
}

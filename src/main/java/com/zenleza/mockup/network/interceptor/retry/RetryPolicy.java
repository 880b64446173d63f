/*
 * Declares a final subclass of PassThroughInterceptor that adds no members of its own.
 */
package com.zenleza.mockup.network.interceptor.retry;

import com.zenleza.mockup.network.interceptor.PassThroughInterceptor;

public final class RetryPolicy extends PassThroughInterceptor {}

/*
 * Lets a Single be retried after failure but reuses its first success.
 */
package com.zenleza.mockup.network.result

import io.reactivex.rxjava3.core.Single

internal fun <T> Single<T>.cacheRetry(): Single<T> = SemaphoreCache(this).cached

package com.zenleza.mockup.network.result.settings

import com.zenleza.mockup.holder.ParamsHolder

import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/**
 * Passes a deferred request result through the repository's success/error handling.
 */
internal class ProceedApiRequestFunction<T>(
    private val repository: EntitySyncRepository
) : Function<ParamsHolder<T>, SingleSource<out T>> {
    /**
     * Delegates to the same repository instance that built the request, so its successOrError2
     * handling applies to this result.
     */
    override fun apply(holder: ParamsHolder<T>): SingleSource<out T> = repository.successOrError2(holder)
}

package com.zenleza.mockup.verification.service

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.holder.ParamsHolder
import io.reactivex.rxjava3.core.Single
import retrofit2.Response

/**
 * The verification clients' name for an authorised request: the response is mapped as
 * [ApiResponseHandler2.mapResponses] maps it; an error body is read untyped.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> ApiResponseHandler2.proceedApiRequest(request: Single<Response<T>>): Single<ParamsHolder<T>> =
    mapResponses(request, true, Any::class.java as Class<out T>)

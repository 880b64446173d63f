package com.garsavex.sdk.internal

/** Hears how a server call ended: a 2xx answer, another answer, or no answer at all. */
interface ApiCallback<T> {
    fun onSuccess(call: ApiCall<T>, response: ApiResponse<T>)
    fun onError(call: ApiCall<T>, response: ApiResponse<T>)
    fun onFailure(call: ApiCall<T>, t: Throwable)
}

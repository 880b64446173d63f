package com.garsavex.sdk.internal

/** A server's answer: its HTTP code and, for a 2xx answer, its parsed body. */
class ApiResponse<T>(val code: Int, val body: T?) {
    fun code() = code

    fun body() = body

    fun isSuccessful() = code in 200..299
}

package com.garsavex.sdk.internal

/** A server's answer: its HTTP code and, for a 2xx answer, its parsed body; another answer keeps its text as errorBody. */
class ApiResponse<T>(val code: Int, val body: T?, val errorBody: ErrorBody? = null) {
    class ErrorBody(val source: String)

    fun code() = code

    fun body() = body

    fun isSuccessful() = code in 200..299
}

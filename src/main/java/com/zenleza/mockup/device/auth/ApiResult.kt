/*
 * Sealed outcome of a device auth call; only TokenResult exposes its argument.
 */
package com.zenleza.mockup.device.auth

sealed class ApiResult {

    class CodeResult(code: Int? = null, text: String?) : ApiResult()

    class TokenResult(val token: String?) : ApiResult()

    class ErrorResult(message: String?) : ApiResult()

}

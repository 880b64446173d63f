/*
 * Wraps an ErrorResponse; message is errorMsgs' first entry, which must exist.
 */
package com.zenleza.mockup.exceptions

import com.zenleza.mockup.api.ErrorResponse

class ApiErrorException(apiError: ErrorResponse) : Exception(apiError.errorMsgs!![0]) {
    var apiError: ErrorResponse = apiError
        private set
}

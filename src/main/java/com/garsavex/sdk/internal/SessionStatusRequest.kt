package com.garsavex.sdk.internal

/** Tells the server the session's media are all uploaded and it may decide. */
data class SessionStatusRequest(val status: String) {
    object Factory {
        @JvmStatic
        fun create() = SessionStatusRequest("submitted")
    }
}

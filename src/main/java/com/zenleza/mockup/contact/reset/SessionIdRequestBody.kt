/*
 * Request body holding only an optional session id, null by default.
 */
package com.zenleza.mockup.contact.reset

import com.google.gson.annotations.SerializedName

class SessionIdRequestBody(
        @SerializedName("sessionId")
        val sessionId: String? = null
)

/*
 * Nests a FilePayload under the JSON key image, so Gson serializes it as an inner object.
 */
package com.zenleza.mockup.request.ticket

import com.zenleza.mockup.document2.FilePayload
import com.google.gson.annotations.SerializedName

class ImageAttachBody(
    @SerializedName("image")
    private val fileAttach: FilePayload
)

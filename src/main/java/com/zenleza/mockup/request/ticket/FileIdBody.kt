/*
 * Wraps one nullable file id under the JSON key fileId.
 */
package com.zenleza.mockup.request.ticket

import com.google.gson.annotations.SerializedName

class FileIdBody(
    @SerializedName("fileId")
    var fileId: String? = null
)

/*
 * Wraps one file payload under the "file" key; it starts null until setFile assigns it.
 */
package com.zenleza.mockup.payment.dto.attachment

import com.zenleza.mockup.document2.FilePayload
import com.google.gson.annotations.SerializedName

class FileAttachment(
        @SerializedName("file")
        private var file: FilePayload? = null
) {

    fun setFile(file: FilePayload?) {
        this.file = file
    }

}

/*
 * Pairs a file source with whether attaching it succeeded and any error.
 */
package com.zenleza.mockup.document2

import com.zenleza.mockup.model.FileSource

class AttachmentResult(
    val success: Boolean,
    var error: Throwable? = null,
    var attachment: FileSource
)

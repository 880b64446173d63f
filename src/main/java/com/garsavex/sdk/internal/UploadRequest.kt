package com.garsavex.sdk.internal

import java.io.File

/** One captured file waiting to be uploaded for a verification, under the upload context of the step that took it. */
data class UploadRequest(
    val verificationId: String,
    val file: File,
    val context: String,
    val isPhoto: Boolean,
    val softUpload: Boolean = false,
    val required: Boolean = true,
    val auxiliaryId: String? = null,
    val language: String? = null
) : java.io.Serializable

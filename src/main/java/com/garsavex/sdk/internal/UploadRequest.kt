package com.garsavex.sdk.internal

/** One captured file waiting to be uploaded for a verification. */
data class UploadRequest(val verificationId: String, val fileName: String)

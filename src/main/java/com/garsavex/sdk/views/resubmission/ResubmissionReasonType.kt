package com.garsavex.sdk.views.resubmission

/** Decision reason codes that ask the user to resubmit documents. */
internal enum class ResubmissionReasonType(val code: Int) {
    PHOTO_QUALITY(201),
    DOCUMENT_NOT_VISIBLE(202),
    FACE_NOT_VISIBLE(203),
    DOCUMENT_BACK_MISSING(204),
    WRONG_DOCUMENT(205)
}

package com.garsavex.sdk.internal

/**
 * Texts shown when documents must be resubmitted.
 */
class ResubmissionContent(
    val vrff_resubmission_visible_PASSPORT_title: CharSequence?,
    val vrff_resubmission_visible_RESIDENCE_PERMIT_title: CharSequence?,
    val uploadNotificationText: CharSequence? = null
)

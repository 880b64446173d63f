package com.garsavex.sdk.internal

/** A verification session's status; a final one carries the decision. */
@Suppress("EnumEntryName")
enum class VerificationStatus(val isFinal: Boolean) {
    created(false),
    started(false),
    submitted(false),
    approved(true),
    declined(true),
    expired(true),
    abandoned(true),
    resubmission_requested(true);

    fun isResubmissionRequested() = this == resubmission_requested
}

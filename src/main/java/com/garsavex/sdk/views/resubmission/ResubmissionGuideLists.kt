/*
 * Holds fixed guide lists, one per document kind, and checks a session for a known resubmission
 * reason. Each entry pairs an example image drawable with an ok or not-ok icon drawable, and none
 * sets reason text, so each uses the default lambda that yields null. The four getters hand out
 * the private lists. hasResubmissionReason reads the decision's reason code and passes it to
 * isResubmissionReason, which scans the reason type enum.
 */
package com.garsavex.sdk.views.resubmission

import com.garsavex.sdk.internal.SessionData
import mobi.evraren.garsavex.R

internal fun getPassportGuides(): List<ResubmissionReasonGuide> {
    // Returns the shared list itself, not a copy, so every caller sees the same read-only entries.
    return com.garsavex.sdk.views.resubmission.passportGuides
}

internal fun getIdGuides(): List<ResubmissionReasonGuide> {
    return com.garsavex.sdk.views.resubmission.idGuides
}

internal fun getSelfieGuides(): List<ResubmissionReasonGuide> {
    return com.garsavex.sdk.views.resubmission.selfieGuides
}

internal fun getPhotoGuides(): List<ResubmissionReasonGuide> {
    return com.garsavex.sdk.views.resubmission.photoGuides
}

/**
 * Unlike the other three lists, this one puts its two ok examples before the single not-ok one.
 */
private val idGuides: List<ResubmissionReasonGuide> = listOf(
        ResubmissionReasonGuide(R.drawable.vrff_id_valid, R.drawable.vrff_ic_submission_ok),
        ResubmissionReasonGuide(R.drawable.vrff_id_back, R.drawable.vrff_ic_submission_ok),
        ResubmissionReasonGuide(R.drawable.vrff_photo_back, R.drawable.vrff_ic_submission_not_ok))

private val selfieGuides: List<ResubmissionReasonGuide> = listOf(
        ResubmissionReasonGuide(R.drawable.vrff_selfie_id_not_ok_1, R.drawable.vrff_ic_submission_not_ok),
        ResubmissionReasonGuide(R.drawable.vrff_selfie_id_not_ok_2, R.drawable.vrff_ic_submission_not_ok),
        ResubmissionReasonGuide(R.drawable.vrff_selfie_id_ok, R.drawable.vrff_ic_submission_ok))

private val photoGuides: List<ResubmissionReasonGuide> = listOf(
        ResubmissionReasonGuide(R.drawable.vrff_photo_dark, R.drawable.vrff_ic_submission_not_ok),
        ResubmissionReasonGuide(R.drawable.vrff_photo_light, R.drawable.vrff_ic_submission_not_ok),
        ResubmissionReasonGuide(R.drawable.vrff_photo_ok, R.drawable.vrff_ic_submission_ok))

private val passportGuides: List<ResubmissionReasonGuide> = listOf(
        ResubmissionReasonGuide(R.drawable.vrff_passport_not_ok_1, R.drawable.vrff_ic_submission_not_ok),
        ResubmissionReasonGuide(R.drawable.vrff_passport_not_ok_2, R.drawable.vrff_ic_submission_not_ok),
        ResubmissionReasonGuide(R.drawable.vrff_passport_ok, R.drawable.vrff_ic_submission_ok)
) 

internal fun hasResubmissionReason(data: SessionData): Boolean {
    // The safe call turns a missing decision into a null code instead of throwing.
    return isResubmissionReason(data.decision?.reasonCode)
}

// True when the code matches one of the known resubmission reason types
internal fun isResubmissionReason(reason: Int?): Boolean {
    // Linear scan over every enum constant that returns on the first equal code, so a reason
    // matching any constant's code gives true.
    for (reasonType in ResubmissionReasonType.values()) {
        reasonType.code.let {
            if (reason == it) {
                return true
            }
        }
    }
    // Reached only when no constant's code equalled the reason.
    return false
}

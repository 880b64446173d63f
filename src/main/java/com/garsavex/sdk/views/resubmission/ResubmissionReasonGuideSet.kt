/*
 * Groups guides under an optional title and description, each read from ResubmissionContent and
 * null unless supplied.
 */
package com.garsavex.sdk.views.resubmission

import com.garsavex.sdk.internal.ResubmissionContent

internal data class ResubmissionReasonGuideSet(val guideSetTitle: (ResubmissionContent) -> CharSequence? = { null }, val guideSetDescription: (ResubmissionContent) -> CharSequence? = { null }, val guides: List<ResubmissionReasonGuide>)

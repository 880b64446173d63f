/*
 * Pairs an example image with a status icon and an optional reason text lookup that defaults to
 * null.
 */
package com.garsavex.sdk.views.resubmission

import com.garsavex.sdk.internal.ResubmissionContent

internal data class ResubmissionReasonGuide(val image: Int, val icon: Int, val reason: (ResubmissionContent) -> CharSequence? = { null })

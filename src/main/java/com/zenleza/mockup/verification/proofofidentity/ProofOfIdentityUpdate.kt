/*
 * Defines the closed set of one-shot updates that GarsavexViewModel sends to
 * ProofOfIdentityFragment.
 */
package com.zenleza.mockup.verification.proofofidentity

import android.net.Uri
import com.zenleza.mockup.mvp.arch.state.Stateful
import com.zenleza.mockup.payment.enrollment.document.VerificationField

/**
 * Failed and DeprecatedSdk carry no data; ErrorDialog allows null for both the error and params.
 */
sealed class ProofOfIdentityUpdate : Stateful {
    object Failed : ProofOfIdentityUpdate()
    object DeprecatedSdk : ProofOfIdentityUpdate()
    class SessionUrl(val verrifSessionUrl: String) : ProofOfIdentityUpdate()
    class OpenUri(val uri: Uri) : ProofOfIdentityUpdate()
    class ErrorDialog(val error: VerificationField?, val params: Map<String, Any>?) : ProofOfIdentityUpdate()
}

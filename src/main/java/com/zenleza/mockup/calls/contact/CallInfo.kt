/*
 * Carries a call's session id, contact and missed-call flag through an Android Bundle; toBundle
 * and fromBundle use the same three keys, so a round trip gives back the same values.
 */
package com.zenleza.mockup.calls.contact

import android.os.Bundle

internal class CallInfo(
        val sessionId: String? = null,
        val contact: String? = null,
        val missedCall: Boolean = false) {

    fun toBundle(): Bundle = Bundle().apply {
        sessionId?.also { putString("session_id", it) }
        contact?.also { putString("contact", it) }
        putBoolean("missed_call", missedCall)
    }

    companion object {
        fun fromBundle(bundle: Bundle?): CallInfo {
            // A null or empty bundle yields the defaults: no session id, no contact and not
            // missed.
            return if (bundle == null || bundle.isEmpty) CallInfo()
            else {
                val sessionId = bundle.getString("session_id")
                val contact = bundle.getString("contact")
                val missedCall = bundle.getBoolean("missed_call", false)
                CallInfo(sessionId, contact, missedCall)
            }
        }
    }
}

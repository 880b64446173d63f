/*
 * Models the verification screen as either Idle or Loaded; Loaded carries four optional
 * VerificationField values, an optional Country, an optional extras map and an enabled flag.
 */
package com.zenleza.mockup.verification.identity

import com.zenleza.mockup.payment.enrollment.document.VerificationField
import com.zenleza.mockup.model.Country
import com.zenleza.mockup.mvp.arch.state.Stateful

sealed class VerificationState : Stateful {

    object Idle : VerificationState()

    class Loaded(val primary: VerificationField?,
                 val user: Country?,
                 val secondary: VerificationField?,
                 val tertiary: VerificationField?,
                 val fallback: VerificationField?,
                 val extras: Map<String, Any?>?,
                 val enabled: Boolean) : VerificationState()
}

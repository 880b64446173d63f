/*
 * Models the address verification screen as either nothing loaded yet or a loaded snapshot of
 * address fields, a country, extras and two flags.
 */
package com.zenleza.mockup.verification.address

import com.zenleza.mockup.model.Country
import com.zenleza.mockup.mvp.arch.state.Stateful
import com.zenleza.mockup.payment.enrollment.document.VerificationField

sealed class AddressVerificationState : Stateful {
    object EmptyState : AddressVerificationState()

    /**
     * Every property except the two flags may be null, and valid and verified are held
     * independently.
     */
    class LoadedState(
        val mainAddress: VerificationField?,
        val document: Country?,
        val billingAddress: VerificationField?,
        val mailingAddress: VerificationField?,
        val residenceAddress: VerificationField?,
        val workAddress: VerificationField?,
        val extras: Map<String, Any?>?,
        val valid: Boolean,
        val verified: Boolean
    ) : AddressVerificationState()
}

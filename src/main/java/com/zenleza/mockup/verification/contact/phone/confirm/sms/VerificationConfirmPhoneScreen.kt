/*
 * Builds the SMS code confirmation screen for phone verification by supplying its view model. It
 * passes the resolved ServiceLocator, a LockAwareApiClient over the resolved StatusSource, the
 * non-null scope, and, from the parent flow view model, its full-screen router and flow.
 */
package com.zenleza.mockup.verification.contact.phone.confirm.sms

import com.zenleza.mockup.base.findParentViewModel
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.contracts.StatusSource
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.scope.scopeNotNull
import com.zenleza.mockup.ui.confirmation.phone.ConfirmPhoneFragment
import com.zenleza.mockup.ui.confirmation.phone.ConfirmPhoneViewModel
import com.zenleza.mockup.verification.parent.VerificationFlowViewModel
import com.zenleza.mockup.verification.service.LockAwareApiClient

class VerificationConfirmPhoneScreen : ConfirmPhoneFragment() {

    /**
     * Lazy, so the parent flow view model is looked up on first use in createViewModel, once per
     * fragment instance.
     */
    private val flowViewModel by lazy {
        findParentViewModel(VerificationFlowViewModel::class.java)
    }

    override fun createViewModel(): ConfirmPhoneViewModel {
        return VerificationConfirmPhoneViewModel(
            DependencyLocator.resolve(ServiceLocator::class.java, null, null),
            LockAwareApiClient(DependencyLocator.resolve(StatusSource::class.java, null, null)),
            scopeNotNull,
            flowViewModel.fullScreenRouter,
            DependencyLocator.resolve(ScreenFactory::class.java, null, null),
            flowViewModel.flow
        )
    }
}

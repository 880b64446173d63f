/*
 * Builds the missed-call offer screen for phone verification by supplying its view model. The view
 * model gets a LockAwareApiClient over the resolved StatusSource, the parent flow's full-screen
 * router, the current non-null scope, and resolved ScreenFactory and ServiceLocator instances.
 */
package com.zenleza.mockup.verification.contact.phone.confirm.missedcall.offer

import com.zenleza.mockup.base.findParentViewModel
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.contracts.StatusSource
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.scope.scopeNotNull
import com.zenleza.mockup.ui.missedcall.offer.MissedCallOfferFragment
import com.zenleza.mockup.ui.missedcall.offer.MissedCallOfferViewModel
import com.zenleza.mockup.verification.parent.VerificationFlowViewModel
import com.zenleza.mockup.verification.service.LockAwareApiClient

class VerificationPhoneMissedCallOfferScreen : MissedCallOfferFragment() {

    /**
     * The parent flow view model is looked up on first use, which is inside createViewModel, so it
     * must exist by then.
     */
    private val flowViewModel by lazy {
        findParentViewModel(VerificationFlowViewModel::class.java)
    }

    override fun createViewModel(): MissedCallOfferViewModel {
        return VerificationPhoneMissedCallOfferViewModel(
            LockAwareApiClient(DependencyLocator.resolve(StatusSource::class.java, null, null)),
            flowViewModel.fullScreenRouter,
            scopeNotNull,
            DependencyLocator.resolve(ScreenFactory::class.java, null, null),
            DependencyLocator.resolve(ServiceLocator::class.java, null, null)
        )
    }

}

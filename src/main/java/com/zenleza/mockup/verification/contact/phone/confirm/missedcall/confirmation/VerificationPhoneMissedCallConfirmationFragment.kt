/*
 * Builds the missed-call confirmation view model for the phone verification flow. It pulls the
 * screen factory and status source from the dependency locator and wraps the status source in a
 * lock-aware API client. The router and flow presenter come from the parent verification flow view
 * model, so this screen shares navigation and progress reporting with the surrounding flow.
 */
package com.zenleza.mockup.verification.contact.phone.confirm.missedcall.confirmation

import com.zenleza.mockup.base.findParentViewModel
import com.zenleza.mockup.contracts.StatusSource
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.scope.getScopeNotNull
import com.zenleza.mockup.ui.missedcall.confirmation.MissedCallConfirmationFragment
import com.zenleza.mockup.ui.missedcall.confirmation.MissedCallConfirmationViewModel
import com.zenleza.mockup.verification.parent.VerificationFlowViewModel
import com.zenleza.mockup.verification.service.LockAwareApiClient
import com.zenleza.mockup.verification.service.VerificationService

internal class VerificationPhoneMissedCallConfirmationFragment : MissedCallConfirmationFragment() {

    /**
     * Lazy, so the parent is looked up only when createViewModel first reads it, after the
     * fragment is attached; the router and the flow both come from this one instance.
     */
    private val flowViewModel by lazy { findParentViewModel(VerificationFlowViewModel::class.java) }

    override fun createViewModel(): MissedCallConfirmationViewModel {
        val scope = getScopeNotNull()
        val screenFactory: ScreenFactory = DependencyLocator.resolve(ScreenFactory::class.java, null, null)
        val statusSource: StatusSource = DependencyLocator.resolve(StatusSource::class.java, null, null)
        // A new client is built for each view model created here.
        val interactor: VerificationService = LockAwareApiClient(statusSource)
        val router = flowViewModel.fullScreenRouter
        val flow = flowViewModel.flow
        return VerificationPhoneMissedCallConfirmationViewModel(scope, interactor, screenFactory, router, flow)
    }
}

/*
 * Builds the view model for the email confirmation fragment and links it to the surrounding
 * verification flow. It passes this screen's scope, a LockAwareApiClient built from the resolved
 * StatusSource, and the parent flow view model's presenter.
 */
package com.zenleza.mockup.verification.contact.email.confirm

import com.zenleza.mockup.base.findParentViewModel
import com.zenleza.mockup.contracts.StatusSource
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.scope.getScopeNotNull
import com.zenleza.mockup.ui.confirmation.email.ConfirmEmailFragment
import com.zenleza.mockup.ui.confirmation.email.ConfirmEmailViewModel
import com.zenleza.mockup.verification.parent.VerificationFlowViewModel
import com.zenleza.mockup.verification.service.LockAwareApiClient

/**
 * Screen for a user to confirm the email.
 */
class VerificationConfirmEmailScreen : ConfirmEmailFragment() {

    /**
     * Looked up on first access instead of at construction; createViewModel is its only use here.
     */
    private val viewModel by lazy { findParentViewModel(VerificationFlowViewModel::class.java) }

    override fun createViewModel(): ConfirmEmailViewModel {
        val interactor = LockAwareApiClient(DependencyLocator.resolve<StatusSource>())
        val scope = getScopeNotNull()
        val flow = viewModel.flow
        return VerificationConfirmEmailViewModel(scope, interactor, flow)
    }

}

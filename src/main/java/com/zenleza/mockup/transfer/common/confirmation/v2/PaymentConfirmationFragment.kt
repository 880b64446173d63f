/*
 * Connects the shared confirmation-code screen to a payment-specific view model. The view model is
 * built lazily by a custom factory from locator dependencies, the activity router, the navigation
 * action read from the fragment arguments, and the current scope. Once the view exists, the
 * fragment hands its view lifecycle owner to render. Each overridden screen callback is turned
 * into a ConfirmationInput and passed to dispatch, so the fragment holds no confirmation state of
 * its own.
 */
package com.zenleza.mockup.transfer.common.confirmation.v2

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.contracts.ClassProvider
import com.zenleza.mockup.contracts.ErrorHandler
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.navigation.action.ActionBundles
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.transfer.PaymentService
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.scope.getScopeNotNull
import com.zenleza.mockup.transfer.common.confirmation.ConfirmationCodeFragment
import com.zenleza.mockup.transfer.common.confirmation.ConfirmationInput

class PaymentConfirmationFragment : ConfirmationCodeFragment() {
    /**
     * The first access, in onViewCreated, creates the provider. The factory runs only when this
     * fragment's viewModelStore holds no instance yet, so a recreated view reuses the existing
     * view model.
     */
    private val viewModel by lazy {
        ViewModelProvider(viewModelStore, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The factory ignores modelClass and always builds V2PaymentConfirmationViewModel.
                // The unchecked cast holds only because get below asks for that same class.
                return V2PaymentConfirmationViewModel(
                    interactor = DependencyLocator.resolve(PaymentService::class.java, null, null),
                    userRepository = DependencyLocator.resolve(ProfileSource::class.java, null, null),
                    router = activityRouter,
                    navigateAction = ActionBundles.fromBundle(arguments),
                    componentClassProvider = DependencyLocator.resolve(ClassProvider::class.java, null, null),
                    scope = getScopeNotNull(),
                    screenFactory = DependencyLocator.resolve(ScreenFactory::class.java, null, null),
                    crashlyticsDelegate = DependencyLocator.resolve(ErrorHandler::class.java, null, null)
                ) as T
            }
        }).get(V2PaymentConfirmationViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Using viewLifecycleOwner ties rendering to the view's lifetime rather than the
        // fragment's.
        viewModel.render(viewLifecycleOwner, this, this)
    }

    override fun onChangeConfirmationTypeClicked() {
        viewModel.dispatch(ConfirmationInput.ChangeRequested)
    }

    override fun onCodeEntered(code: String) {
        viewModel.dispatch(ConfirmationInput.CodeEntered(code))
    }

    override fun onSendCodeAgainClicked() {
        viewModel.dispatch(ConfirmationInput.ResendRequested)
    }

    override fun onSupportHintClicked() {
        viewModel.dispatch(ConfirmationInput.ConfirmRequested)
    }
}

/*
 * Supplies the shared missed-call confirmation fragment with a sign-up view model and sends back
 * presses to that view model. A custom factory builds the view model from the fragment's scope, a
 * new VerificationRepositoryImpl, the activity router and a ScreenFactory resolved from
 * DependencyLocator.
 */
package com.zenleza.mockup.signup.ui.confirmation.phone.call

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.passport.api.VerificationRepositoryImpl
import com.zenleza.mockup.scope.getScopeNotNull
import com.zenleza.mockup.ui.missedcall.confirmation.MissedCallAction
import com.zenleza.mockup.ui.missedcall.confirmation.MissedCallConfirmationFragment
import com.zenleza.mockup.ui.missedcall.confirmation.MissedCallConfirmationViewModel

class SignUpMissedCallConfirmationFragment : MissedCallConfirmationFragment() {

    override fun createViewModel(): MissedCallConfirmationViewModel {
        // The factory ignores modelClass and always builds the sign-up view model, so the
        // unchecked cast holds only because the provider call below asks for exactly that class.
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val scope = getScopeNotNull()
                val signUpInteractor = VerificationRepositoryImpl()
                val router = activityRouter
                val screenFactory = DependencyLocator.resolve(ScreenFactory::class.java, null, null)

                return SignUpMissedCallConfirmationViewModel(
                    scope,
                    signUpInteractor,
                    screenFactory,
                    router
                ) as T
            }
        }

        // The provider keeps the instance in this fragment's viewModelStore, so the factory runs
        // only when that store has none yet.
        return ViewModelProvider(viewModelStore, factory)
            .get(SignUpMissedCallConfirmationViewModel::class.java)
    }

    /**
     * Every back press becomes a Cancel action, which the sign-up view model answers by returning
     * to the sign-up phone screen.
     */
    override fun onBackPressed(): Boolean {
        viewModel.handleAction(MissedCallAction.Cancel)

        return true
    }
}

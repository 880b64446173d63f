/*
 * Builds the missed-call offer view model for the sign-up flow by handing a custom
 * ViewModelProvider factory a sign-up specific subclass, wired with the scope, the screen factory,
 * the router and services resolved from DependencyLocator.
 */
package com.zenleza.mockup.signup.ui.call.offer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.passport.api.VerificationRepositoryImpl
import com.zenleza.mockup.scope.scopeNotNull
import com.zenleza.mockup.ui.missedcall.offer.MissedCallOfferFragment
import com.zenleza.mockup.ui.missedcall.offer.MissedCallOfferViewModel

class SignUpMissedCallOfferFragment : MissedCallOfferFragment() {

    override fun createViewModel(): MissedCallOfferViewModel {
        // The factory runs only when the fragment's view model store has no instance yet;
        // otherwise the stored one is returned.
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val model = SignUpMissedCallOfferViewModel(
                    VerificationRepositoryImpl(),
                    scopeNotNull,
                    DependencyLocator.resolve(ScreenFactory::class.java, null, null),
                    activityRouter,
                    DependencyLocator.resolve(ServiceLocator::class.java, null, null)
                )
                // This unchecked cast holds because get is called with this same class.
                return model as T
            }
        }
        return ViewModelProvider(viewModelStore, factory).get(SignUpMissedCallOfferViewModel::class.java)
    }
}

/*
 * Supplies the two-factor variant of the missed-call offer screen by creating its view model
 * through a ViewModelProvider on the fragment's viewModelStore.
 */
package com.zenleza.mockup.signin.twofactor.ui.missedcall.offer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.auth.AuthService
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.scope.scopeNotNull
import com.zenleza.mockup.ui.missedcall.offer.MissedCallOfferFragment
import com.zenleza.mockup.ui.missedcall.offer.MissedCallOfferViewModel

internal class TwoFactorMissedCallOfferFragment : MissedCallOfferFragment() {

    override fun createViewModel(): MissedCallOfferViewModel {
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // modelClass is ignored; the service, router, fragment scope and service locator
                // are resolved on each create call, which happens only while the store has no
                // instance.
                return TwoFactorMissedCallOfferViewModel(DependencyLocator.get(AuthService::class.java, null, null),
                        activityRouter, scopeNotNull,
                        DependencyLocator.get(ServiceLocator::class.java, null, null)) as T
            }
        }
        return ViewModelProvider(viewModelStore, factory).get(TwoFactorMissedCallOfferViewModel::class.java)
    }
}

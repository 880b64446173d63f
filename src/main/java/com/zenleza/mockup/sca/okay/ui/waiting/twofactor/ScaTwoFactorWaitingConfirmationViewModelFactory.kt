/*
 * Builds the two-factor waiting view model for the shared waiting-confirmation fragment. Services
 * come from DependencyLocator, while the scope supplies the credentials and a NavigationAction.
 * Both auth handlers receive the activity router, which the view model also uses for exit.
 */
package com.zenleza.mockup.sca.okay.ui.waiting.twofactor

import com.zenleza.mockup.contracts.ConfigHolder
import com.zenleza.mockup.auth.AuthRequest
import com.zenleza.mockup.auth.AuthService
import com.zenleza.mockup.auth.SocialAuthRequest
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.contracts.di.params
import com.zenleza.mockup.enrollment.AccountRepository
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.sca.okay.ui.waiting.ScaWaitingConfirmationFragment
import com.zenleza.mockup.sca.okay.ui.waiting.ScaWaitingConfirmationViewModel
import com.zenleza.mockup.scope.getScopeNotNull
import com.google.gson.reflect.TypeToken

class ScaTwoFactorWaitingConfirmationViewModelFactory : ScaWaitingConfirmationFragment() {

    override fun createViewModel(): ScaWaitingConfirmationViewModel {
        // getScopeNotNull is called for the view model and again for the PIN handler, so both read
        // from the scope this fragment resolves.
        return ScaTwoFactorWaitingConfirmationViewModel(
            scope = getScopeNotNull(),
            scaInteractor = DependencyLocator.resolve(AccountRepository::class.java, null, null),
            authInteractor = DependencyLocator.resolve(AuthService::class.java, null, null),
            remoteConfigManager = DependencyLocator.resolve(ConfigHolder::class.java, null, null),
            screenFactory = DependencyLocator.resolve(ScreenFactory::class.java, null, null),
            router = activityRouter,
            authLoginHandler = DependencyLocator.resolve(AuthRequest::class.java, null, params(activityRouter)),
            authPinHandler = DependencyLocator.resolve(
                SocialAuthRequest::class.java,
                null,
                params(
                    activityRouter,
                    getScopeNotNull().getValue(object : TypeToken<NavigationAction>() {}.toString())
                )
            )
        )
    }
}

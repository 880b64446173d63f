/*
 * Registers the authentication feature's bindings with ModuleFactory, mapping each interface to a
 * lambda that builds its implementation and pulls collaborators from DependencyLocator. Some
 * bindings need values only the caller holds, such as a Router, Scope or NavigationAction, and
 * take them as destructured lambda parameters.
 */
package com.zenleza.mockup.contracts

import android.os.Build
import com.zenleza.mockup.AuthErrorHandler
import com.zenleza.mockup.PostAuthHandler
import com.zenleza.mockup.SetPinAuthFlow
import com.zenleza.mockup.auth2.ActionHandler
import com.zenleza.mockup.auth.biometric.BiometricAuthenticatorFactory
import com.zenleza.mockup.auth.biometric.KeystoreCipherProvider
import com.zenleza.mockup.auth.biometric.NoOpCipherProvider
import com.zenleza.mockup.auth.biometric.SecurePinStorage
import com.zenleza.mockup.auth3.AuthRepository
import com.zenleza.mockup.auth.AuthRequest
import com.zenleza.mockup.auth.AuthService
import com.zenleza.mockup.auth.CipherManager
import com.zenleza.mockup.auth.FingerprintPromptFactory
import com.zenleza.mockup.auth.OtpHandler
import com.zenleza.mockup.auth.PinInput
import com.zenleza.mockup.auth.SocialAuthRequest
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.di.Factory
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.rating.RatingManager
import com.zenleza.mockup.state.source.SyncManager
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.analytics2.AnalyticsTracker
import com.zenleza.mockup.payment.enrollment.EnrollmentManager
import ru.terrakok.cicerone.Router

// region initialization
val featureModule = ModuleFactory.createModule {
    // Every binding here uses Factory with no qualifier and false as the third argument; the
    // DependencyLocator.resolve calls sit inside the lambda, so they run when the lambda is
    // invoked rather than when the module is built.
    bind(AuthService::class.java, null, false, Factory {
        AuthRepository(
            DependencyLocator.resolve(RatingManager::class.java, null, null),
            DependencyLocator.resolve(AuthManager::class.java, null, null),
            DependencyLocator.resolve(PurchaseFlow::class.java, null, null)
        )
    })
    bind(FingerprintPromptFactory::class.java, null, false, Factory {
        BiometricAuthenticatorFactory()
    })
    bind(PinInput::class.java, null, false, Factory {
        SecurePinStorage()
    })
    bind(CipherManager::class.java, null, false, Factory {
        // The version check picks the implementation: on API 23 (M) or newer, a
        // KeystoreCipherProvider wired to the analytics tracker and error handler; below that, the
        // NoOpCipherProvider, which takes no dependencies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            KeystoreCipherProvider(
                DependencyLocator.resolve(AnalyticsTracker::class.java, null, null),
                DependencyLocator.resolve(ErrorHandler::class.java, null, null)
            )
        } else {
            NoOpCipherProvider()
        }
    })
    // Because of the destructured parameters, whoever resolves OtpHandler must supply a Router and
    // a Scope in that order; AuthErrorHandler also gets the located ScreenFactory, which is the
    // navigation4 one, not the dialog one.
    bind(OtpHandler::class.java, null, false, Factory { (router: Router, scope: Scope) ->
        AuthErrorHandler(
            DependencyLocator.resolve(ScreenFactory::class.java, null, null),
            router,
            scope
        )
    })
    // Only the Router comes from the caller, and SetPinAuthFlow's other three collaborators are
    // located.
    bind(AuthRequest::class.java, null, false, Factory { (router: Router) ->
        SetPinAuthFlow(
            DependencyLocator.resolve(SyncService::class.java, null, null),
            DependencyLocator.resolve(EnrollmentManager::class.java, null, null),
            DependencyLocator.resolve(ScreenFactory::class.java, null, null),
            router
        )
    })
    // Needs a Router and a NavigationAction from the caller, in that order; PostAuthHandler takes
    // them as its ninth and last arguments, around ten located services.
    bind(SocialAuthRequest::class.java, null, false, Factory { (router: Router, action: NavigationAction) ->
        PostAuthHandler(
            DependencyLocator.resolve(AuthManager::class.java, null, null),
            DependencyLocator.resolve(Bindable::class.java, null, null),
            DependencyLocator.resolve(SyncService::class.java, null, null),
            DependencyLocator.resolve(SyncManager::class.java, null, null),
            DependencyLocator.resolve(ProfileSource::class.java, null, null),
            DependencyLocator.resolve(AnalyticsTracker::class.java, null, null),
            DependencyLocator.resolve(EnrollmentManager::class.java, null, null),
            DependencyLocator.resolve(ActivityTracker::class.java, null, null),
            router,
            DependencyLocator.resolve(Initializer::class.java, null, null),
            DependencyLocator.resolve(ActionHandler::class.java, null, null),
            action
        )
    })
}
// endregion

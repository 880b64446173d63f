package com.zenleza.mockup

import com.google.gson.reflect.TypeToken
import com.zenleza.mockup.auth.AuthCallback
import com.zenleza.mockup.auth.AuthRequest
import com.zenleza.mockup.contracts.SyncService
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.f0.signin.AuthError
import com.zenleza.mockup.f0.signin.Credentials
import com.zenleza.mockup.holder.ValueHolder
import com.zenleza.mockup.model.TokenResponse
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.payment.enrollment.EnrollmentManager
import com.zenleza.mockup.scope.createScope
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import ru.terrakok.cicerone.Router

/**
 * Login by password or one-time token. A refused login goes back to the callback; an accepted one
 * syncs the user's data and opens the PIN screen with ACTION_SET_ACCESS_CODE, where the user sets
 * the access code the next logins use.
 */
class SetPinAuthFlow(
    private val authSync: SyncService,
    private val accountHelper: EnrollmentManager,
    private val screenFactory: ScreenFactory,
    private val router: Router
) : AuthRequest {

    override fun createRequest(
        auth: Single<ValueHolder<TokenResponse, AuthError>>,
        authData: Credentials,
        cb: AuthCallback
    ): Completable = syncOnLogin(auth, authData, cb, authSync) { user ->
        accountHelper.setErrorInfo(user)
        val scope = createScope {
            setValue(object : TypeToken<NavigationAction>() {}.toString(), NavigationAction.ACTION_SET_ACCESS_CODE)
        }
        router.newRootScreen(screenFactory.getScreen(ScreenType.SET_PIN, scope.id.toBundle()))
    }
}

/**
 * A refused login goes back to the callback; an accepted one syncs the user's data (SyncService.sync
 * with its defaults: no login hash, every data type) and hands the user to [onUser] on the main thread.
 */
@Suppress("UNCHECKED_CAST")
internal fun syncOnLogin(
    auth: Single<ValueHolder<TokenResponse, AuthError>>,
    authData: Credentials,
    cb: AuthCallback,
    authSync: SyncService,
    onUser: (User) -> Unit
): Completable = auth.observeOn(AndroidSchedulers.mainThread()).flatMapCompletable { result ->
    if (!result.enabled) {
        Completable.fromAction { cb.onAuthResult(result, authData) }
    } else {
        cb.onCredentialsRequired(authData)
        (SyncService.SyncDefaults.sync(authSync, null, null, 3, null) as Single<User>)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess(onUser).ignoreElement()
    }
}

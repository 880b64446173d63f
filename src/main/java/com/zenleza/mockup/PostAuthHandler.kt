package com.zenleza.mockup

import androidx.fragment.app.FragmentActivity
import com.zenleza.mockup.analytics2.AnalyticsTracker
import com.zenleza.mockup.auth.AuthCallback
import com.zenleza.mockup.auth.SocialAuthRequest
import com.zenleza.mockup.auth2.ActionHandler
import com.zenleza.mockup.contracts.ActivityTracker
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.Bindable
import com.zenleza.mockup.contracts.Initializer
import com.zenleza.mockup.contracts.SyncService
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.f0.signin.AuthError
import com.zenleza.mockup.f0.signin.Credentials
import com.zenleza.mockup.holder.ValueHolder
import com.zenleza.mockup.model.TokenResponse
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.payment.enrollment.EnrollmentManager
import com.zenleza.mockup.state.source.SyncManager
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import ru.terrakok.cicerone.Router

/**
 * Login by PIN (or a two-factor code after it). A refused login goes back to the callback; an
 * accepted one syncs the user's data, starts the session (profile for analytics, shortcuts,
 * session initializer) and hands the current activity on by the user's status through [ActionHandler]:
 * home, with the action if there is one, or the access denied. The session cache, sync manager,
 * profile source and router the module hands in are not needed for that.
 */
class PostAuthHandler(
    cache: AuthManager,
    private val shortcuts: Bindable,
    private val authSync: SyncService,
    syncManager: SyncManager,
    userRepository: ProfileSource,
    private val analytics: AnalyticsTracker,
    private val accountHelper: EnrollmentManager,
    private val lifecycleCallbacks: ActivityTracker,
    router: Router,
    private val initializer: Initializer,
    private val actionHandler: ActionHandler,
    private val action: NavigationAction?
) : SocialAuthRequest {

    override fun createRequest(
        auth: Single<ValueHolder<TokenResponse, AuthError>>,
        authData: Credentials,
        cb: AuthCallback
    ): Completable = syncOnLogin(auth, authData, cb, authSync) { startSession(it) }

    private fun startSession(user: User) {
        accountHelper.setErrorInfo(user)
        analytics.setProfile(user)
        shortcuts.bind()
        initializer.initialize(ResourceUtils.appContext())
        val activity = lifecycleCallbacks.currentActivity as? FragmentActivity ?: return
        actionHandler.handleAction(activity, user, action)
    }
}

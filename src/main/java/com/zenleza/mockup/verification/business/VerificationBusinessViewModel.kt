/*
 * Turns each ViewAction into navigation through the router and screenFactory. When built, it reads
 * the profile once and posts RemediationUpdate if the user is enhanced to due diligence. Logout
 * first enrolls through the EnrollmentManager with a progress dialog, and only then replaces the
 * screen with the main one.
 */
package com.zenleza.mockup.verification.business

import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.payment.enrollment.EnrollmentManager
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.g1.webview.PageConfig
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.kotlin.subscribeBy
import ru.terrakok.cicerone.Router

class VerificationBusinessViewModel(
        private val router: Router,
        private val screenFactory: ScreenFactory,
        private val accountHelper: EnrollmentManager,
        userRepository: ProfileSource
) : UpdatesViewModel<ViewAction, ViewUpdate>() {
    init {
        // The profile is read only here, so a later change to it posts no new update.
        val user = Preconditions.checkNotNull(userRepository.profile)

        if (user.isEnhancedToDueDiligence) {
            // Without this flag, no update is posted and the layout's own texts stay.
            postViewUpdate(ViewUpdate.RemediationUpdate)
        }
    }

    private fun openMainScreen() {
        // The main screen opens only inside the subscribeBy lambda, after enroll emits.
        // replaceScreen takes the current screen's place instead of stacking on top of it.
        accountHelper.enroll(ResourceUtils.appContext).doProgressDialogOnLifecycle()
                .subscribeBy {
                    router.replaceScreen(screenFactory.getScreen(ScreenType.MAIN))
                }
                .bindToLifecycle()
    }

    private fun openWebVersion() {
        // The page config is stored in the scope under its Gson type key
        val scope = createScope {
            put(object : TypeToken<PageConfig>() {}.toString(), PageConfig(url = AppConfig.instance.homePageUrl))
        }
        // Only the scope id travels in the bundle, and the web view screen must look up PageConfig
        // through it. The URL is read from AppConfig each time this runs.
        router.navigateTo(screenFactory.getScreen(ScreenType.WEB_VIEW, scope.id.toBundle()))
    }

    override fun onAction(action: ViewAction) {
        // The when covers every subtype of the sealed ViewAction, so adding a new action requires
        // a branch here.
        when (action) {
            ViewAction.SupportAction -> router.navigateTo(screenFactory.getScreen(ScreenType.SUPPORT_VERIFICATION))
            ViewAction.UserProfileAction -> router.navigateTo(screenFactory.getScreen(ScreenType.USER_PROFILE_VERIFICATION))
            ViewAction.WebVersionAction -> openWebVersion()
            ViewAction.LogoutAction -> openMainScreen()
        }
    }
}

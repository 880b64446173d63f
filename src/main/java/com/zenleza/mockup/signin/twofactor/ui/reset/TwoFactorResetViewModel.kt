package com.zenleza.mockup.signin.twofactor.ui.reset

import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.core.utils.DateFormatter
import com.zenleza.mockup.core.utils.getString
import com.zenleza.mockup.format.subscribeCompletable
import com.zenleza.mockup.signin.StringResources
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.mvp.arch.router.DeferringStrategy
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.signin.api.ResetInteractor
import com.zenleza.mockup.f0.signin.reset.ResetTwoFactorRequest
import ru.terrakok.cicerone.Router

/**
 * Two factor recovery view model
 * Logic behind two factor recovery screen.
 */
internal class TwoFactorResetViewModel(
    private val router: Router,
    private val interactor: ResetInteractor,
    private val screenFactory: ScreenFactory
) : UpdatesViewModel<TwoFactorResetAction, ResetState>() {

    /**
     * Two factor reset view model action dispatcher
     */
    override fun handleAction(action: TwoFactorResetAction) {
        // Each of the four TwoFactorResetAction subclasses has its own branch, so every dispatched
        // action runs exactly one handler.
        if (action is TwoFactorResetAction.LoadAction) {
            showInitialState()
        } else if (action is TwoFactorResetAction.SubmitAction) {
            performReset(action)
        } else if (action is TwoFactorResetAction.DismissAction) {
            // Dismissing only hides the progress dialog. It posts no view state and does not
            // navigate.
            hideLoading()
        } else if (action is TwoFactorResetAction.ErrorAction) {
            // The code and message are passed on from the action as they are, and a null message
            // reaches showMessage unchanged.
            showResetError(action.code, action.message)
        }
    }

    /**
     * Show UI where user can enter values
     */
    private fun showInitialState() {
        postProgressDialogVisible(true)
        postViewUpdate(ResetState.DefaultResetState, DeferringStrategy)
    }

    /**
     * Call when screen was closed
     */
    private fun hideLoading() {
        postProgressDialogVisible(false)
    }

    /**
     * Handle restore/reset error
     *
     * @param errorCode Response code
     */
    private fun showResetError(errorCode: Int, errorMessage: String?) {
        // Remove Loading UI state
        postProgressDialogVisible(false)
        // Depending on response code
        if (errorCode == AppConfig.instance.getPlayServicesErrorCode()) {
            // User need to enable Google play services
            showMessage(getString(StringResources.common_google_play_services_enable_text))
        } else {
            // Show the provided error message
            showMessage(errorMessage)
        }
    }

    /**
     * Perform restore/reset action
     *
     * Submit user data to server.
     * If all is ok send user to the reset result screen.
     *
     * @param action Holds user entered data
     */
    private fun performReset(action: TwoFactorResetAction.SubmitAction) {
        // Create request entity from user entered data
        val request = ResetTwoFactorRequest()
        request.purseId = action.firstName
        request.email = action.lastName
        request.mobilePhone = action.middleName
        request.newMobilePhone = action.secondName
        request.passportNumber = action.phone
        request.message = action.email
        // Birthdate is non-null in SubmitAction, so it is always formatted. The other string
        // fields may be null and are copied without checks.
        request.birthdate = DateFormatter.instance.formatApiDate(action.birthdate)
        request.captcha = action.captcha

        val application = interactor.toUiModel(request)
            .doOnSubscribe { disposable -> postProgressDialogVisible(true) }
            .doFinally { postProgressDialogVisible(false) }

        // Perform/Execute request
        bindToLifecycle(
            subscribeCompletable(
                application,
                { // Send user to reset result screen
                    // Navigation happens only when the request completes without error. On failure
                    // the throwable's message is shown and the user stays on this screen.
                    router.replaceScreen(screenFactory.getScreen(ScreenType.OTP_RESET_RESULT))
                }, { throwable ->
                    showMessage(throwable.message)
                }
            )
        )
    }
}

/*
 * Reads the close-account confirmation response from the scope and decides what the result screen
 * shows and where closing leads. A confirmed request shows a done icon and leaves on its own after
 * a timer. On close it runs enrollment before making the main screen the new root. Any other
 * status shows a clock icon and simply exits.
 */
package com.zenleza.mockup.profile.accountclose.result

import com.zenleza.mockup.R
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.account.close.CloseAccountConfirmationResponse
import com.zenleza.mockup.account.close.CloseAccountStatus
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.payment.enrollment.EnrollmentManager
import com.zenleza.mockup.scope.Scope
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.concurrent.TimeUnit
import ru.terrakok.cicerone.Router

class AccountCloseResultViewModel(
        scope: Scope,
        private val activityRouter: Router,
        private val accountHelper: EnrollmentManager,
        private val screenFactory: ScreenFactory
) : UpdatesViewModel<AccountCloseResultAction, AccountCloseResultState>() {

    // The scope keeps its values under the string form of their type token.
    private val result = requireNotNull(
            scope.get(object : TypeToken<CloseAccountConfirmationResponse>() {}.toString())
    ) as CloseAccountConfirmationResponse

    /**
     * Runs at construction, so the response must already be stored in the scope; requireNotNull
     * throws IllegalArgumentException if it is missing.
     */
    init {
        showResult()
    }

    override fun onAction(action: AccountCloseResultAction) {
        when(action) {
            is AccountCloseResultAction.CloseAction -> handleCloseRequest()
        }
    }

    /**
     * The close button, the back press and the auto-close timer all end here, so one status check
     * covers every path.
     */
    private fun handleCloseRequest() {
        when(result.state) {
            CloseAccountStatus.Confirmed -> openMainScreen()
            else -> activityRouter.exit()
        }
    }

    /**
     * Example: with a Confirmed result the done content is posted, and after 20 seconds
     * handleCloseRequest runs as if close were pressed. Otherwise the clock content stays until
     * the user closes.
     */
    private fun showResult() {
        if(result.state == CloseAccountStatus.Confirmed) {
            postViewUpdateImmediately(AccountCloseResultState.ResultContent(
                iconRes = R.drawable.ic_done_blue_circle,
                titleRes = R.string.settings_account_close_result_confirmed_title,
                descriptionRes = R.string.settings_account_close_result_confirmed_desc
            ))

            // Leaves the screen on its own after the delay.
            Observable.timer(20, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { handleCloseRequest() }
                    .bindToLifecycle()
        } else {
            postViewUpdateImmediately(AccountCloseResultState.ResultContent(
                iconRes = R.drawable.circular_clock,
                titleRes = R.string.settings_account_close_result_new_title,
                descriptionRes = R.string.settings_account_close_result_new_desc
            ))
        }
    }

    /**
     * Navigation waits for enroll to complete while a progress dialog is shown. newRootScreen
     * replaces the back stack, so this screen is not kept behind the main screen.
     */
    private fun openMainScreen() {
        accountHelper.enroll(ResourceUtils.appContext())
                    .doProgressDialogOnLifecycle()
                    .subscribeBy(onComplete = { activityRouter.newRootScreen(screenFactory.getScreen(ScreenType.MAIN)) })
                    .bindToLifecycle()
    }
}

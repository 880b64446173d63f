/*
 * Backs the screen for choosing a reason to close the account. It loads the reason list once on
 * creation through interactor.loadAddresses and keeps it; Back replays the kept list or reloads it
 * with a progress dialog. SelectReason only asks the view to confirm, while SubmitReason sends a
 * close request through saveAddress. On success the response and request are stored in a new
 * scope, and only that scope's id travels in the bundle to the password screen. Error code 20919
 * brings up a negative-balance dialog instead of a message.
 */
package com.zenleza.mockup.profile.accountclose.reasons

import com.zenleza.mockup.profile.data.AddressRepository
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.account.close.CloseAccountReason2 as CloseAccountReason
import com.zenleza.mockup.account.close.CreateCloseAccountRequest
import com.zenleza.mockup.account.close.CreateCloseAccountResponse
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.exceptions.ApiErrorException
import com.zenleza.mockup.scope.createScope
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.core.SingleTransformer
import ru.terrakok.cicerone.Router

internal class AccountCloseReasonViewModel(
        private val interactor: AddressRepository,
        private val router: Router,
        private val screenFactory: ScreenFactory
) : UpdatesViewModel<AccountCloseReasonAction, AccountCloseReasonUpdate>() {

    /**
     * Null until a load succeeds; once set, loadReasons posts it without going back to the
     * interactor.
     */
    private var reasons: List<CloseAccountReason>? = null

    init {
        // Silent preload: no progress dialog, nothing posted and errors dropped, so the list only
        // fills the cache.
        loadReasons(false)
    }

    private fun loadReasons(showProgress: Boolean) {
        reasons?.let {
            Preconditions.checkNotNull(it)
            postViewUpdateImmediately(AccountCloseReasonUpdate.ReasonsLoaded(it))
        } ?: interactor
                .loadAddresses()
                .compose(progressTransformer(showProgress))
                .subscribeMaybe({
                    // Cached even on the silent load, so a later Back can post it at once.
                    reasons = it

                    if (showProgress) {
                        postViewUpdateImmediately(AccountCloseReasonUpdate.ReasonsLoaded(it))
                    }
                }, {
                    // A failed silent load shows nothing and leaves reasons null, so the next Back
                    // retries with progress.
                    if (showProgress) {
                        showMessage(it.message)
                    }
                })
                .bindToLifecycle()
    }

    private fun showError(e: Throwable) {
        // Only this API error code gets the dialog; any other failure, API or not, shows its
        // message.
        if (e is ApiErrorException && e.apiError.errorCode == 20919) {
            showState(AccountCloseReasonUpdate.ShowNegativeBalanceDialog)
        } else {
            showMessage(e.message)
        }
    }

    private fun checkAccountClose(reason: CloseAccountReason, message: String?) {
        // Sends the reason's code and text plus the optional free-text message.
        val request = CreateCloseAccountRequest(reason.code, message, reason.text)
        interactor
                .saveAddress(request)
                .doProgressDialogOnLifecycle()
                .subscribeMaybe({
                    // Each value is keyed by its TypeToken's string; a null response is simply not
                    // stored.
                    val scope = createScope {
                        it?.let {
                            setValue(object : TypeToken<CreateCloseAccountResponse>() {}.toString(), it)
                        }

                        request?.let {
                            setValue(object : TypeToken<CreateCloseAccountRequest>() {}.toString(), it)
                        }
                    }
                    router.navigateTo(screenFactory.getScreen(ScreenType.ACCOUNT_CLOSE_PASSWORD, scope.id.toBundle()))
                }, {
                    showError(it)
                }).bindToLifecycle()
    }

    private fun showConfirmation(reason: CloseAccountReason) {
        showState(AccountCloseReasonUpdate.ReasonSelected(reason))
    }

    /**
     * Passes upstream through unchanged when showProgress is false, so the silent preload shows no
     * dialog.
     */
    private fun <T : Any> progressTransformer(showProgress: Boolean): SingleTransformer<T, T> {
        return SingleTransformer { upstream ->
            var observable = upstream

            if (showProgress) {
                observable = observable.doProgressDialogOnLifecycle()
            }

            observable
        }
    }

    override fun handleAction(action: AccountCloseReasonAction) {
        when (action) {
            is AccountCloseReasonAction.Back -> loadReasons(true)
            is AccountCloseReasonAction.SubmitReason -> checkAccountClose(action.reason, action.text)
            is AccountCloseReasonAction.SelectReason -> showConfirmation(action.reason)
        }
    }
}

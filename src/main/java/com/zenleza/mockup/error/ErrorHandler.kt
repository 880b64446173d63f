/*
 * Turns server error codes and field names into RestoreException subtypes, and reacts to those
 * subtypes with a top snackbar, a change-password screen, an enrollment resume or the caller's
 * fallback. It also opens the client-action dialog that drives a purchase. findPurchaseByProduct
 * hands numeric fields to findPendingPurchase. Every UI step looks up the current activity through
 * the ActivityTracker at call time, so it acts on whatever screen is in front when it runs.
 */
package com.zenleza.mockup.error

import androidx.fragment.app.FragmentActivity
import com.zenleza.mockup.exceptions.UnknownErrorException
import com.zenleza.mockup.payment.enrollment.EnrollmentManager
import com.zenleza.mockup.clientaction.ui.ClientActionDialog
import com.zenleza.mockup.contracts.ActivityStarter
import com.zenleza.mockup.contracts.ActivityTracker
import com.zenleza.mockup.contracts.PurchaseFlow
import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.restore.errors.RestoreException
import com.zenleza.mockup.core.utils.BundlePair
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.TextValidator
import com.zenleza.mockup.model.ApiActions
import com.zenleza.mockup.model.ResponseAction
import com.zenleza.mockup.navigation4.ScreenNavigator
import com.zenleza.mockup.navigation.action.NavigationAction
import io.reactivex.rxjava3.kotlin.subscribeBy
import okhttp3.Response

class ErrorHandler(
    private val applicationNavigator: ActivityStarter,
    private val accountHelper: EnrollmentManager,
    private val lifecycleCallbacks: ActivityTracker,
    private val appMessages: SnackbarHost
) : PurchaseFlow {

    /**
     * The snackbar appears only when TextValidator does not report the message as empty. The
     * attach call runs in every case, even when no FragmentActivity is current.
     */
    private fun showMessage(message: String?) {
        val activity = lifecycleCallbacks.currentActivity as? FragmentActivity
        if (!TextValidator.isEmpty(message)) {
            appMessages.showPendingTopSnackbar(message, 1, 1000L)
        }

        applicationNavigator.attachFragment(activity)
    }

    /**
     * Does nothing when no FragmentActivity is in front.
     */
    private fun openChangePassword() {
        val activity = lifecycleCallbacks.currentActivity as? FragmentActivity
        activity?.let {
            DependencyLocator.resolve(ScreenNavigator::class.java, null, null)
                .openHome(it, true, NavigationAction.ACTION_OPEN_CHANGE_PASSWORD)
        }
    }

    /**
     * Non-restore errors, unknown errors and expired-link errors go to fallback, and nothing
     * happens when fallback is null. Decode errors first resume enrollment and show the message
     * whether that resume completes or fails.
     */
    override fun showError(throwable: Throwable, fallback: (() -> Unit)?) {
        if (throwable is RestoreException) {
            when (throwable) {
                is RestoreException.UnknownException -> fallback?.invoke()
                is RestoreException.ExpiredLinkException -> fallback?.invoke()
                is RestoreException.NetworkException,
                is RestoreException.ServerException -> showMessage(throwable.message)

                is RestoreException.InvalidCredentialsException -> openChangePassword()
                is RestoreException.DecodeException -> accountHelper.resume(ResourceUtils.appContext())
                    .subscribeBy(onComplete = {
                        showMessage(throwable.message)
                    }, onError = {
                        showMessage(throwable.message)
                    })
            }
        } else fallback?.invoke()
    }

    override fun startPurchase(
        actions: ApiActions,
        onSuccess: (Response, ResponseAction) -> Unit,
        onCancel: () -> Unit,
        onError: (Throwable) -> Unit,
        hasActionSkip: Boolean
    ) {
        // Without a FragmentActivity no dialog can open, so the caller gets an
        // UnknownErrorException instead.
        val activity = lifecycleCallbacks.currentActivity as? FragmentActivity ?: run {
            onError(UnknownErrorException())
            return
        }

        // Only the first client action is shown. checkNotNull throws when clientActions is null,
        // and first() throws when it is empty.
        ClientActionDialog.show(
            activity,
            BundlePair(
                checkNotNull(actions.clientActions).first(),
                hasActionSkip
            ).toBundle()
        ).apply {
            setResponseCallback(onSuccess)
            setCloseCallback(onCancel)
            // A null error from the dialog is replaced, so onError always receives a Throwable.
            setErrorCallback { onError(it ?: UnknownErrorException()) }
        }
    }

    override fun findPendingPurchase(code: Int, message: String?): RestoreException? {
        // Branches are tried in order, so a code set both as the invalid-credentials code and in
        // networkErrorCodes yields InvalidCredentialsException. An unmatched code gives null.
        return when {
            AppConfig.instance.invalidCredentialsErrorCode == code -> {
                RestoreException.InvalidCredentialsException(message)
            }
            AppConfig.instance.expiredLinkErrorCode == code -> {
                RestoreException.ExpiredLinkException(message)
            }
            AppConfig.instance.serverErrorCode == code -> {
                RestoreException.ServerException(message)
            }
            AppConfig.instance.networkErrorCodes.contains(code) -> {
                RestoreException.NetworkException(message)
            }

            else -> null
        }
    }

    override fun findPurchaseByProduct(field: String?, message: String?): RestoreException? {
        // A field equal to the configured label or currency is a decode error. Any other field is
        // parsed as a code: "500" goes through findPendingPurchase(500), while a non-numeric or
        // null field gives null.
        return when (field) {
            AppConfig.instance.label,
            AppConfig.instance.currency, -> {
                RestoreException.DecodeException(message)
            }

            else -> field?.toIntOrNull()?.let {
                findPendingPurchase(it, message)
            }
        }
    }
}

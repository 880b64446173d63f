/*
 * Runs code-based payment confirmation from data left in a shared scope. prepareConfirmation reads
 * the stored confirmation result once and keeps its payment response. submitCode and resend both
 * read that response's id, so they need prepareConfirmation to have succeeded first, or the
 * lateinit property throws. Entered codes go to confirmPayment, and the response's error code
 * picks one of three paths: clear the code for another try, save the id and open the status
 * screen, or log the failure and show a generic error. Resend asks submitOrder for a new code and
 * restarts the timer only on success.
 */
package com.zenleza.mockup.transfer.common.confirmation.v2

import com.zenleza.mockup.contracts.ClassProvider
import com.zenleza.mockup.contracts.ErrorHandler
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.transfer.PaymentService
import com.zenleza.mockup.core.domain.model.common.VerificationMethod
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.requireNotNull
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.payment.dto.confirmation.ConfirmationRequest
import com.zenleza.mockup.payment.dto.confirmation.ConfirmationResult
import com.zenleza.mockup.drawable.StringResources
import com.zenleza.mockup.format.subscribeCompletable
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.exceptions2.PaymentException
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.antifraud.PaymentResponse
import com.zenleza.mockup.shared.payments.model.response.getFirstPayment
import com.zenleza.mockup.transfer.common.confirmation.BasePaymentConfirmationViewModel
import com.zenleza.mockup.transfer.common.confirmation.ConfirmationUpdate
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Router

class V2PaymentConfirmationViewModel(
    private val interactor: PaymentService,
    navigateAction: NavigationAction,
    private val scope: Scope,
    private val screenFactory: ScreenFactory,
    userRepository: ProfileSource,
    router: Router,
    componentClassProvider: ClassProvider,
    private val crashlyticsDelegate: ErrorHandler
) : BasePaymentConfirmationViewModel(userRepository, router, componentClassProvider) {

    /**
     * Retry responses change this object's id and confirmationDigits, so a later submit uses the
     * id from the latest response.
     */
    private lateinit var paymentList: PaymentResponse

    override fun prepareConfirmation() {
        // The payment data is taken from the shared scope only once
        if (!::paymentList.isInitialized) {
            // The scope key is the TypeToken's toString, the same scheme saveStatusAndNotify uses
            // for the id. When nothing is stored, the screen exits and paymentList stays
            // uninitialized.
            val responseData = scope.getValue<ConfirmationResult>(object : TypeToken<ConfirmationResult>() {}.toString())
            if(responseData == null) {
                LogDispatcher.logMessage("Payment confirmation data is not found")
                router.exit()
                return
            }
            // Throws ClassCastException if the stored result is any other
            // ConfirmationResult subtype.
            paymentList = (responseData as ConfirmationResult.PaymentListResult).paymentList
            val confirmationType = paymentList.confirmationType
            confirmationType.requireNotNull()
            currentConfirmationType = confirmationType.requireNotNull()
            val navigationData = requireNotNull(scope.getValue<NavigationAction>(object : TypeToken<NavigationAction>() {}.toString()))
        }
    }

    override fun submitCode(code: String) {
        val id = paymentList.id
        id.requireNotNull()
        val confirm = interactor.confirmPayment(id.requireNotNull(), code)
        // On failure the entered code is cleared and the throwable's message is shown, which may
        // be null.
        bindToLifecycle(confirm.doProgressDialogOnLifecycle().subscribeMaybe(
            { processConfirmResult(it) },
            {
                showState(ConfirmationUpdate.CodeClearedUpdate)
                showMessage(it.message)
            }
        ))
    }

    override fun resend(confirmationType: VerificationMethod) {
        // The code field is cleared before the request, so stale digits never stay on screen while
        // a new code is pending.
        showState(ConfirmationUpdate.CodeClearedUpdate)
        val request = ConfirmationRequest(confirmationType)
        val id = paymentList.id
        id.requireNotNull()
        bindToLifecycle(interactor.submitOrder(id.requireNotNull(), request)
            .doProgressDialogOnLifecycle().subscribeCompletable(
                {
                    // The confirmation type changes only after submitOrder completes. A failed
                    // resend keeps the previous type and timer.
                    currentConfirmationType = confirmationType.requireNotNull()
                    setupConfirmation()
                    startTimer(reinitialize = true)
                },
                { showMessage(it.message) }
            ))
    }

    private fun processConfirmResult(response: PaymentResponse) {
        // Both configured retry codes take the first branch. A 0 with an id means success, while a
        // 0 without an id falls into the generic error. Any other value, including null, is logged
        // and shown as the generic error.
        when(response.errorCode) {
            AppConfig.instance.wrongCodeErrorCode, AppConfig.instance.codeRejectedErrorCode -> {
                // The response's id replaces the stored one, so the next attempt confirms against
                // what the server returned, even when that is null.
                paymentList.id = response.id
                paymentList.confirmationDigits = response.confirmationDigits
                showState(ConfirmationUpdate.CodeClearedUpdate)
                // A server message is shown only when errorMsgs exists and has a first element.
                response.errorMsgs?.firstOrNull()?.let { showMessage(it) }
            }
            0 -> {
                if (response.id != null) {
                    val id = response.id
                    id.requireNotNull()
                    saveStatusAndNotify(id)
                } else {
                    logProviderError(response.errorCode, response)
                    showMessage(ResourceUtils.getString(StringResources.error_common_unknown))
                }
            }
            else -> {
                logProviderError(response.errorCode, response)
                showMessage(ResourceUtils.getString(StringResources.error_common_unknown))
            }
        }
    }

    private fun saveStatusAndNotify(id: String?) {
        // The id is written into the scope before navigating. The status screen's bundle carries
        // only the scope id.
        id?.let { scope.setValue(object : TypeToken<String>() {}.toString(), id) }
        router.navigateTo(screenFactory.getScreen(ScreenType.PAYMENT_OPERATION_STATUS, scope.id.toBundle()))
    }

    private fun logProviderError(errorCode: Int?, response: PaymentResponse) {
        // Safe calls turn a missing first payment or provider into the text "null", so logging
        // never throws on a partial response.
        val data = "errorCode = $errorCode, " +
                "to.provider = ${response.getFirstPayment()?.to?.provider}, " +
                "from.provider = ${response.getFirstPayment()?.from?.provider}"
        crashlyticsDelegate.handleError(PaymentException(data))
    }
}

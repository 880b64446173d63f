/*
 * Confirms a payment with a four-digit push code. It reads the payment list from the shared Scope
 * at construction, and onFirstCreate fills in the description texts and starts a resend countdown.
 * User actions either submit a code, which goes to PaymentService.confirmPayment and is sorted by
 * handleResponse into retry, success or reported failure, or request a new push. On success the
 * operation id is written into the same Scope, and the router opens the operation-status screen
 * with that scope's id. On a wrong or rejected code the stored paymentResponse is updated in
 * place, so later submits and resends use the id from the latest reply.
 */
package com.zenleza.mockup.transfer.common.confirmation

import com.zenleza.mockup.contracts.ErrorHandler
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.transfer.PaymentService
import com.zenleza.mockup.core.domain.model.common.VerificationMethod
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.format.MoneyFormatter
import com.zenleza.mockup.format.subscribeCompletable
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.payment.dto.confirmation.ConfirmationRequest
import com.zenleza.mockup.payment.dto.confirmation.ConfirmationResult as PaymentConfirmationData
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.antifraud.PaymentProvider
import com.zenleza.mockup.antifraud.PaymentResponse
import com.zenleza.mockup.antifraud.PaymentResponseHelper
import com.zenleza.mockup.exceptions2.PaymentException
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.drawable.StringResources
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import ru.terrakok.cicerone.Router
import java.util.concurrent.TimeUnit

class PushPaymentConfirmationViewModel(private val userRepository: ProfileSource,
                                       private val interactor: PaymentService,
                                       private val screenFactory: ScreenFactory,
                                       private val crashlyticsDelegate: ErrorHandler,
                                       private val router: Router,
                                       private val scope: Scope) : UpdatesViewModel<ConfirmationAction, ConfirmationUpdate2>() {

    private var timeLeft: Long = AppConfig.instance.codeResendSeconds.toLong()
    private var disposable: Disposable? = null
    // Scope values are keyed by the string form of a TypeToken
    private val paymentData: PaymentConfirmationData.PaymentListResult = scope.getValue<Any>(
            object : TypeToken<PaymentConfirmationData>() {}.toString()) as PaymentConfirmationData.PaymentListResult
    /**
     * Same object as paymentData.paymentList; handleResponse changes its id and confirmationDigits
     * instead of replacing it.
     */
    private var paymentResponse: PaymentResponse = paymentData.paymentList


    private fun openOperationStatus(operationId: String?) {
        // A null id skips the scope write but still navigates.
        if (operationId != null) {
            scope.setValue(object : TypeToken<String>() {}.toString(), operationId)
        }
        // Only the scope id goes into the bundle; the operation id travels through the Scope entry
        // written above.
        router.navigateTo(screenFactory.getScreen(ScreenType.PAYMENT_OPERATION_STATUS, scope.id.toBundle()))
    }

    private fun submitPaymentCode(code: String) {
        // Codes of any other length are ignored without feedback, so nothing is sent until exactly
        // four characters are entered.
        if (code.length == 4) {
            bindToLifecycle(interactor.confirmPayment(Preconditions.requireNotNull(paymentResponse.id), code)
                    .doProgressDialogOnLifecycle()
                    .subscribeMaybe({
                        // The reply is classified by handleResponse; the error branch resets the
                        // input the same way a wrong or rejected code does.
                        handleResponse(it)
                    }, { error ->
                        showState(ConfirmationUpdate2.CodeClearedUpdate)
                        showState(ConfirmationUpdate2.CodeErrorUpdate)
                        showState(ConfirmationUpdate2.CodeFocusUpdate)
                        showMessage(error.message)
                    }))
        }
    }

    private fun handleResponse(paymentResponse: PaymentResponse) {
        // Example: errorCode 0 with an id opens the status screen, while 0 with a null id, or a
        // code other than 0 and the two configured code errors, is reported and shown as a generic
        // error.
        when (paymentResponse.errorCode) {
            AppConfig.instance.wrongCodeErrorCode,
            AppConfig.instance.codeRejectedErrorCode -> {
                // The this. prefix is needed because the parameter shadows the property; copying
                // the id makes the next confirmPayment or submitOrder call use the id from this
                // reply.
                this.paymentResponse.id = paymentResponse.id
                this.paymentResponse.confirmationDigits = paymentResponse.confirmationDigits
                showState(ConfirmationUpdate2.CodeClearedUpdate)
                showState(ConfirmationUpdate2.CodeErrorUpdate)
                showState(ConfirmationUpdate2.CodeFocusUpdate)
                // Only the first error message, if any, is shown.
                paymentResponse.errorMsgs?.firstOrNull()?.let {
                    showMessage(it)
                }
            }
            0 -> {
                val operationId = paymentResponse.id
                if (operationId != null) {
                    openOperationStatus(operationId)
                } else {
                    reportPaymentError(paymentResponse.errorCode, paymentResponse)
                    showMessage(ResourceUtils.getString(StringResources.error_common_unknown))
                }
            }
            else -> {
                reportPaymentError(paymentResponse.errorCode, paymentResponse)
                showMessage(ResourceUtils.getString(StringResources.error_common_unknown))
            }
        }
    }

    private fun requestPushCode() {
        showState(ConfirmationUpdate2.CodeClearedUpdate)
        val confirmationRequest = ConfirmationRequest(VerificationMethod.PUSH)
        // Uses the current payment id, which a wrong-code reply may have replaced; the countdown
        // restarts only after the request completes, and on failure the timer is left as it was.
        bindToLifecycle(interactor.submitOrder(Preconditions.requireNotNull(paymentResponse.id), confirmationRequest)
                .doProgressDialogOnLifecycle()
                .subscribeCompletable({
                    showState(ConfirmationUpdate2.CodeFocusUpdate)
                    startTimer()
                }, { error ->
                    showMessage(error.message)
                }))
    }

    private fun reportPaymentError(errorCodeType: Int?, paymentResponse: PaymentResponse) {
        // Produces text such as errorCode = 7, to.provider = CARD, from.provider = null; a missing
        // payment or provider is appended as null.
        val report = StringBuilder()
        report.append("errorCode = ")
                .append(errorCodeType)
                .append(", ")
                .append("to.provider = ")
                .append(PaymentResponseHelper.getFirstPayment(paymentResponse)?.to?.provider)
                .append(", ")
                .append("from.provider = ")
                .append(PaymentResponseHelper.getFirstPayment(paymentResponse)?.from?.provider)
        crashlyticsDelegate.handleError(PaymentException(report.toString()))
    }

    /**
     * timeLeft is never reassigned in this class, so every restart counts down from the full
     * AppConfig.codeResendSeconds again.
     */
    private fun startTimer() {
        stopTimer()
        showState(ConfirmationUpdate2.TimerShownUpdate)
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // interval emits 0, 1, 2 and so on, so with timeLeft 60 the view shows 60 down
                    // to 0, the last about 60 seconds after the start.
                    onTimerTick(timeLeft - it)
                }, ErrorLogConsumer)
    }

    private fun onTimerTick(tick: Long) {
        showState(ConfirmationUpdate2.TimeLeftUpdate(tick))
        // Stopping at exactly 0 keeps the count from going negative, and the resend control
        // appears only then.
        if (tick == 0L) {
            stopTimer()
            showState(ConfirmationUpdate2.ResendShownUpdate)
        }
    }

    private fun stopTimer() {
        disposable?.dispose()
    }

    /**
     * ResendCode goes straight to a new push request whether or not the countdown has finished.
     */
    override fun handleAction(action: ConfirmationAction) {
        when (action) {
            is ConfirmationAction.SubmitCode -> submitPaymentCode(action.code)
            is ConfirmationAction.ResendCode -> requestPushCode()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing here stops the interval from posting ticks after the view model is cleared.
        stopTimer()
    }

    override fun onFirstCreate() {
        val firstPayment = PaymentResponseHelper.getFirstPayment(paymentResponse)
        // The three card providers share one label, and providers not listed give null.
        val transferType = when (firstPayment?.to?.provider) {
            PaymentProvider.WEBMONEY -> ResourceUtils.getString(StringResources.payments_operation_type_to_webmoney)
            PaymentProvider.YANDEX_MONEY -> ResourceUtils.getString(StringResources.payments_operation_type_to_yandex_money)
            PaymentProvider.QIWI -> ResourceUtils.getString(StringResources.payments_operation_type_to_qiwi)
            PaymentProvider.EPAYMENTS_WALLET -> ResourceUtils.getString(StringResources.payments_operation_type_to_epayments)
            PaymentProvider.CARD,
            PaymentProvider.CARD_SAVE,
            PaymentProvider.CARD_TOKEN -> ResourceUtils.getString(StringResources.payments_operation_type_to_bank_card)
            PaymentProvider.MOBILE_PHONE -> ResourceUtils.getString(StringResources.payments_operation_type_to_mobile_phone)
            PaymentProvider.BANK -> ResourceUtils.getString(StringResources.payments_operation_type_to_bank_account)
            else -> null
        }
        // Each argument is wrapped in b tags, so the resulting text carries markup; the amount
        // must be present and is formatted with the source currency.
        val strDesc = String.format(ResourceUtils.getString(StringResources.payments_confirmation_payment_description),
                "<b>$transferType</b>",
                "<b>${paymentData.message}</b>",
                "<b>${MoneyFormatter.formatCurrency(Preconditions.requireNotNull(firstPayment?.from?.amount),
                        firstPayment?.from?.currency)}</b>")

        val profile = Preconditions.requireNotNull(userRepository.getProfile())
        // The push challenge text is preferred, and the profile's trusted device name is the
        // fallback shown to the user.
        val phoneNumber = paymentResponse.challenge
                ?: profile.trustedDeviceName
        val description = String.format(ResourceUtils.getString(StringResources.payments_confirmation_description),
                "<b>$phoneNumber</b>")
        showState(ConfirmationUpdate2.DescriptionUpdate(description))
        showState(ConfirmationUpdate2.PaymentDescriptionUpdate(strDesc))
        // No push is requested here; the first countdown starts at once, and a new push is sent
        // only on ResendCode.
        showState(ConfirmationUpdate2.CodeFocusUpdate)
        startTimer()
    }

    /**
     * Passed as the onError handler of the countdown subscription, so a stream error is logged
     * instead of reaching RxJava's global handler as an unhandled error.
     */
    internal object ErrorLogConsumer : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            LogDispatcher.logMessage(e)
        }
    }
}

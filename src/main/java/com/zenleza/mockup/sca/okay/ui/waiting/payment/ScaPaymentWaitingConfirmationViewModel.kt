/*
 * Drives the waiting step of a payment that needs SCA confirmation. At construction it reads a
 * PaymentListResult from the shared scope; that result supplies the operation id and the challenge
 * text used in the description. onConfirmed asks the service to confirm the payment, then
 * handleOperationResult either stores the returned id in the same scope and opens the payment
 * status screen, or reports the failure and opens a status screen through a new scope.
 * onResendRequested resubmits the order with SCA and restarts the base class timer and polling.
 */
package com.zenleza.mockup.sca.okay.ui.waiting.payment

import com.zenleza.mockup.exceptions2.PaymentException
import com.zenleza.mockup.antifraud.PaymentResponse
import com.zenleza.mockup.antifraud.PaymentResponseHelper
import com.zenleza.mockup.contracts.ConfigHolder
import com.zenleza.mockup.contracts.ErrorHandler
import com.zenleza.mockup.enrollment.AccountRepository
import com.zenleza.mockup.transfer.PaymentService
import com.zenleza.mockup.core.domain.model.common.VerificationMethod
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.preNotNull
import com.zenleza.mockup.format.subscribeCompletable
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.payment.dto.confirmation.ConfirmationRequest
import com.zenleza.mockup.payment.dto.confirmation.ConfirmationResult
import com.zenleza.mockup.sca.StringResourceIds
import com.zenleza.mockup.sca.okay.ui.waiting.ScaWaitingConfirmationViewModel
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.createScope
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Router

class ScaPaymentWaitingConfirmationViewModel(
    private val interactor: PaymentService,
    private val scope: Scope,
    scaInteractor: AccountRepository,
    private val router: Router,
    private val screenFactory: ScreenFactory,
    remoteConfigManager: ConfigHolder,
    private val crashlyticsDelegate: ErrorHandler,
    navigateAction: NavigationAction
) : ScaWaitingConfirmationViewModel(screenFactory, scaInteractor, remoteConfigManager, router) {


    // Scope values are keyed by the string form of their type token
    private val paymentListResult = requireNotNull(
        scope.getValue(object : TypeToken<ConfirmationResult>() {}.toString())
    ) as ConfirmationResult.PaymentListResult
    /**
     * Construction fails if the scope has no ConfirmationResult or holds a subtype other than
     * PaymentListResult; the payment list kept here feeds operationId and the subtitle.
     */
    private val paymentResponse = paymentListResult.paymentList


    override val title: String = ResourceUtils.getString(StringResourceIds.sca_payment_title)
    private val description: String = ResourceUtils.getString(StringResourceIds.sca_payment_description)
    /**
     * May be null when the response has no challenge, and is passed on unchanged as
     * descriptionArgument.
     */
    private val subtitle: String? = paymentResponse.challenge
    override val infoText = ResourceUtils.getString(StringResourceIds.sca_waiting_confirmation_info_text)
    private val paymentCancelledText = ResourceUtils.getString(StringResourceIds.sca_payment_cancelled)

    /**
     * Read once at construction, so confirm and resend both use this same id.
     */
    override val operationId: String = paymentResponse.id.let { id ->
        preNotNull(id)
        id
    }

    override val descriptionFormat: String get() = description

    override val descriptionArgument: String? get() = subtitle

    /**
     * A failed request shows the error and calls router.exit(). Any response, even one with an error
     * code, goes to handleOperationResult.
     */
    override fun onConfirmed() {
        bindToLifecycle(interactor.confirmPayment(operationId, null).doProgressDialogOnLifecycle().subscribeMaybe(
            onSuccess = ::handleOperationResult,
            onError = {
                showMessage(it.message, true)
                router.exit()
            }
        ))
    }

    /**
     * Example: errorCode 0 with id "p1" opens the payment status screen with "p1" stored;
     * errorCode 29027 shows the fixed cancelled title and text; any other code with errorMsgs
     * ["Limit"] shows the cancelled title with "Limit".
     */
    private fun handleOperationResult(paymentResponse: PaymentResponse) {
        // A null errorCode fails this test, because null == 0 is false, so such a response takes
        // the failure branch.
        if (paymentResponse.errorCode == 0 && paymentResponse.id != null) {
            val id = paymentResponse.id
            preNotNull(id)
            routeToPaymentStatus(id)
        } else {
            // Every failure is reported to the error handler before the screen changes.
            logFailure(paymentResponse.errorCode, paymentResponse)
            if (paymentResponse.errorCode != null && paymentResponse.errorCode == 29027) {
                showStatusScreen(
                    title = ResourceUtils.getString(StringResourceIds.sca_payment_cancelled_title),
                    description = ResourceUtils.getString(StringResourceIds.sca_payment_cancelled)
                )
            } else {
                // firstOrNull covers both a null and an empty message list, and either one falls
                // back to the generic unknown-error text.
                val message = paymentResponse.errorMsgs?.firstOrNull() ?: ResourceUtils.getString(StringResourceIds.error_common_unknown)
                showStatusScreen(ResourceUtils.getString(StringResourceIds.sca_payment_cancelled_title), message)
            }
        }
    }

    /**
     * Uses a fresh scope holding only the Pair, under the same key the status fragment reads.
     * replaceScreen swaps out the waiting screen, so back from the status screen does not return
     * here.
     */
    private fun showStatusScreen(title: String, description: String) {
        val scopeStatus = createScope {
            setValue(object : TypeToken<Pair<String, String>>() {}.toString(), Pair(title, description))
        }
        router.replaceScreen(screenFactory.getScreen(ScreenType.SCA_CONFIRMATION_STATUS, scopeStatus.id.toBundle()))
    }

    private fun logFailure(errorCode: Int?, paymentResponse: PaymentResponse) {
        // getFirstPayment is called once per provider, and a missing payment or provider shows up
        // as "null" in the logged text.
        val extra = "errorCode = $errorCode, to.provider = ${PaymentResponseHelper.getFirstPayment(paymentResponse)?.to?.provider}, " +
                "from.provider = ${PaymentResponseHelper.getFirstPayment(paymentResponse)?.from?.provider}"
        crashlyticsDelegate.handleError(PaymentException(extra))
    }

    /**
     * On completion the countdown and polling restart for the same operationId; on error the
     * message is shown and the router exits this flow.
     */
    override fun onResendRequested() {
        bindToLifecycle(
            interactor.submitOrder(operationId, ConfirmationRequest(VerificationMethod.SCA))
                .doProgressDialogOnLifecycle()
                .subscribeCompletable(
                    onComplete = {
                        startTimer()
                        startPolling(operationId)
                    },
                    onError = {
                        showMessage(it.message)
                        router.exit()
                    })
        )
    }

    /**
     * Reuses the existing scope rather than a new one, so the next screen sees the original
     * ConfirmationResult plus the id stored under the String key; a null id skips storing but
     * still navigates.
     */
    private fun routeToPaymentStatus(id: String?) {
        id?.let { scope.setValue(object : TypeToken<String>() {}.toString(), it) }
        router.replaceScreen(screenFactory.getScreen(ScreenType.PAYMENT_OPERATION_STATUS, scope.id.toBundle()))
    }

}

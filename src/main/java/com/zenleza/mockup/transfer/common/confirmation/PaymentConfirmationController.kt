package com.zenleza.mockup.transfer.common.confirmation

import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.antifraud.PaymentResponse
import com.zenleza.mockup.enrollment.AccountRepository
import com.zenleza.mockup.enrollment.EnrollmentManager
import com.zenleza.mockup.transfer.PaymentService
import com.zenleza.mockup.drawable.R
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.createScope
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.concurrent.TimeUnit
import ru.terrakok.cicerone.Router

/**
 *  Controller that operates with [sca]
 *
 *  @property sca - [EnrollmentManager]
 *  @property resultListener - [((Boolean) -> Unit)]
 *  @property paymentInteractor - [PaymentService]
 *  @property scaInteractor - [AccountRepository]
 */
class PaymentConfirmationController(
    private val sca: EnrollmentManager,
    private val paymentInteractor: PaymentService,
    private val scaInteractor: AccountRepository,
    private val router: Router,
    private val screenFactory: ScreenFactory
) {

    /**
     * This is assigned in start, so navigateToStatus must not run before start.
     */
    private lateinit var scope: Scope

    var resultListener: ((Boolean) -> Unit)? = null
    private val disposables = CompositeDisposable()
    private var statusDisposable: Disposable? = null

    /**
     * Start polling
     *
     * @param requestId - [String]
     * @param onError - [((Throwable) -> Unit]
     */
    private fun subscribeToStatus(requestId: String, onError: ((Throwable) -> Unit)?) {
        // Each status result either loads the payment once canContinueConfirmation is true, or
        // subscribes again with the same requestId. Each round replaces the previous round's disposable.
        val disposable = scaInteractor.loadItems(requestId)
            .delay(2L, TimeUnit.SECONDS)
            .subscribe({
                if (it.isCanContinueConfirmation)
                    loadPaymentList(requestId, onError)
                else
                    subscribeToStatus(requestId, onError)
            }, {
                onError?.invoke(it)
            })
        statusDisposable?.let { disposables.delete(it) }
        statusDisposable = disposable
        disposables.add(disposable)
    }

    /**
     * Processing the result depending on the payment status
     *
     * @param payment - [PaymentResponse]
     */
    private fun handleResult(payment: PaymentResponse) {
        // The listener receives false before any navigation, whatever the outcome.
        resultListener?.invoke(false)
        // Only errorCode 0 together with a non-null id counts as success. Otherwise the first
        // error message is used, or the default cancelled text.
        if (payment.errorCode == 0 && payment.id != null)
            navigateToStatus(payment)
        else {
            val title = ResourceUtils.getString(R.string.sca_payment_cancelled_title)
            val description =
                payment.errorMsgs?.firstOrNull() ?: ResourceUtils.getString(R.string.sca_payment_cancelled)
            navigateToScaStatus(title, description)
        }
    }

    /**
     * Navigate to the payment status screen
     *
     * @param response - [PaymentResponse]
     */
    private fun navigateToStatus(response: PaymentResponse) {
        val paymentId = response.id
        Preconditions.requireNotNull(paymentId)
        paymentId?.let {
            // The key is the TypeToken string for String, so the reader must use the same key.
            scope.setValue(object : TypeToken<String>() {}.toString(), it)
        }
        // This reuses the scope passed to start, while navigateToScaStatus creates a fresh one.
        val screen = screenFactory.getScreen(ScreenType.PAYMENT_OPERATION_STATUS, scope.id.toBundle())
        router.navigateTo(screen)
    }

    /**
     * Navigate to the SCA payment status screen
     *
     * @param title - [String]
     * @param description - [String]
     */
    private fun navigateToScaStatus(title: String, description: String) {
        val value = title to description
        // The new scope holds the (title, description) pair, keyed by the Pair<String, String>
        // type token string.
        val scope = createScope {
            setValue(object : TypeToken<Pair<String, String>>() {}.toString(), value)
        }
        val screen = screenFactory.getScreen(ScreenType.SCA_CONFIRMATION_STATUS, scope.id.toBundle())
        router.navigateTo(screen)
    }

    /**
     * Get payment information and navigate to the payment status screen
     *
     * @param requestId - [String]
     * @param onError - [((Throwable) -> Unit]
     */
    private fun loadPaymentList(requestId: String, onError: ((Throwable) -> Unit)?) {
        disposables.add(
            paymentInteractor.confirmPayment(requestId, null).subscribeMaybe(
                onSuccess = {
                    handleResult(it)
                },
                onError = { onError?.invoke(it) }
            )
        )
    }

    fun dispose() {
        disposables.dispose()
    }

    fun start(
        paymentList: PaymentResponse,
        scope: Scope,
        navigationAction: NavigationAction?,
        onError: ((Throwable) -> Unit)?
    ) {
        this.scope = scope
        sca.markAuthStarted()
        disposables.add(sca.awaitAuthResult()
            .subscribeBy(
                {
                    // An error here is logged and reported as false, and onError is not called.
                    LogDispatcher.log(it)
                    resultListener?.invoke(false)
                }, { authorized ->
                    resultListener?.invoke(authorized)
                    // When authorization fails, the listener gets false and no polling starts.
                    if (authorized) {
                        val paymentId = paymentList.id
                        Preconditions.requireNotNull(paymentId)
                        subscribeToStatus(paymentId as String, onError)
                    }
                }
            ))
    }
}

/*
 * Drives a screen that polls the server until an operation is confirmed, while a countdown runs on
 * screen. onFirstCreate sends the texts, then starts the timer and the first poll. Each
 * unconfirmed result schedules the next poll, and a confirmed one calls onConfirmed. Polling stops
 * when the timer expires, on a 404 error, or when the view model is cleared; other errors show a
 * message and leave the screen. Subclasses supply the texts, the operation id and the confirm and
 * resend handlers.
 */
package com.zenleza.mockup.sca.okay.ui.waiting

import com.zenleza.mockup.exceptions.ApiErrorException
import com.zenleza.mockup.contracts.ConfigHolder
import com.zenleza.mockup.enrollment.AccountRepository
import com.zenleza.mockup.device.auth.ConfirmationCheckResponse
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import ru.terrakok.cicerone.Router
import java.util.concurrent.TimeUnit
import kotlin.math.abs

abstract class ScaWaitingConfirmationViewModel(
    private val screenFactory: ScreenFactory,
    private val scaInteractor: AccountRepository,
    private val remoteConfigManager: ConfigHolder,
    private val router: Router
) : UpdatesViewModel<ScaWaitingConfirmationAction, ScaWaitingConfirmationUpdate>() {

    /**
     * Holds the current poll so that a new poll, showResend and onCleared can dispose it; at most
     * one poll runs at a time.
     */
    private var disposable: Disposable? = null

    abstract val title: String
    abstract val descriptionFormat: String
    abstract val descriptionArgument: String?
    abstract val infoText: String
    abstract val operationId: String
    abstract fun onConfirmed()
    abstract fun onResendRequested()
    /**
     * The config value is in seconds, so 60 gives a 60000 ms countdown.
     */
    private val timeoutMillis: Long
        get() = remoteConfigManager.config.scaWaitingTimeout * 1000L

    private fun handleError(e: Throwable) {
        // A 404 means the operation is gone: stop polling and offer a resend
        if (e is ApiErrorException && abs(e.apiError.errorCode) == 404) {
            showResend()
        } else {
            showMessage(e.message, true)
            router.exit()
        }
    }

    private fun handleOperationStatus(company: ConfirmationCheckResponse, operationId: String) {
        // Not yet confirmed, so poll again; checks repeat about every three seconds plus request
        // time.
        return if (company.isCanContinueConfirmation) onConfirmed()
        else startPolling(operationId)
    }

    override fun onAction(action: ScaWaitingConfirmationAction) {
        when (action) {
            ScaWaitingConfirmationAction.TimerExpiredAction -> showResend()
            ScaWaitingConfirmationAction.NoAccessAction -> resetOtp()
            ScaWaitingConfirmationAction.ResendAction -> onResendRequested()
        }
    }

    protected fun startPolling(operationId: String) {
        disposable?.dispose()
        // The result is held back three seconds and delivered on the main thread before it is
        // handled.
        disposable = scaInteractor.loadItems(operationId)
            .delay(3L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .subscribe(
                Consumer { handleOperationStatus(it, operationId) },
                Consumer { handleError(it) }
            )
    }

    private fun resetOtp() {
        router.replaceScreen(
            screenFactory.getScreen(ScreenType.RESET_OTP)
        )
    }

    protected fun startTimer() {
        showState(ScaWaitingConfirmationUpdate.TimerUpdate(timeoutMillis))
    }

    protected fun showResend() {
        showState(ScaWaitingConfirmationUpdate.ResendVisibleUpdate)
        disposable?.dispose()
    }

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
    }

    override fun onFirstCreate() {
        showState(ScaWaitingConfirmationUpdate.TitleUpdate(title))
        showState(ScaWaitingConfirmationUpdate.DescriptionUpdate(descriptionFormat, descriptionArgument))
        showState(ScaWaitingConfirmationUpdate.InfoTextUpdate(infoText))
        startTimer()
        startPolling(operationId)
    }

}

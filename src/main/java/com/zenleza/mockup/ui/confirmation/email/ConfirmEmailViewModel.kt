/*
 * Runs email code confirmation without fixing how the code is checked: subclasses supply the email
 * and implement verifyCode and resendCode. onAction routes typed codes and resend taps, and the
 * protected helpers let subclasses post screen commands. On first show it starts a resend
 * countdown that ends by offering resend help.
 */
package com.zenleza.mockup.ui.confirmation.email

import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.mvp.arch.router.DeferringStrategy
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import java.util.concurrent.TimeUnit

abstract class ConfirmEmailViewModel : UpdatesViewModel<ConfirmEmailAction, ConfirmEmailUpdate>() {

    /**
     * Limits the countdown to one start per view model, while onCreateShown reposts the email
     * every time it runs.
     */
    private var firstLaunch = true

    abstract val email: String

    abstract fun verifyCode(code: String)

    abstract fun resendCode()

    // Verification starts only once all six characters have been entered.
    private fun submitIfComplete(code: String) {
        if (code.length == 6) {
            verifyCode(code)
        }
    }

    override fun onAction(action: ConfirmEmailAction) {
        when (action) {
            is ConfirmEmailAction.CodeEntered -> submitIfComplete(action.code)
            is ConfirmEmailAction.ResendAction -> resendCode()
        }
    }

    /**
     * The error, clear and keyboard commands pass DeferringStrategy, unlike EmailSent, TimerTick
     * and ShowResendHelp, which use postViewUpdate's default.
     */
    protected fun showError() {
        postViewUpdate(ConfirmEmailUpdate.ShowError, DeferringStrategy)
    }

    protected fun clearCode() {
        postViewUpdate(ConfirmEmailUpdate.ClearCode, DeferringStrategy)
    }

    protected fun hideKeyboard() {
        postViewUpdate(ConfirmEmailUpdate.HideKeyboard, DeferringStrategy)
    }

    protected fun showKeyboard() {
        postViewUpdate(ConfirmEmailUpdate.ShowKeyboard, DeferringStrategy)
    }

    // Counts down once per second, then offers to resend the code.
    protected fun startTimer() {
        // The interval emits tick 0 at once, and take(AppConfig.instance.codeResendSeconds) keeps ticks 0 to
        // codeResendSeconds-1. So the label counts from codeResendSeconds down to 1 and never shows 0. With 3
        // it shows 3, 2, 1, then completion posts ShowResendHelp.
        val timer = Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(AppConfig.instance.codeResendSeconds.toLong())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ ticks ->
                postViewUpdate(ConfirmEmailUpdate.TimerTick(AppConfig.instance.codeResendSeconds - ticks))
            }, ErrorLogger.ERROR_LOGGER, {
                postViewUpdate(ConfirmEmailUpdate.ShowResendHelp)
            })
        // startTimer keeps no reference to the subscription, so a second call runs a second
        // countdown alongside the first.
        bindToLifecycle(timer)
    }

    override fun onCreateShown() {
        postViewUpdate(ConfirmEmailUpdate.EmailSent(email))
        if (firstLaunch) {
            firstLaunch = false
            startTimer()
        }
    }

    /**
     * Logs any error from the countdown stream through LogDispatcher, and every subscription
     * shares the single ERROR_LOGGER instance.
     */
    private class ErrorLogger : Consumer<Throwable> {

        override fun accept(t: Throwable) {
            LogDispatcher.logMessage(t)
        }

        companion object {
            @JvmField
            val ERROR_LOGGER = ErrorLogger()
        }
    }

}

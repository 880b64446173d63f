/*
 * Base view model for confirming a phone number by a missed call. Subclasses supply the prefix,
 * the description, code submission and the call/SMS re-request handlers. The base class turns
 * actions into calls to these handlers. On first create it shows the prefix and description and
 * starts a countdown. When the countdown finishes, it reveals the "did not receive" button. The
 * protected helpers post one-off updates: clearing the code, showing an error, or hiding or
 * showing the keyboard.
 */
package com.zenleza.mockup.ui.missedcall.confirmation

import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.mvp.arch.router.DeferringStrategy
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import java.util.concurrent.TimeUnit

abstract class MissedCallConfirmationViewModel : UpdatesViewModel<MissedCallAction, MissedCallConfirmationUpdate>() {

    abstract val prefix: String
    abstract fun submitCode(code: String)
    abstract fun onSmsSelected()
    abstract fun onCallSelected()
    abstract val descriptionText: String

    // Indices follow the picker order: call option first, then SMS.
    private fun onOptionSelected(index: Int) {
        // Any index other than 0 or 1 is ignored.
        when (index) {
            0 -> onCallSelected()
            1 -> onSmsSelected()
        }
    }

    private fun onCodeEntered(code: String) {
        // Only a code of exactly four characters is submitted, so a code is submitted each time
        // the input reaches four characters.
        if (code.length == 4) submitCode(code)
    }

    /**
     * Cancel falls into the else branch and does nothing here.
     */
    override fun handleAction(action: MissedCallAction) = when (action) {
        is MissedCallAction.CodeEntered -> onCodeEntered(action.code)
        is MissedCallAction.OptionSelected -> onOptionSelected(action.index)
        else -> Unit
    }

    protected fun clearCode() {
        postViewUpdate(MissedCallConfirmationUpdate.Reset, DeferringStrategy)
    }

    protected fun showInitialState() {
        showState(MissedCallConfirmationUpdate.PrefixChanged(prefix))
        showState(MissedCallConfirmationUpdate.DescriptionText(descriptionText))
        startTimer()
    }

    protected fun showCodeError() {
        postViewUpdate(MissedCallConfirmationUpdate.CodeError, DeferringStrategy)
    }

    protected fun hideKeyboard() {
        postViewUpdate(MissedCallConfirmationUpdate.HideKeyboard, DeferringStrategy)
    }

    /** Brings the keyboard back to the code field after a refused code. */
    protected fun showKeyboard() {
        postViewUpdate(MissedCallConfirmationUpdate.ShowKeyboard, DeferringStrategy)
    }

    protected fun startTimer() {
        // interval with a zero initial delay emits 0, 1, 2, ... once a second, and take stops
        // after codeResendSeconds ticks. With 60, the screen shows 60 down to 1 and then
        // completes. With 0, it completes at once. The subscription is handed to bindToLifecycle.
        bindToLifecycle(
                Observable.interval(0L, 1L, TimeUnit.SECONDS)
                        .take(AppConfig.instance.codeResendSeconds.toLong())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer { elapsed ->
                            val total = AppConfig.instance.codeResendSeconds
                            // For example, total 60 and elapsed 59 gives 1 second left.
                            val leftSeconds = total - elapsed
                            showState(MissedCallConfirmationUpdate.TimerTick(leftSeconds))
                        }, ErrorLogger, Action {
                            // Runs only on normal completion. If the stream errors, ErrorLogger
                            // logs it and this button is not shown.
                            showState(MissedCallConfirmationUpdate.ShowDidNotReceive)
                        })
        )
    }

    override fun onFirstCreate() {
        showInitialState()
    }

    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            LogDispatcher.instance.logMessage(t)
        }
    }
}

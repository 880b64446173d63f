/*
 * Base view model for phone code confirmation that maps screen actions to the abstract submitCode,
 * resendSms and requestCall, and pushes ConfirmPhoneUpdate values back. onCreateShown shows the
 * phone each time but starts the resend countdown once; the countdown ticks each second on the
 * main thread and ends by revealing the resend button. Error, clear and keyboard commands go
 * through postViewUpdate with DeferringStrategy, the rest through showState.
 */
package com.zenleza.mockup.ui.confirmation.phone

import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.mvp.arch.router.DeferringStrategy
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import java.util.concurrent.TimeUnit

abstract class ConfirmPhoneViewModel(dataRepository: ServiceLocator) : UpdatesViewModel<ConfirmPhoneAction, ConfirmPhoneUpdate>() {

	// Stays true until the countdown has been started for the first time
	private var timerStarted: Boolean = true

	/**
	 * Default for the overridable isResendAllowed, whose result reaches the screen as the call
	 * flag when the countdown ends.
	 */
	private val resendAllowed = true

	abstract fun submitCode(code: String)

	private fun onCodeEntered(code: String) {
		// Shorter and longer codes are both ignored.
		if (code.length == 6) {
			submitCode(code)
		}
	}

	private fun onOptionSelected(index: Int) {
		// Indexes follow the bottom sheet order, SMS then call; any other index does nothing.
		when (index) {
			0 -> resendSms()
			1 -> requestCall()
		}

	}

	protected fun showCodeError() {
		postViewUpdate(ConfirmPhoneUpdate.ShowCodeError, DeferringStrategy)
	}

	protected fun clearCode() {
		postViewUpdate(ConfirmPhoneUpdate.ClearCode, DeferringStrategy)
	}

	open fun isResendAllowed(): Boolean = resendAllowed

	protected fun hideKeyboard() {
		postViewUpdate(ConfirmPhoneUpdate.HideKeyboard, DeferringStrategy)
	}

	/** Brings the keyboard back to the code field, as the e-mail confirmation does after a failed code. */
	protected fun showKeyboard() {
		postViewUpdate(ConfirmPhoneUpdate.ShowKeyboard, DeferringStrategy)
	}

	protected fun startTimer() {

		fun onTimerTick(tick: Long) {
			// With codeResendSeconds 60, ticks 0 to 59 show 60 down to 1.
			AppConfig.instance.codeResendSeconds.minus(tick).let { showState(ConfirmPhoneUpdate.Countdown(it)) }
		}

		fun onTimerComplete() {
			showState(ConfirmPhoneUpdate.ButtonVisibility(isResendAllowed()))
		}

		// take caps the ticks at codeResendSeconds, so completion follows the last tick; with 0 it
		// completes at once and the button appears without a countdown.
		Observable.interval(0, 1, TimeUnit.SECONDS).take(AppConfig.instance.codeResendSeconds.toLong())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(Consumer { onTimerTick(it) },
					ConfirmPhoneErrorLogger,
					Action { onTimerComplete() }).let { bindToLifecycle(it) }
	}

	abstract val phone: String

	abstract fun resendSms()
	abstract fun requestCall()

	override fun onAction(action: ConfirmPhoneAction) {
		when (action) {
			is ConfirmPhoneAction.ResendOptionSelected -> onOptionSelected(action.index)
			is ConfirmPhoneAction.CodeEntered -> onCodeEntered(action.code)
		}
	}

	override fun onCreateShown() {
		showState(ConfirmPhoneUpdate.PhoneShown(phone))
		// The flag is cleared before startTimer, so later calls show the phone without restarting
		// the countdown.
		if (timerStarted) {
			timerStarted = false
			startTimer()
		}
	}
}

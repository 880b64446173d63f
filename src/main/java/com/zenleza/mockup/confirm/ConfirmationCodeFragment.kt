/*
 * Drives a code-entry confirmation screen with a resend countdown, leaving resend, code-change and
 * back handling to subclasses. Views are bound in onViewCreated, then setListener supplies
 * ConfirmationParams and onRestoreState picks the mode and starts or resumes the timer, so on a
 * first run setListener must come before the restore. setMode switches texts, code length and
 * visible controls for each verification type. The countdown ticks each second until it swaps the
 * counter for the resend button and, if setEnabled allowed it, the action button. Keypad callbacks
 * add or remove digits in the code view, and the countdown base is saved to the Bundle and
 * recomputed against the wall clock when restored.
 */
package com.zenleza.mockup.confirm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.zenleza.mockup.confirm.R
import com.zenleza.mockup.confirmation2.ConfirmationFragment
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.ClassProvider
import com.zenleza.mockup.contracts.SizeProvider
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.core.utils.TextValidator
import com.zenleza.mockup.core.utils.assertNotNull
import com.zenleza.mockup.core.utils.getString2
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.widget.SmallButton
import com.zenleza.mockup.widget.UnderlinedCodeView

import java.util.concurrent.TimeUnit

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

abstract class ConfirmationCodeFragment : ConfirmationFragment(), VerificationView {
    protected lateinit var descriptionView: TextView
    protected lateinit var codeView: UnderlinedCodeView
    private lateinit var challengeMask: TextView
    private lateinit var timerLayout: RelativeLayout
    private lateinit var timerText: TextView
    private lateinit var timerCounter: TextView
    private lateinit var sendCodeAgainBtn: SmallButton
    private lateinit var buttonAction: TextView
    private lateinit var supportHint: LinearLayout
    private lateinit var resetOtpView: TextView

    /**
     * Resolved once when the fragment is constructed; onRestoreState reads it to decide whether
     * the support hint is shown.
     */
    private val storage: AuthManager = DependencyLocator.resolve(AuthManager::class.java, null, null)

    /**
     * Called by the action button for CALL and OTP_CALL; it does nothing unless overridden.
     */
    protected open fun onCallAction() {

    }

    /**
     * Called by the action button for SMS, OTP_PUSH and OTP_SMS; it does nothing unless
     * overridden.
     */
    protected open fun onSmsAction() {

    }

    protected open fun onResetOtpClick() { }

    private var params: ConfirmationParams? = null
    private var timerSubscription: Disposable? = null
    /**
     * Wall-clock millis when the current countdown started; it is saved and restored together with
     * remainingTime.
     */
    private var startTime = 0L
    /**
     * Timeout in seconds measured from startTime, not the seconds still left.
     */
    private var remainingTime = 0L
    /**
     * Stays true until the first restore without saved state has started the full countdown from
     * the params.
     */
    private var firstRun = true
    /**
     * Reads codeView.lengthCode on the first access of codeLength, so that access must not come
     * before onViewCreated; the value is cached and later setLength calls do not change it.
     */
    private val codeLengthLazy = lazy { codeView.lengthCode }

    /**
     * Set only through setEnabled; it decides whether the action button appears once the countdown
     * ends.
     */
    private var actionVisible = false

    open val isActionVisible: Boolean
        get() = actionVisible

    protected open val layoutResId: Int
        get() = R.layout.include_confirmation_sms_with_timer

    private var type: VerificationType = VerificationType.SMS

    override fun getType(): VerificationType = type

    protected val codeLength: Int by codeLengthLazy

    override fun setTimeout(seconds: Long) {
        timerText.visibility = View.VISIBLE
        timerCounter.visibility = View.VISIBLE
        sendCodeAgainBtn.visibility = View.GONE
        buttonAction.visibility = View.GONE
        remainingTime = seconds
        // Resetting startTime here makes the given seconds the new full timeout, so a resumed
        // countdown gets a fresh base.
        startTime = System.currentTimeMillis()
        // The first tick is immediate, so the counter fills at once; ticks are observed on the
        // main thread because they update views.
        timerSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        { updateCountdown(startTime, seconds) },
                        ErrorLogger)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        descriptionView = view.findViewById(R.id.description)
        challengeMask = view.findViewById(R.id.challenge_mask)
        codeView = view.findViewById(R.id.code)
        timerLayout = view.findViewById(R.id.timer_layout)
        timerText = view.findViewById(R.id.timer_text)
        timerCounter = view.findViewById(R.id.timer_counter)
        sendCodeAgainBtn = view.findViewById(R.id.send_code_again)
        supportHint = view.findViewById(R.id.layout_support_hint)
        resetOtpView = view.findViewById(R.id.reset_otp)
        buttonAction = view.findViewById(R.id.action_button)

        sendCodeAgainBtn.setOnClickListener { onResendClick() }
        supportHint.setOnClickListener { openTicketFragment() }
        resetOtpView.setOnClickListener { onResetOtpClick() }


        // The handler depends on the type last passed to setMode; OTP_GOOGLE and any other type do
        // nothing.
        buttonAction.setOnClickListener{
            when (type) {
                VerificationType.SMS,
                VerificationType.OTP_PUSH,
                VerificationType.OTP_SMS -> {
                    onSmsAction()
                }
                VerificationType.CALL,
                VerificationType.OTP_CALL -> {
                    onCallAction()
                }
                else -> {}
            }
        }

    }

    override fun setEnabled(enable: Boolean) {
        actionVisible = enable
    }

    protected abstract fun onResendClick()

    override fun setMode(t: VerificationType, prefix: String?) {
        type = t
        // Hidden on every mode change; only the countdown end or refreshTimerState shows it again.
        buttonAction.visibility = View.GONE
        when (t) {
            VerificationType.SMS,
            VerificationType.OTP_SMS,
            VerificationType.OTP_PUSH -> {
                // If params is still null, applyParams does nothing and the layout's texts and
                // code length remain.
                applyParams()
                challengeMask.visibility = View.GONE
                buttonAction.text = getString2(R.string.enter_code_confirm_call)
                resetOtpView.visibility = if(t == VerificationType.OTP_SMS || t == VerificationType.OTP_PUSH) View.VISIBLE else View.GONE
            }
            VerificationType.OTP_CALL,
            VerificationType.CALL -> {
                // Call modes set the code view to four digits, while onNumberEntered still caps
                // input by params.codeLength.
                codeView.setLength(4)
                challengeMask.visibility = View.VISIBLE
                descriptionView.setText(getString2(R.string.enter_code_confirm_call_hint))
                // For example, prefix 7 shows +7*.
                challengeMask.text = String.format("+%s*", prefix)
                sendCodeAgainBtn.text = getString2(R.string.enter_code_confirm_call_resend)
                timerText.text = getString2(R.string.enter_code_confirm_call_counter_hint)
                buttonAction.text = getString2(R.string.enter_code_confirm_sms)
                resetOtpView.visibility = if(t == VerificationType.OTP_CALL) View.VISIBLE else View.GONE
            }
            VerificationType.OTP_GOOGLE -> {
                // There is no resend for this type, so any running countdown is stopped and the
                // timer row hidden.
                cancelTimer()
                codeView.setLength(6)
                descriptionView.setText(getString2(R.string.auth_otp_google_title))
                timerLayout.visibility = View.GONE
                sendCodeAgainBtn.visibility = View.GONE
                challengeMask.visibility = View.GONE
                resetOtpView.visibility = View.VISIBLE
            }
            else -> {}
        }
    }

    override fun setListener(params: ConfirmationParams) {
        this.params = params
    }

    /**
     * Saves the countdown base and the digits typed so far, so onRestoreState can put both back.
     */
    override fun onSaveState(outState: Bundle) {
        super.onSaveState(outState)
        outState.putLong("timer_start_time", startTime)
        outState.putLong("remaining_time", remainingTime)
        outState.putString("confirmation_code", codeView.getPin())
    }

    override fun onRestoreState(savedState: Bundle?) {
        super.onRestoreState(savedState)
        // The support hint is shown only when a value is stored under user_id_for_pin.
        supportHint.visibility = if(storage.getObject("user_id_for_pin", String::class.java) != null) View.VISIBLE else View.GONE
        if (savedState != null) {
            startTime = savedState.getLong("timer_start_time")
            remainingTime = savedState.getLong("remaining_time")
            // Resumes or ends the countdown from the restored values.
            refreshTimerState()
            val code = savedState.getString("confirmation_code", "")
            codeView.set(code)
        } else {
            // Without params there is neither a timer length nor a code length, so the screen logs
            // and goes back.
            if (params == null) {
                LogDispatcher.instance.logMessage("Params aren't specified")
                onBackClicked()
                return
            }
            // The first visit starts a full countdown from params.timerSeconds; later visits, such
            // as after onPause cancelled the timer, resume from the startTime and remainingTime
            // kept on the instance.
            if (firstRun) {
                setMode(type, null)
                assertNotNull(params)
                setTimeout(params!!.timerSeconds.toLong())
                firstRun = false
            } else {
                setMode(type, null)
                refreshTimerState()
            }
        }
    }

    /**
     * The view is inflated without attaching it to the container; subclasses change the layout
     * through layoutResId.
     */
    override fun createInfoView(container: ViewGroup): View {
        return LayoutInflater.from(rootView.context).inflate(layoutResId, container, false)
    }

    override fun onDeleteDigit() {
        val confirmation = codeView.getPin()
        // Returns on an empty code, so deleteDigit is never called with nothing to delete.
        if (TextValidator.instance.isEmpty(confirmation)) return
        codeView.deleteDigit()
    }

    override fun onClearCode() {
        codeView.clearPin()
    }

    override fun onNumberEntered(number: String) {
        val length = codeView.getPin().length
        // Input is capped by params.codeLength, and params must be set by now; onCodeChanged runs
        // only when a digit was actually added.
        if (length >= params!!.codeLength) return
        codeView.addDigit(number)
        onCodeChanged(codeView.getPin())
    }

    protected abstract fun onCodeChanged(code: String)

    /**
     * Recomputes from the wall clock on each tick instead of counting ticks. For example, with
     * timeout 60, an elapsed 25.9 s truncates to 25 passed and shows 35. At 60 s passed is no
     * longer below 60, so the timer stops and the resend button replaces the counter.
     */
    private fun updateCountdown(startTime: Long, timeout: Long) {
        val passed = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - startTime)
        if (passed < timeout) {
            val remaining = timeout - passed
            // The full timeout is kept; together with the start time it gives what is left after a restore
            remainingTime = timeout
            timerCounter.text = String.format("  %s", remaining)
        } else {
            cancelTimer()
            timerText.visibility = View.GONE
            timerCounter.visibility = View.GONE
            sendCodeAgainBtn.visibility = View.VISIBLE
            buttonAction.visibility = if (isActionVisible) View.VISIBLE else View.GONE
        }
    }

    /**
     * With startTime 20 s ago and remainingTime 60, it calls setTimeout(40), which rebases
     * startTime to now. If the timeout has already passed, it shows the end state without starting
     * a timer.
     */
    private fun refreshTimerState() {
        val passed = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - startTime)
        if (passed < remainingTime) {
            setTimeout(remainingTime - passed)
        } else {
            sendCodeAgainBtn.visibility = View.VISIBLE
            buttonAction.visibility = if (isActionVisible) View.VISIBLE else View.GONE
            timerText.visibility = View.GONE
            timerCounter.visibility = View.GONE
        }
    }

    private fun cancelTimer() {
        // Does nothing when no timer was started or the last one is already disposed.
        timerSubscription?.takeIf { !it.isDisposed }?.dispose()
    }

    override fun onBackClicked() {
        // Throws unless a subclass overrides it; onRestoreState calls it when params are missing.
        throw AbstractMethodError()
    }

    /**
     * -1 marks an unset resource: the description falls back to descriptionText, while the resend
     * and timer texts keep what the layout or setMode gave them.
     */
    private fun applyParams() {
        params?.apply {
            codeView.setLength(codeLength)
            if (descriptionRes != -1) {
                descriptionView.setText(descriptionRes)
            } else {
                descriptionView.text = descriptionText
            }
            if (sendCodeAgainRes != -1) {
                sendCodeAgainBtn.setText(sendCodeAgainRes)
            }
            if (timerTextRes != -1) {
                timerText.text = getString2(timerTextRes)
            }
        }
    }

    /**
     * The countdown stops while paused; startTime and remainingTime are kept, so refreshTimerState
     * can resume it later.
     */
    override fun onPause() {
        cancelTimer()
        super.onPause()
    }

    /**
     * Clears only the typed code; the timer and the mode stay as they are.
     */
    override fun reset() {
        codeView.clearPin()
    }

    private fun openTicketFragment() {
        // The fragment class comes from ClassProvider, and sizeProvider.width is passed as the
        // container id to replace. Adding to the back stack lets back return to this screen, and
        // nothing happens if the fragment manager is null.
        val provider = DependencyLocator.resolve(ClassProvider::class.java, null, null)
        val sizeProvider = DependencyLocator.resolve(SizeProvider::class.java, null, null)
        val fragment = Fragment.instantiate(rootView.context,
                provider.targetClass.name)
        uiContext.fragment.fragmentManager?.beginTransaction()
                ?.replace(sizeProvider.width, fragment, fragment.javaClass.name)
                ?.addToBackStack(fragment.javaClass.name)
                ?.commit()
    }

    /**
     * Serves as the error consumer for the tick stream, so a failure is logged instead of reaching
     * a subscription without an onError handler.
     */
    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            LogDispatcher.instance.logMessage(throwable)
        }
    }
}

/*
 * Drives a code-confirmation screen by routing each ConfirmationInput either to abstract hooks
 * that subclasses implement (submitCode, resend) or to the navigation and type-change helpers
 * here. When the screen is shown, prepareConfirmation runs before setupConfirmation, so a subclass
 * must assign currentConfirmationType there or the lateinit read throws. For SMS it shows the
 * phone-number hint and starts a one-second countdown that ends with a hint to get the code via
 * SMS. Every timer start shares timeLeft, lastStartMillis and disposable, and onCleared disposes
 * the running timer.
 */
package com.zenleza.mockup.transfer.common.confirmation

import com.zenleza.mockup.contracts.ClassProvider
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.VerificationMethod
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.drawable.StringResources
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import ru.terrakok.cicerone.Router
import java.util.concurrent.TimeUnit

abstract class BasePaymentConfirmationViewModel(private val userRepository: ProfileSource,
                                                protected val router: Router,
                                                private val componentClassProvider: ClassProvider) : UpdatesViewModel<ConfirmationInput, ConfirmationUpdate>() {

    /**
     * Set by the subclass in prepareConfirmation; setupConfirmation, changeConfirmationType and
     * the default argument of resend all read it.
     */
    protected lateinit var currentConfirmationType: VerificationMethod
    /**
     * Survives cancellation, so a later start with the default argument resumes from the seconds
     * left rather than the full configured value.
     */
    private var timeLeft: Long = AppConfig.instance.codeResendSeconds.toLong()
    private var lastStartMillis: Long = 0
    private var disposable: Disposable? = null

    // Remaining seconds are recomputed from the start time on every tick
    private fun updateTimer(fromMillis: Long, fromSeconds: Long) {
        // Example: fromSeconds 60 with 2,500 ms elapsed gives 60 - 2 = 58, and a clock jump past
        // the end is clamped to 0 instead of going negative.
        timeLeft = (fromSeconds - TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - fromMillis)).coerceAtLeast(0L)
        showState(ConfirmationUpdate.TimerTickUpdate(timeLeft))

        if (timeLeft == 0L) {
            cancelTimer()
            showChangeTypeHint()
        }
    }

    override fun handleAction(action: ConfirmationInput) {
        when (action) {
            is ConfirmationInput.CodeEntered -> submitCode(action.code)
            is ConfirmationInput.ConfirmRequested -> openTicket()
            is ConfirmationInput.ResendRequested -> resend()
            is ConfirmationInput.ChangeRequested -> changeConfirmationType()
        }
    }

    abstract fun prepareConfirmation()

    abstract fun submitCode(code: String)

    /**
     * The default is evaluated at each call that omits it, so handleAction's resend() uses
     * whichever type is current at that moment.
     */
    abstract fun resend(confirmationType: VerificationMethod = currentConfirmationType)

    private fun openTicket() {
        val componentName = componentClassProvider.targetClass.name
        router.navigateTo(ConfirmationFragmentFactory(componentName))
    }

    /**
     * Only SMS has a flow; any other type shows a generic error and calls router.exit().
     */
    protected fun setupConfirmation() {
        when (currentConfirmationType) {
            VerificationMethod.SMS -> startSmsConfirmation()
            else -> {
                showMessage(ResourceUtils.getString(StringResources.error_common_unknown), true)
                router.exit()
            }
        }
    }

    private fun startSmsConfirmation() {
        val description = String.format(
                ResourceUtils.getString(StringResources.content_payment_confirmation_sms_hint),
                Preconditions.requireNotNull(Preconditions.requireNotNull(userRepository.getProfile()).mobilePhone))
        showState(ConfirmationUpdate.DescriptionUpdate(description))
        startTimer(timeLeft)
    }

    private fun changeConfirmationType() {
        showState(ConfirmationUpdate.CodeClearedUpdate)
        // Only SMS triggers a resend; for any other type the entered code is just cleared.
        when (currentConfirmationType) {
            VerificationMethod.SMS -> resend(VerificationMethod.SMS)
            else -> {
            }
        }
    }

    protected fun startTimer(fromSeconds: Long = timeLeft, reinitialize: Boolean = false) {
        cancelTimer()
        // A finished countdown is not restarted unless the caller asks for a reset.
        if (fromSeconds == 0L && !reinitialize) {
            return
        }

        // Resets to the full configured duration and recurses once with reinitialize false, which
        // takes the normal start path below.
        if (reinitialize) {
            timeLeft = AppConfig.instance.codeResendSeconds.toLong()
            startTimer(timeLeft)
            return
        }

        showState(ConfirmationUpdate.TimerRunningUpdate)
        // Recorded before subscribing because interval emits its first tick at once, and each tick
        // measures elapsed time from this value.
        lastStartMillis = System.currentTimeMillis()
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    updateTimer(lastStartMillis, fromSeconds)
                }, ErrorLogConsumer)
    }

    private fun cancelTimer() {
        disposable?.let {
            if (!it.isDisposed) it.dispose()
        }
    }

    private fun showChangeTypeHint() {
        showState(ConfirmationUpdate.ChangeTypeUpdate(false,
                ResourceUtils.getString(StringResources.payments_confirmation_code_via_sms)))
    }

    override fun onCleared() {
        super.onCleared()
        cancelTimer()
    }

    override fun onCreateShown() {
        prepareConfirmation()
        setupConfirmation()
    }

    protected object ErrorLogConsumer : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            LogDispatcher.logMessage(e)
        }
    }
}

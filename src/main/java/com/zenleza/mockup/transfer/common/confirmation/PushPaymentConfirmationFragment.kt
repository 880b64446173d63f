/*
 * Confirmation screen that displays view-model updates and sends user input back as actions.
 * onViewCreated sets up the toolbar and binds the views. It then wires code edits and resend
 * clicks to dispatch, and finally calls render with this fragment as the listener. onStateChanged
 * turns each update into a single change to the bound views. The view model is created lazily
 * through a factory that takes its services from DependencyLocator, plus the activity router and
 * the non-null scope.
 */
package com.zenleza.mockup.transfer.common.confirmation

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.contracts.ErrorHandler
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.transfer.PaymentService
import com.zenleza.mockup.drawable.R
import com.zenleza.mockup.format.HtmlFormatter
import com.zenleza.mockup.keyboard.KeyboardUtils
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.scope.scopeNotNull
import com.zenleza.mockup.transfer.common.confirmation.ConfirmationAction.ResendCode
import com.zenleza.mockup.transfer.common.confirmation.ConfirmationAction.SubmitCode
import com.zenleza.mockup.transfer.common.confirmation.ConfirmationUpdate2.CodeClearedUpdate
import com.zenleza.mockup.transfer.common.confirmation.ConfirmationUpdate2.CodeErrorUpdate
import com.zenleza.mockup.transfer.common.confirmation.ConfirmationUpdate2.CodeFocusUpdate
import com.zenleza.mockup.transfer.common.confirmation.ConfirmationUpdate2.DescriptionUpdate
import com.zenleza.mockup.transfer.common.confirmation.ConfirmationUpdate2.PaymentDescriptionUpdate
import com.zenleza.mockup.transfer.common.confirmation.ConfirmationUpdate2.ResendShownUpdate
import com.zenleza.mockup.transfer.common.confirmation.ConfirmationUpdate2.TimeLeftUpdate
import com.zenleza.mockup.transfer.common.confirmation.ConfirmationUpdate2.TimerShownUpdate
import com.zenleza.mockup.widget.ContainedButton
import com.zenleza.mockup.widget.code.CodeView

class PushPaymentConfirmationFragment : RoutedFragment(), StateChangeListener<ConfirmationUpdate2> {

    /**
     * The text is the raw number, a space and the localized unit string, so 42 gives "42 "
     * followed by that string.
     */
    private fun showTimeLeft(seconds: Long) {
        val timeLeft = seconds.toString() + ' ' + getString(R.string.sec)
        timeLeftView.text = timeLeft
    }

    /**
     * Showing the resend button hides the whole timer container, so the timer and the button are
     * never visible together.
     */
    private fun showResendButton() {
        timerContainer.visibility = View.GONE
        resendCodeButton.visibility = View.VISIBLE
    }

    /**
     * This is the reverse of showResendButton: the timer becomes visible and the resend button is
     * removed from layout.
     */
    private fun showTimer() {
        timerContainer.visibility = View.VISIBLE
        resendCodeButton.visibility = View.GONE
    }

    /**
     * These are assigned in onViewCreated, and reading any of them before that throws, since they
     * are lateinit.
     */
    private lateinit var descriptionView: TextView
    private lateinit var codeView: CodeView
    private lateinit var paymentDescriptionView: TextView
    private lateinit var timerContainer: LinearLayout
    private lateinit var timeLeftView: TextView
    private lateinit var resendCodeButton: ContainedButton

    private val layoutId = R.layout.transfercommon_fragment_confirmation
    override fun getLayoutId(): Int = layoutId

    override fun onStateChanged(update: ConfirmationUpdate2, isForce: Boolean) {
        // The when handles all eight update subtypes, each with one view change. isForce is not
        // read, so forced and normal updates are applied the same way.
        when (update) {
            is DescriptionUpdate -> {
                // The description text is parsed as HTML, so markup in the update is rendered
                // rather than shown literally.
                descriptionView.text = HtmlFormatter.instance.fromHtmlCompat(update.text)
            }
            is TimerShownUpdate -> {
                showTimer()
            }
            is PaymentDescriptionUpdate -> {
                paymentDescriptionView.text = HtmlFormatter.instance.fromHtmlCompat(update.text)
            }
            is TimeLeftUpdate -> {
                showTimeLeft(update.seconds)
            }
            is ResendShownUpdate -> {
                showResendButton()
            }
            is CodeFocusUpdate -> {
                // This update only hides the soft keyboard after a delay, using codeView as the
                // anchor.
                KeyboardUtils.hideKeyboardDelayed(codeView)
            }
            is CodeClearedUpdate -> {
                // The entered code is reset by assigning an empty string.
                codeView.code = ""
            }
            is CodeErrorUpdate -> {
                codeView.setError(true)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setImmersive(true)

        view.findViewById<Toolbar>(R.id.toolbar).apply {
            setTitle(R.string.payments_operation_title)
            setNavigationIcon(R.drawable.ic_back_black)
            // Back navigation goes to the hosting activity. If the fragment is detached, activity
            // is null and the click does nothing.
            setNavigationOnClickListener { activity?.onBackPressed() }
            applyTopInsetAsPadding()
        }

        // All views must be bound here, before the listeners and render below can reach them.
        this.descriptionView = view.findViewById(R.id.description)
        this.codeView = view.findViewById(R.id.code_view)
        this.paymentDescriptionView = view.findViewById(R.id.payment_description)
        this.timerContainer = view.findViewById(R.id.timer_container)
        this.timeLeftView = view.findViewById(R.id.time_left)
        this.resendCodeButton = view.findViewById(R.id.resend_code)

        // Every change to the code sends the current value to the view model as SubmitCode.
        codeView.setOnCodeChangeListener {
            viewModel.dispatch(SubmitCode(it))
        }
        resendCodeButton.setOnClickListener { viewModel.dispatch(ResendCode) }
        // This comes last so that any update delivered straight away finds every lateinit view
        // already assigned.
        viewModel.render(viewLifecycleOwner, this, this)
    }

    /**
     * The first access is the render call in onViewCreated. Because ViewModelProvider caches by
     * class in this fragment's viewModelStore, the same instance is returned while that store
     * lives.
     */
    private val viewModel: PushPaymentConfirmationViewModel by lazy {
        val factory = object : ViewModelProvider.Factory {
            // The factory ignores the requested class and always builds
            // PushPaymentConfirmationViewModel, cast to T.
            override fun <T : ViewModel> create(clazz: Class<T>): T =
                PushPaymentConfirmationViewModel(
                    DependencyLocator.get(ProfileSource::class.java, null, null),
                    DependencyLocator.get(PaymentService::class.java, null, null),
                    DependencyLocator.get(ScreenFactory::class.java, null, null),
                    DependencyLocator.get(ErrorHandler::class.java, null, null),
                    activityRouter,
                    scopeNotNull
                ) as T
        }
        ViewModelProvider(this.viewModelStore, factory).get(
            PushPaymentConfirmationViewModel::class.java
        )
    }
}

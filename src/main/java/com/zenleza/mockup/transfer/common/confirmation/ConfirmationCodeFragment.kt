/*
 * Drives a four-digit code entry screen. An on-screen keypad feeds digits into the code view, and
 * filling the last slot passes the code to the subclass through onCodeEntered. Subclasses supply
 * the four abstract handlers and push ConfirmationUpdate values through onStateChanged. These
 * updates switch the screen between a countdown, with the timer label and counter shown, and a
 * resend button once a tick reaches zero or below. onViewCreated must run before any update
 * arrives, because every view field is lateinit and is bound there.
 */
package com.zenleza.mockup.transfer.common.confirmation

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.zenleza.mockup.core.utils.TextValidator
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.mvp.arch.state.StateChangeListener as MvpStateChangeListener
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.resources.R
import com.zenleza.mockup.widget.KeyboardView
import com.zenleza.mockup.widget.SmallButton
import com.zenleza.mockup.widget.UnderlinedCodeView

abstract class ConfirmationCodeFragment : RoutedFragment(), MvpStateChangeListener<ConfirmationUpdate> {

    /**
     * Layout that holds the keyboard_container, description, code, timer, send_code_again,
     * layout_support_hint, action_button and toolbar ids looked up in onViewCreated.
     */
    private val layoutId = R.layout.transfercommon_fragment_payment_confirmation

    /**
     * All view fields are bound in onViewCreated, and reading one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var keyboardView: KeyboardView
    private lateinit var descriptionView: TextView
    private lateinit var codeView: UnderlinedCodeView
    private lateinit var timerText: TextView
    private lateinit var timerCounter: TextView
    private lateinit var sendCodeAgainBtn: SmallButton
    private lateinit var changeConfirmationTypeView: TextView
    private lateinit var supportHint: LinearLayout

    /**
     * Called with the full pin once the fourth digit lands; the code view is not cleared here, so
     * clearing waits for a CodeClearedUpdate.
     */
    abstract fun onCodeEntered(code: String)
    abstract fun onSendCodeAgainClicked()
    abstract fun onChangeConfirmationTypeClicked()
    abstract fun onSupportHintClicked()

    override fun getLayoutId() = layoutId

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setImmersive(false)

        keyboardView = view.findViewById(R.id.keyboard_container)

        descriptionView = view.findViewById(R.id.description)

        codeView = view.findViewById(R.id.code)

        timerText = view.findViewById(R.id.timer_text)
        timerCounter = view.findViewById(R.id.timer_counter)

        sendCodeAgainBtn = view.findViewById(R.id.send_code_again)
        supportHint = view.findViewById(R.id.layout_support_hint)
        changeConfirmationTypeView = view.findViewById(R.id.action_button)

        // Clicks only forward to the abstract handlers; any visible change afterwards comes from
        // the updates the subclass sends back.
        changeConfirmationTypeView.setOnClickListener { onChangeConfirmationTypeClicked() }
        sendCodeAgainBtn.setOnClickListener { onSendCodeAgainClicked() }
        supportHint.setOnClickListener { onSupportHintClicked() }

        keyboardView = view.findViewById(R.id.keyboard_container)

        view.findViewById<Toolbar>(R.id.toolbar).apply {
            setNavigationIcon(R.drawable.ic_close_white)
            // The close icon goes through the activity's back handling; if the fragment is
            // detached, activity is null and the tap does nothing.
            setNavigationOnClickListener { activity?.onBackPressed() }
            setTitle(R.string.toolbar_text_common_confirmation)
            applyTopInsetAsPadding()
        }

        // The forget key is hidden just below and its callback ignored, while a long press on
        // delete wipes the whole code at once.
        keyboardView.setListener(object : KeyboardView.KeyboardListener {

            override fun onKeyPressed(number: String) = addDigit(number)

            override fun onDelete() = removeLastDigit()

            override fun onForget() = Unit

            override fun onDeleteLongClick() = clearCode()
        })

        keyboardView.setForgetViewVisible(false)
        // The confirmation code always has four digits
        codeView.setLength(4)
    }

    /**
     * Applies one update per call, so the final layout depends on the order in which updates
     * arrive.
     */
    override fun onStateChanged(update: ConfirmationUpdate, animate: Boolean) {
        when (update) {
            is ConfirmationUpdate.TimerRunningUpdate -> showTimerState()
            is ConfirmationUpdate.DescriptionUpdate -> descriptionView.text = update.text
            is ConfirmationUpdate.CodeClearedUpdate -> codeView.clearPin()
            is ConfirmationUpdate.ChangeTypeUpdate -> {
                // This can show the change-type link again after showTimerState hid it; a null
                // hint clears the label's text.
                changeConfirmationTypeView.visibility = if (update.visible) View.VISIBLE else View.GONE
                changeConfirmationTypeView.text = update.hint
            }
            is ConfirmationUpdate.TimerTickUpdate -> {
                // Each tick either rewrites the counter or, at zero or below, swaps the timer
                // views for the resend button.
                updateTimer(update.seconds)
            }
        }
    }
    private fun addDigit(digit: String) {
        // Stops extra presses from growing the code or submitting again; with four digits entered,
        // a fifth press returns here without calling onCodeEntered.
        if (codeView.getPin().length >= 4) {
            return
        }

        codeView.addDigit(digit)

        // Submit as soon as the last digit is entered
        if (codeView.digitCount == 4) {
            onCodeEntered(codeView.getPin())
        }
    }

    private fun removeLastDigit() {
        // Delete on an empty code does nothing instead of calling deleteDigit.
        if (TextValidator.instance.isEmpty(codeView.getPin())) {
            return
        }

        codeView.deleteDigit()
    }

    private fun clearCode() = codeView.clearPin()

    /**
     * Countdown mode hides both actions; resend returns only through updateTimer at zero, and the
     * change-type link only through a later ChangeTypeUpdate.
     */
    private fun showTimerState() {
        timerText.visibility = View.VISIBLE
        timerCounter.visibility = View.VISIBLE
        sendCodeAgainBtn.visibility = View.GONE
        changeConfirmationTypeView.visibility = View.GONE
    }

    private fun updateTimer(seconds: Long) {
        if (seconds > 0L) {
            // Two leading spaces separate the number from the timer label, so 42 is shown as "
            // 42".
            timerCounter.text = String.format("  %s", seconds)
        } else {
            // Timer expired: let the user request a new code
            timerText.visibility = View.GONE
            timerCounter.visibility = View.GONE
            sendCodeAgainBtn.visibility = View.VISIBLE
        }
    }
}

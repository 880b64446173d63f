/*
 * Base PIN screen that connects a keypad to a PIN display. Once the views are found, restoring
 * state and resuming attach the listener; pausing detaches it. Digits fill the display up to the
 * PIN length. When the display is full, the PIN goes to showMessage, while the forget key hands
 * off to the subclass's onExit.
 */
package com.zenleza.mockup.cardflow

import android.os.Bundle
import android.view.View
import com.zenleza.mockup.base.BaseScreen
import com.zenleza.mockup.cards.R
import com.zenleza.mockup.widget.KeyboardView
import com.zenleza.mockup.widget.PinCodeView

abstract class PinEntryFragment : BaseScreen(), CardFlowView {

    protected lateinit var pinCodeView: PinCodeView
    protected lateinit var keyboardView: KeyboardView

    /**
     * This is the default length, read only through getPinLength(), so a subclass override changes
     * both the display size and the completion check.
     */
    private val pinLength = 4

    override fun dismiss() {
        pinCodeView.clearPin()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pinCodeView = view.findViewById(R.id.pinCodeView)
        keyboardView = view.findViewById(R.id.keyboard_container)
    }

    protected abstract fun onExit()

    private val keyboardListener = object : KeyboardView.KeyboardListener {
        override fun onKeyPressed(number: String) {
            this@PinEntryFragment.handleDigitInput(number)
        }

        override fun onDelete() {
            this@PinEntryFragment.handleDelete()
        }

        override fun onForget() {
            this@PinEntryFragment.onExit()
        }
    }

    /**
     * This relies on onViewCreated having already assigned both lateinit views; an earlier call
     * would throw.
     */
    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)

        keyboardView.setListener(keyboardListener)
        pinCodeView.setLength(getPinLength())
    }

    protected open fun getPinLength(): Int = pinLength

    private fun handleDelete() {
        pinCodeView.deleteDigit()
    }

    private fun handleDigitInput(number: String) {
        // Once the PIN is full, further digits are ignored until a delete or dismiss clears room.
        if (pinCodeView.getEnteredCount() == getPinLength()) {
            return
        }
        pinCodeView.addDigit(number)
        // With length 4, the fourth digit triggers showMessage exactly once. A fifth press is
        // stopped by the guard above.
        if (pinCodeView.getEnteredCount() == getPinLength()) {
            showMessage(pinCodeView.pin)
        }
    }

    override fun onResume() {
        super.onResume()
        keyboardView.setListener(keyboardListener)
    }

    override fun onPause() {
        super.onPause()
        // While paused, the keypad holds no listener, so key presses are not forwarded to this
        // fragment.
        keyboardView.setListener(null)
    }
}

/*
 * PIN entry screen that forwards entered codes and exit events to an ActivationMessages presenter
 * and shows step prompts from string resources. finishActivation only sets two flags.
 * onViewCreated reads those flags to pick the keyboard cancel label and whether the forget view
 * shows, so the change appears the next time the view is created.
 */
package com.zenleza.mockup.card.pin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.zenleza.mockup.card.R
import com.zenleza.mockup.cardflow.PinEntryFragment
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding

class ManageCardPinFragment : PinEntryFragment(), ActivationScreen {

    lateinit var presenter: ActivationMessages
    private var forgetViewVisible = false
    private var commonCancel = false
    private lateinit var pinText: TextView

    override fun showMessage(pinCode: String) = presenter.showMessage(pinCode)

    override fun onExit() = presenter.onActivated()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.card_fragment_managecardpin, container, false)

    override fun setStep(step: Int) {
        // step is a string resource id passed to the Int overload of setText, and pinText must
        // already be bound by onViewCreated.
        pinText.setText(step)
    }

    // Only takes effect on the keyboard once the view is (re)created
    override fun finishActivation() {
        forgetViewVisible = true
        commonCancel = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        setWindowFlag(false)
        toolbar.applyTopInsetAsPadding()
        toolbar.setNavigationIcon(R.drawable.ic_close_white)
        // The close icon calls onBackPressed on uiContext's dialog, and does nothing when that
        // dialog is null.
        toolbar.setNavigationOnClickListener { uiContext.dialog?.onBackPressed() }
        pinText = view.findViewById(R.id.pinText)

        if (commonCancel) {
            keyboardView.setCancelText(R.string.btn_dialog_common_cancel)
        } else {
            keyboardView.setCancelText(R.string.btn_forget_access_code)
        }

        keyboardView.setForgetViewVisible(forgetViewVisible)

    }
}

/*
 * Confirmation-code screen for unblocking a card. It builds on ConfirmationCodeFragment and
 * forwards back, code-change and resend events to presenter. The toolbar is set up when state is
 * restored, and a description with the user's phone number is passed on once the view exists.
 * presenter and userRepository are lateinit and must be assigned before these callbacks run.
 */
package com.zenleza.mockup.card.unblock

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.card.R
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.confirm.ConfirmationCodeFragment
import com.zenleza.mockup.confirm.ConfirmationParams

class CardUnblockFragment : ConfirmationCodeFragment(), PaymentCallbacks {

    lateinit var presenter: PaymentViewActions

    lateinit var userRepository: ProfileSource

    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)

        /* установить тулбар */
        val toolbar = rootView.findViewById<Toolbar>(R.id.toolbar)
        windowFlag = false

        toolbar.applyTopInsetAsPadding()
        toolbar.title = ResourceUtils.getString(R.string.card_unblock)
        toolbar.setNavigationIcon(R.drawable.ic_close_white)

        toolbar.setNavigationOnClickListener {
            // Does nothing when uiContext has no dialog.
            uiContext.dialog?.onBackPressed()
        }
    }

    /**
     * In CardUnblockPresenterImpl, showProgress closes the screen, showError submits a complete
     * code and hideProgress re-sends the code.
     */
    override fun onBackClicked() {
        presenter.showProgress()
    }

    override fun onCodeChanged(newCode: String) {
        presenter.showError(newCode)
    }

    override fun onResendClick() {
        presenter.hideProgress()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val messageId = R.string.content_card_unblock_description
        val descriptionTemplate = ResourceUtils.getString(messageId)
        // A missing profile or phone number puts an empty string into the template.
        val phoneNo = userRepository.profile?.mobilePhone ?: ""
        val description = String.format(descriptionTemplate, phoneNo)

        val params = ConfirmationParams(descriptionText = description)
        setListener(params)
    }

}

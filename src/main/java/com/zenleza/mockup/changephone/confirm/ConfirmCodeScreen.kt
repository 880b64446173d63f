/*
 * Hosts the confirmation-code input and passes a complete code, resend taps and back presses to
 * the presenter. It also sets up a toolbar whose close icon triggers the activity's back handling.
 */
package com.zenleza.mockup.changephone.confirm

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.drawable3.DrawableResources
import com.zenleza.mockup.drawable3.ResourceIds
import com.zenleza.mockup.confirm.ConfirmationCodeFragment

class ConfirmCodeScreen: ConfirmationCodeFragment(), ScreenHandle {

    lateinit var presenter: ErrorPresenterView

    override fun onCodeChanged(newCode: String) {
        // complete if length == 6
        if (newCode.length == 6) {
            // Only input exactly six characters long is submitted. Shorter or longer input does
            // nothing.
            presenter.showError(newCode)
        }
    }

    override fun onResendClick() {
        presenter.showLoading()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = view.findViewById<Toolbar>(ResourceIds.toolbar)

        setWindowFlag(false)
        toolbar.applyTopInsetAsPadding()
        toolbar.setNavigationIcon(DrawableResources.ic_close_white)

        toolbar.setNavigationOnClickListener {
            // If there is no current activity, the tap does nothing.
            uiContext.currentActivity()?.onBackPressed()
        }
    }

    override fun onBackClicked() {
        presenter.close()
    }
}

/*
 * Hosts the confirmation code screen for device binding and hands its events to the presenter
 * field, which must be assigned before the view is created because onViewCreated reads its title.
 * Back, code edits and resend map to dismiss, setTitle and reset on that presenter.
 */
package com.zenleza.mockup.dashboard.detail

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.settings.R
import com.zenleza.mockup.confirm.ConfirmationCodeFragment
import com.zenleza.mockup.confirm.ConfirmationParams

internal class DeviceBindFragment : ConfirmationCodeFragment(), DetailPresenter {

    lateinit var presenter: DetailView

    override fun onBackClicked() {
        presenter.dismiss()
    }

    /**
     * Every edit is forwarded; DeviceBindPresenter ignores codes whose length is not six.
     */
    override fun onCodeChanged(newCode: String) {
        presenter.setTitle(newCode)
    }

    override fun onResendClick() {
        presenter.reset()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        setWindowFlag(false)
        toolbar.applyTopInsetAsPadding()
        toolbar.setNavigationIcon(R.drawable.ic_close_white)
        toolbar.setNavigationOnClickListener {
            // When uiContext has no dialog, the close icon does nothing.
            uiContext.dialog?.onBackPressed()
        }
        toolbar.setTitle(ResourceUtils.getString(R.string.toolbar_auth_confirmation))
        // The description is the hint that the presenter formats with the user's mobile phone.
        setListener(ConfirmationParams(descriptionText = presenter.getTitle()))
    }

}

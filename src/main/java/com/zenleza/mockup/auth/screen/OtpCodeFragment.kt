package com.zenleza.mockup.auth.screen

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.zenleza.mockup.confirm.ConfirmationCodeFragment
import com.zenleza.mockup.confirm.ConfirmationParams
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.drawable3.DrawableResources
import com.zenleza.mockup.drawable3.ResourceIds

/**
 * The two-factor code screen: the entered code, a resend and back go to the presenter; the
 * presenter shows the phone the code went to.
 */
class OtpCodeFragment : ConfirmationCodeFragment(), ScreenPresenter {

    lateinit var presenter: ScreenView

    private var title: String? = null

    /** Called from the presenter's onCreate, before the view exists: shown once it is built. */
    override fun showTitle(title: String?) {
        this.title = title
    }

    override fun onBackClicked() {
        presenter.close()
    }

    override fun onCodeChanged(newCode: String) {
        presenter.openScreen(newCode)
    }

    override fun onResendClick() {
        presenter.navigateBack()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<Toolbar>(ResourceIds.toolbar)
        setWindowFlag(false)
        toolbar.applyTopInsetAsPadding()
        toolbar.setNavigationIcon(DrawableResources.ic_close_white)
        toolbar.setNavigationOnClickListener { uiContext.dialog?.onBackPressed() }
        setListener(ConfirmationParams(descriptionText = title))
    }
}

/*
 * Confirmation-code screen that turns user actions into calls on the presenter: closing, showing
 * resend options, submitting a full code and the resend and call actions. The screen itself only
 * shows the description text and the attempts-based title. After the base view is built,
 * onViewCreated sets up the toolbar. attachRouter installs a default ConfirmationParams listener
 * once the base class has attached.
 */
package com.zenleza.mockup.verification3

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.zenleza.mockup.dialog.FragmentHost
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.confirm.ConfirmationCodeFragment
import com.zenleza.mockup.confirm.ConfirmationParams
import com.zenleza.mockup.drawable3.DrawableResources
import com.zenleza.mockup.drawable3.ResourceIds

internal class CodeEntryFragment : ConfirmationCodeFragment(), CodeEntryView {

    /**
     * Must be assigned before any callback runs; otherwise reading this lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: VerificationView

    override fun showCodeHint(desc: String) {
        descriptionView.text = desc
    }

    override fun onBackClicked() {
        presenter.close()
    }

    override fun showAttempts(attempts: Int) {
        setTitleRes(attempts)
    }

    override fun onSmsAction() {
        presenter.showResendOption()
    }

    override fun onCodeChanged(newCode: String) {
        // Partial input is ignored. With codeLength 6, typing "12345" does nothing and "123456" is
        // forwarded.
        if (newCode.length == codeLength) {
            presenter.showError(newCode)
        }
    }

    override fun onResendClick() {
        presenter.showLoading()
    }

    override fun onCallAction() {
        presenter.showCodeSent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<Toolbar>(ResourceIds.toolbar)
        setWindowFlag(false)
        toolbar.applyTopInsetAsPadding()
        toolbar.setNavigationIcon(DrawableResources.ic_close_white)
        // If uiContext.dialog is null, tapping the close icon does nothing.
        toolbar.setNavigationOnClickListener { uiContext.dialog?.onBackPressed() }
    }

    override fun attachRouter(uiContext: FragmentHost, savedInstanceState: Bundle?) {
        super.attachRouter(uiContext, savedInstanceState)
        // Called after super.attachRouter, so it runs once the base class has its FragmentHost.
        setListener(ConfirmationParams())
    }

}

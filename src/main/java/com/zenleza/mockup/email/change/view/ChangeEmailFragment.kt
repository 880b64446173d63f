/*
 * Shows the change-email form and hands its contents to a PhoneVerifyListener presenter. Views are
 * bound in onViewCreated, and the confirm button calls presenter.onReady. The presenter reads the
 * form back through getFilterState and reports problems through showMessageRes and showErrorCode,
 * which put error text under the email and password fields.
 */
package com.zenleza.mockup.email.change.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenleza.mockup.base.BaseScreen
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.getText
import com.zenleza.mockup.drawable3.LayoutResourceIds
import com.zenleza.mockup.drawable3.ResourceIds
import com.zenleza.mockup.email.change.credentials.Credentials
import com.zenleza.mockup.widget.BigButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

internal class ChangeEmailFragment : BaseScreen(), PhoneVerifyView {

    override fun isToolbarInActivity(): Boolean = false

    /**
     * Must be assigned before the confirm button is tapped, since the click handler calls it
     * directly.
     */
    lateinit var presenter: PhoneVerifyListener
    override fun getFilterState(): Credentials {
            val text = email.text
            val emailText = text?.toString()?.trim() ?: ""
            val pass = password.text.toString()
            return Credentials(emailText, pass)
        }

    private lateinit var password: TextInputEditText
    private lateinit var email: TextInputEditText
    private lateinit var emailInputLayout: TextInputLayout
    private lateinit var passwordInputLayout: TextInputLayout
    private lateinit var button: BigButton

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
                LayoutResourceIds.moreprofile_fragment_changeemail,
                container,
                false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        password = view.findViewById(ResourceIds.password)
        email = view.findViewById(ResourceIds.email)
        emailInputLayout = view.findViewById(ResourceIds.email_input_layout)
        passwordInputLayout = view.findViewById(ResourceIds.password_input_layout)
        button = view.findViewById(ResourceIds.btn_confirm)
        // Set only after all views are bound, since onReady reads getFilterState(), which uses these
        // fields.
        button.setOnClickListener {
            presenter.onReady()
        }
        setWindowFlag(false)
        toolbar?.applyTopInsetAsPadding()
    }

    override fun selectItem(titleRes: Int) {
        setTitleRes(titleRes)
    }

    /**
     * Puts the message under the email field; a later call replaces the earlier one.
     */
    override fun showMessageRes(messageRes: Int) {
        val text = getText(messageRes)
        emailInputLayout.error = text
    }

    override fun showErrorCode(messageRes: Int) {
        passwordInputLayout.error = getText(messageRes)
    }
}

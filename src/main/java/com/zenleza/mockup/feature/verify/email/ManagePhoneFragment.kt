/*
 * A phone-and-password entry screen that hands its input to an EmailVerifyListener presenter and
 * shows whatever the presenter sends back: the title, the calling code, a prefilled number and
 * error messages. Views are looked up in onViewCreated into lateinit fields, so any presenter
 * callback that touches them must come after that, or it throws. The confirm button and the
 * country-code tap are forwarded to the presenter, and the presenter reads the input back through
 * getFilterState.
 */
package com.zenleza.mockup.feature.verify.email

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenleza.mockup.base.BaseScreen
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.drawable3.DrawableResources
import com.zenleza.mockup.drawable3.LayoutResourceIds
import com.zenleza.mockup.drawable3.ResourceIds
import com.zenleza.mockup.email.change.credentials.Credentials
import com.zenleza.mockup.widget.BigButton
import com.zenleza.mockup.widget.heavyphoneview.HeavyPhoneView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class ManagePhoneFragment : BaseScreen(), EmailVerifyView {

    /**
     * Nothing in this class assigns it; it must be set before the first button or country-code
     * tap.
     */
    lateinit var presenter: EmailVerifyListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutResourceIds.moreprofile_fragment_managephone, container, false)
    }

    lateinit var phoneView: HeavyPhoneView
    lateinit var password: TextInputEditText
    lateinit var passwordInputLayout: TextInputLayout
    lateinit var button: BigButton

    override fun selectItem(title: Int) {
        setTitleRes(title)
    }

    /**
     * Returns the raw phone text and password; the presenter normalises the contact afterwards.
     */
    override fun getFilterState(): Credentials {
        val phone = phoneView.phone
        val password = this.password.text.toString()
        return Credentials(phone, password)
    }

    override fun isToolbarInActivity(): Boolean = false

    override val useActionBar: Boolean
        get() = false

    /**
     * Password errors go on the input layout, while phone errors go through showMessageRes onto
     * phoneView.
     */
    override fun showErrorCode(message: Int) {
        passwordInputLayout.error = ResourceUtils.getString(message)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar?.setNavigationIcon(DrawableResources.ic_back_white)
        // Back is handled by uiContext's dialog; when that dialog is null the tap does nothing.
        toolbar?.setNavigationOnClickListener {
            uiContext.dialog?.onBackPressed()
        }

        phoneView = view.findViewById(ResourceIds.phone)

        password = view.findViewById(ResourceIds.password)
        passwordInputLayout = view.findViewById(ResourceIds.email_input_layout)
        button = view.findViewById(ResourceIds.btn_confirm)

        windowFlag = false
        toolbar?.applyTopInsetAsPadding()
        // A tap on the country code calls onCancel, which in the presenter opens the calling-code
        // picker rather than cancelling.
        phoneView.setOnCodeClickListener(object : HeavyPhoneView.OnCodeClickListener {
            override fun onCodeClick() {
                presenter.onCancel()
            }
        })

        button.setOnClickListener {
            presenter.onSubmit()
        }
    }

    override fun showPhoneNumber(callingCode: String) {
        phoneView.setCountryCode(callingCode)
    }

    override fun showMessageRes(message: Int) {
        phoneView.setError(ResourceUtils.getString(message))
    }

    /**
     * Prefills the existing number and locks the field, so the user can only enter the password.
     */
    override fun showEmailAddress(msisdn: String) {
        phoneView.setPhoneNumber(msisdn)
        phoneView.isEnabled = false
    }
}

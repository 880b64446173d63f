/*
 * Renders a contact-confirmation screen whose panel changes with the ContactState it is handed,
 * and forwards its clicks to a presenter. The presenter drives it through showStatus, showPrompt,
 * showPhoneNumber and showTimer, and reads the entered input back through getCode and
 * getPhoneNumber. All view fields are bound in onViewCreated, so each of those calls must come
 * after it. The presenter must be set from outside before the first click arrives. Leaving the
 * screen hides the soft keyboard.
 */
package com.zenleza.mockup.contactconfirm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.zenleza.mockup.base.BaseScreen
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.moreprofile.R
import com.zenleza.mockup.calls.contact.ContactState
import com.zenleza.mockup.widget.BigButton
import com.zenleza.mockup.widget.heavyphoneview.HeavyPhoneView

class ContactConfirmFragment : BaseScreen(), PhoneVerifyView {

    /**
     * Assigned from outside this class; because it is lateinit, a click handled before assignment
     * throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: ContactActions
    /**
     * This and the following views are bound only in onViewCreated; touching any of them earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var containerLayout: LinearLayout
    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView
    private lateinit var phoneView: HeavyPhoneView
    private lateinit var contactView: TextView
    private lateinit var dividerView: View
    private lateinit var restoreAccessView: TextView
    private lateinit var confirmButton: BigButton

    override fun showPhoneNumber(code: String) {
        phoneView.setCountryCode(code)
    }

    /**
     * Runs after super.onRestoreState, so the phone field's error is cleared whatever the restore
     * put back.
     */
    override fun onRestoreState(bundle: Bundle?) {
        super.onRestoreState(bundle)
        phoneView.setError(null)
    }

    /**
     * A verified existing contact gets the neutral background, the contact formatted into a grey
     * description and an editable phone field. An unverified one gets the warning background, a
     * visible title, a red description and the contact as read-only text. A non-existing contact
     * gets the neutral layout with the phone field, and the restore link is hidden. Any other
     * ContactState leaves every view as it was. Views a branch does not touch keep what an earlier
     * call set, such as restoreAccessView in both ExistedContact branches.
     */
    override fun showStatus(viewModel: ContactState) {
        if (viewModel is ContactState.ExistedContact) {
            setTitleRes(viewModel.toolbarResId)
            if (viewModel.isVerified) {
                titleView.visibility = View.GONE
                containerLayout.setBackgroundResource(R.drawable.widget_confirmation_background)
                descriptionView.text = String.format(ResourceUtils.getString(viewModel.descResId), viewModel.contact)
                descriptionView.setTextColor(ResourceUtils.getColor(R.color.gray_737989))
                contactView.visibility = View.GONE
                phoneView.visibility = View.VISIBLE
                dividerView.visibility = View.GONE
                phoneView.setHint(R.string.textview_reset_phone_new_phone_hint_phone)
                confirmButton.setText(R.string.btn_dialog_common_continue)
            } else {
                titleView.visibility = View.VISIBLE
                titleView.setText(viewModel.titleResId)
                containerLayout.setBackgroundResource(R.drawable.warning_background)
                descriptionView.text = ResourceUtils.getString(viewModel.descResId)
                descriptionView.setTextColor(ResourceUtils.getColor(R.color.accent_red))
                contactView.visibility = View.VISIBLE
                phoneView.visibility = View.GONE
                contactView.text = viewModel.contact
                confirmButton.setText(R.string.survey_confirm)
            }
        } else if (viewModel is ContactState.NotExistedContact) {
            setTitleRes(viewModel.toolbarResId)
            titleView.visibility = View.GONE
            containerLayout.setBackgroundResource(R.drawable.widget_confirmation_background)
            descriptionView.text = ResourceUtils.getString(viewModel.descResId)
            descriptionView.setTextColor(ResourceUtils.getColor(R.color.gray_737989))
            contactView.visibility = View.GONE
            phoneView.visibility = View.VISIBLE
            restoreAccessView.visibility = View.GONE
            dividerView.visibility = View.GONE
            confirmButton.setText(R.string.btn_dialog_common_continue)
        }
    }

    /**
     * Differs from showStatus for a verified contact: the contact is shown as read-only text with
     * the divider, and the phone field is hidden. The restore link is hidden for both
     * existing-contact cases. NotExistedContact and any other state are ignored here.
     */
    override fun showPrompt(viewModel: ContactState) {
        if (viewModel is ContactState.ExistedContact) {
            restoreAccessView.visibility = View.GONE
            setTitleRes(viewModel.toolbarResId)
            if (viewModel.isVerified) {
                titleView.visibility = View.GONE
                containerLayout.setBackgroundResource(R.drawable.widget_confirmation_background)
                descriptionView.text = String.format(ResourceUtils.getString(viewModel.descResId), viewModel.contact)
                descriptionView.setTextColor(ResourceUtils.getColor(R.color.gray_737989))
                contactView.visibility = View.VISIBLE
                phoneView.visibility = View.GONE
                dividerView.visibility = View.VISIBLE
                contactView.text = viewModel.contact
                confirmButton.setText(R.string.btn_dialog_common_continue)
            } else {
                titleView.visibility = View.VISIBLE
                titleView.setText(viewModel.titleResId)
                containerLayout.setBackgroundResource(R.drawable.warning_background)
                descriptionView.text = ResourceUtils.getString(viewModel.descResId)
                descriptionView.setTextColor(ResourceUtils.getColor(R.color.accent_red))
                contactView.visibility = View.VISIBLE
                phoneView.visibility = View.GONE
                contactView.text = viewModel.contact
                confirmButton.setText(R.string.survey_confirm)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.moreprofile_fragment_contact, container, false)
    }

    override fun useActionBar(): Boolean = false

    override fun isToolbarInActivity(): Boolean = false

    /**
     * Both values are read from the phone widget at call time, so they reflect whatever the user
     * has typed so far.
     */
    override fun getCode(): String = phoneView.getCode()

    override fun getPhoneNumber(): String = phoneView.getNumber()

    override fun showTimer(seconds: Int) {
        phoneView.setError(ResourceUtils.getString(seconds))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar is looked up locally and not kept as a field, so only this method configures
        // it.
        val toolbar: Toolbar = view.findViewById(R.id.toolbar)

        setWindowFlag(false)

        toolbar.applyTopInsetAsPadding()
        toolbar.setNavigationIcon(R.drawable.ic_back_white)
        // Delegates to the activity's back handling; if the fragment has no activity, the safe
        // call makes the tap do nothing.
        toolbar.setNavigationOnClickListener {
            uiContext.activity?.onBackPressed()
        }

        toolbar.applyTopInsetAsPadding()

        containerLayout = view.findViewById(R.id.container_info)
        titleView = view.findViewById(R.id.title)
        descriptionView = view.findViewById(R.id.description)
        phoneView = view.findViewById(R.id.phone)
        contactView = view.findViewById(R.id.contact)
        dividerView = view.findViewById(R.id.divider)
        restoreAccessView = view.findViewById(R.id.restore_access)
        confirmButton = view.findViewById(R.id.btn_confirm)

        // Each control is wired to one presenter action: the confirm button calls onResendCode,
        // the restore link calls onSubmit, and a tap on the country code calls onBack. Changing
        // these lines changes which presenter action each control fires.
        confirmButton.setOnClickListener {
            presenter.onResendCode()
        }
        restoreAccessView.setOnClickListener {
            presenter.onSubmit()
        }
        phoneView.setOnCodeClickListener {
            presenter.onBack()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the base teardown, so the keyboard is dismissed whenever this screen's view
        // goes away.
        DeviceUtils.hideKeyboard(uiContext.activity)
    }
}

/*
 * Hosts a form that collects an old phone, a new phone, the text of emailEditText, passport text,
 * a birth date and message text, and hands them to a presenter through the CodeDetailsView getters
 * and per-field error setters. Views are bound in onViewCreated, and the toolbar is set up only
 * when one exists. onPause caches both phones, their country codes and the scroll position.
 * onSaveState writes those cached values when the views were never bound, and onRestoreState
 * prefers non-empty cached values over the bundle.
 */
package com.zenleza.mockup.feature.verify.email.code

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import com.zenleza.mockup.base.BaseScreen
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.inflateToolbarMenu
import com.zenleza.mockup.drawable3.DrawableResources
import com.zenleza.mockup.drawable3.LayoutResourceIds
import com.zenleza.mockup.drawable3.MenuResourceIds
import com.zenleza.mockup.drawable3.ResourceIds
import com.zenleza.mockup.drawable3.StringResources
import com.zenleza.mockup.widget.DateTextInputEditText
import com.zenleza.mockup.widget.heavyphoneview.HeavyPhoneView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.util.Date

class RecoverPhoneFragment : BaseScreen(), CodeDetailsView {

    override val isDataBound: Boolean = true

    /**
     * Filled only in onPause, so they stay null until the screen has paused at least once.
     */
    private var oldPhoneNumber: String? = null
    private var newPhoneNumber: String? = null
    private var oldCountryCode: String? = null
    private var newCountryCode: String? = null
    private var savedScrollY: Int = 0

    /**
     * The snapshot is taken before super.onPause so the values are read from views that are still
     * bound.
     */
    override fun onPause() {
        oldPhoneNumber = oldPhoneEditText.phone
        newPhoneNumber = newPhoneEditText.phone
        oldCountryCode = oldPhoneEditText.code
        newCountryCode = newPhoneEditText.code
        savedScrollY = scrollView.scrollY
        super.onPause()
    }

    protected override val useActionBar: Boolean
        get() = false
    protected override fun isToolbarInActivity(): Boolean = false

    /**
     * Must be assigned before onViewCreated, which reads presenter.enteredCode, or the lateinit
     * access throws.
     */
    lateinit var presenter: CodeInputView

    private lateinit var scrollView: ScrollView
    private lateinit var emailEditText: TextInputEditText
    private lateinit var oldPhoneEditText: HeavyPhoneView
    private lateinit var newPhoneEditText: HeavyPhoneView
    private lateinit var passportEditText: TextInputEditText
    private lateinit var dateOfBirthEditText: DateTextInputEditText
    private lateinit var messageEditText: TextInputEditText
    private lateinit var messageInputLayout: TextInputLayout
    private lateinit var emailInputLayout: TextInputLayout
    private lateinit var dateOfBirthInputLayout: TextInputLayout
    private lateinit var passportInputLayout: TextInputLayout

    /**
     * Returns the text of the message field, not either phone view.
     */
    override fun getPhone() = messageEditText.text.toString()

    override fun getBirthDate(): Date? {
        return dateOfBirthEditText.date
    }

    /**
     * Yields null whenever clearFields has hidden the passport layout, even if text remains in the
     * field.
     */
    override fun getNoticeText(): String? {
        return if (passportInputLayout.visibility == View.VISIBLE) passportEditText.text.toString() else null
    }

    /**
     * Only hides the passport layout; every other field keeps its contents.
     */
    override fun clearFields() {
        passportInputLayout.visibility = View.GONE

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTitleRes(StringResources.content_settings_change_phone)
        setSubtitleText(presenter.enteredCode)

        // The local copy lets the null check smart-cast the toolbar property.
        val toolbar = toolbar
        if (toolbar != null) {
            setWindowFlag(false)

            toolbar.applyTopInsetAsPadding()

            toolbar.setNavigationIcon(DrawableResources.ic_back_white)
            // Does nothing when uiContext.dialog is null.
            toolbar.setNavigationOnClickListener { uiContext.dialog?.onBackPressed() }
            toolbar.inflateToolbarMenu(MenuResourceIds.common_done_ifroom_visible)
            // Returning true consumes the click; hiding the keyboard is all the done item
            // triggers.
            toolbar.setOnMenuItemClickListener {
                presenter.hideKeyboard()
                return@setOnMenuItemClickListener true
            }
        }

        scrollView = view.findViewById(ResourceIds.scrollview)

        emailEditText = view.findViewById(ResourceIds.email_edit_text)
        oldPhoneEditText = view.findViewById(ResourceIds.old_phone)
        newPhoneEditText = view.findViewById(ResourceIds.new_phone)
        passportEditText = view.findViewById(ResourceIds.passport_edit_text)
        dateOfBirthEditText = view.findViewById(ResourceIds.date_of_birth_edit_text)
        messageEditText = view.findViewById(ResourceIds.message_edit_text)
        messageInputLayout = view.findViewById(ResourceIds.message_input_layout)
        emailInputLayout = view.findViewById(ResourceIds.email_input_layout)
        dateOfBirthInputLayout = view.findViewById(ResourceIds.date_of_birth_input_layout)
        passportInputLayout = view.findViewById(ResourceIds.passport_input_layout)

        // The two code-click listeners differ only in the flag they pass: true for the old phone,
        // false for the new one.
        oldPhoneEditText.setOnCodeClickListener(object : HeavyPhoneView.OnCodeClickListener {
            override fun onCodeClick() {
                presenter.setLoading(true)
            }

        })
        newPhoneEditText.setOnCodeClickListener(object : HeavyPhoneView.OnCodeClickListener {
            override fun onCodeClick() {
                presenter.setLoading(false)
            }
        })
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(LayoutResourceIds.moreprofile_fragment_recoverphonenumber, container, false)
    }

    override fun setErrorText(error: String) {
        newPhoneEditText.setError(error)

    }

    override fun setButtonText(error: String) {
        passportInputLayout.error = error

    }

    /**
     * Removes every non-digit from the old phone and prefixes "+". For example, "(555) 123-4567"
     * becomes "+5551234567", and an empty phone gives "".
     */
    override fun getCountryCode(): String {
        val phone = oldPhoneEditText.phone
        return if (phone.isEmpty()) "" else "+" + phone.replace("\\D+".toRegex(), "")
    }

    /**
     * Applies the same digit-only "+" formatting as getCountryCode, but to the new phone view.
     */
    override fun getEmail(): String {
        val phone = newPhoneEditText.phone
        return if (phone.isEmpty()) "" else "+" + phone.replace("\\D+".toRegex(), "")
    }

    override fun getName(): String {
        return emailEditText.text.toString()
    }

    /**
     * Sets the country code on the new phone view, while setHint does the same for the old one.
     */
    override fun setWarning(code: String) {
        newPhoneEditText.setCountryCode(code)
    }

    override fun setHeader(error: String) {
        emailInputLayout.error = error

    }

    override fun setSubtitle(error: String) {
        oldPhoneEditText.setError(error)

    }

    override fun setHint(code: String) {
        oldPhoneEditText.setCountryCode(code)

    }

    override fun setPrefix(error: String) {
        dateOfBirthInputLayout.error = error

    }

    override fun setSummary(error: String) {
        messageInputLayout.error = error
    }

    /**
     * Live views are used when bound, otherwise the onPause cache, so a null cache stores null
     * under the key.
     */
    override fun onSaveState(outState: Bundle) {
        super.onSaveState(outState)
        if (::oldPhoneEditText.isInitialized) {
            outState.putString("old_phone_number", oldPhoneEditText.phone)
            outState.putString("old_country_code", oldPhoneEditText.code)
        } else {
            outState.putString("old_phone_number", oldPhoneNumber)
            outState.putString("old_country_code", oldCountryCode)
        }
        if (::newPhoneEditText.isInitialized) {
            outState.putString("new_phone_number", newPhoneEditText.phone)
            outState.putString("new_country_code", newPhoneEditText.code)
        } else {
            outState.putString("new_phone_number", newPhoneNumber)
            outState.putString("new_country_code", newCountryCode)
        }

        if (::scrollView.isInitialized) {
            outState.putInt("scroll_y_pos", scrollView.scrollY)
        } else {
            outState.putInt("scroll_y_pos", savedScrollY)
        }
    }

    /**
     * Reads the phone views and scrollView unconditionally, so it must run after onViewCreated has
     * bound them.
     */
    override fun onRestoreState(savedState: Bundle?) {
        super.onRestoreState(savedState)
        // A non-empty cached value wins over the bundle. If the bundle lacks the key, the view is
        // left unchanged.
        val oldPhone = oldPhoneNumber
        if (!oldPhone.isNullOrEmpty()) {
            oldPhoneEditText.setPhoneNumber(oldPhone)
        } else
            savedState?.apply {
                getString("old_phone_number")?.let {
                    oldPhoneEditText.setPhoneNumber(it)
                }
            }
        val text = oldCountryCode
        if (!text.isNullOrEmpty()) {
            oldPhoneEditText.setCountryCode(text)
        } else
            savedState?.apply {
                getString("old_country_code")?.let {
                    oldPhoneEditText.setCountryCode(it)
                }
            }
        val newPhone = newPhoneNumber
        if (!newPhone.isNullOrEmpty()) {
            newPhoneEditText.setPhoneNumber(newPhone)
        } else
            savedState?.apply {
                getString("new_phone_number")?.let {
                    newPhoneEditText.setPhoneNumber(it)
                }
            }
        val s = newCountryCode
        if (!s.isNullOrEmpty()) {
            newPhoneEditText.setCountryCode(s)
        } else
            savedState?.apply {
                getString("new_country_code")?.let {
                    newPhoneEditText.setCountryCode(it)
                }
            }
        // getInt returns 0 for a missing key, so savedScrollY is used only when savedState itself
        // is null. For example, a bundle without "scroll_y_pos" scrolls to 0, not to 120.
        scrollView.scrollY = savedState?.getInt("scroll_y_pos") ?: savedScrollY
    }
}

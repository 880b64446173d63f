/*
 * Drives a change-password form: it inflates the layout, sets up a toolbar with back navigation
 * and a done action, and sends each edit of the new-password and confirmation fields to
 * `presenter.showHint` and `presenter.showError`. The presenter answers through the view methods
 * below, which write helper or error text into the three input layouts. Helper-text writes happen
 * only while the matching field has focus, and losing focus clears that text. On done, unless
 * `isLoading2()` is true, the fields, the reset switch and the selected switcher period are packed
 * into a `PasswordPolicy` and handed to `presenter.showRule`.
 */
package com.zenleza.mockup.changepassword

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import com.zenleza.mockup.base.BaseScreen
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.inflateMenu
import com.zenleza.mockup.core.utils.inflateToolbarMenu
import com.zenleza.mockup.format.NoOpTextWatcher
import com.zenleza.mockup.moresettings.R
import com.zenleza.mockup.changepassword.model.PasswordPolicy
import com.zenleza.mockup.settings.password.view.MultiSwitcherPasswordView
import com.zenleza.mockup.widget.BaseTextInputEditText
import com.zenleza.mockup.widget.MultiSwitcherView
import com.google.android.material.textfield.TextInputLayout

class ChangePasswordFragment : PasswordView, BaseScreen() {

    /**
     * Assigned outside this class; any text edit, focus gain or done tap before assignment throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var presenter: PasswordFieldView

    private lateinit var currentPasswordView: BaseTextInputEditText
    private lateinit var newPasswordView: BaseTextInputEditText
    private lateinit var newPasswordConfView: BaseTextInputEditText
    private lateinit var resetPinCodesSwitch: SwitchCompat
    private lateinit var expiredNoticeView: View

    private lateinit var newPasswordInputLayout: TextInputLayout
    private lateinit var passwordConfirmationInputLayout: TextInputLayout
    private lateinit var currentPasswordInputLayout: TextInputLayout

    private lateinit var passwordMultiSwitcher: MultiSwitcherView
    /**
     * Tracks the switcher's last selected index through the listener set in `onViewCreated`;
     * starts at 2 and is reapplied by `onRestoreState` when there is no saved bundle.
     */
    private var selectedChildIndex = 2


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.moresettings_fragment_changeaccountpassword, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        windowFlag = false
        toolbar.applyTopInsetAsPadding()
        // A view's z equals elevation plus translationZ, so the toolbar sits 6dp above its base
        // (4dp + 2dp).
        toolbar.translationZ = DeviceUtils.dpToPx(uiContext.activity, 4).toFloat()
        toolbar.elevation = DeviceUtils.dpToPx(uiContext.activity, 2).toFloat()
        toolbar.title = ResourceUtils.getString(R.string.content_settings_security_password)
        toolbar.setNavigationIcon(R.drawable.ic_back_white)
        // The safe call makes this a no-op once the fragment has no activity.
        toolbar.setNavigationOnClickListener { v -> uiContext.activity?.onBackPressed() }
        toolbar.inflateToolbarMenu(R.menu.common_done_ifroom_visible)
        // Toolbar taps share the options-menu path, so the loading guard and done handling live in
        // one place.
        toolbar.setOnMenuItemClickListener { item -> this.onMenuItemSelected(item) }
        passwordMultiSwitcher = view.findViewById(R.id.password_switcher)
        passwordMultiSwitcher.setOnItemSelectedListener { index -> selectedChildIndex = index }
        currentPasswordView = view.findViewById(R.id.current_password)
        newPasswordView = view.findViewById(R.id.new_password_edit_text)
        newPasswordInputLayout = view.findViewById(R.id.new_password_input_layout)
        passwordConfirmationInputLayout = view.findViewById(R.id.password_confirmation_input_layout)
        currentPasswordInputLayout = view.findViewById(R.id.current_password_input_layout)
        // Every edit sends the full current text, not a delta, so the presenter recomputes from
        // scratch each time.
        newPasswordView.addTextChangedListener(object : NoOpTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                presenter.showHint(editable.toString())
            }

        })
        newPasswordView.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                presenter.showHint(newPasswordView.text.toString())
            } else {
                // Cleared here directly because `showPasswordError` only writes while the field is
                // focused, so a later null from the presenter could not remove it.
                newPasswordInputLayout.helperText = null
            }
        }
        newPasswordConfView = view.findViewById(R.id.password_confirmation)
        newPasswordConfView.addTextChangedListener(object : NoOpTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                presenter.showError(editable.toString())
            }

        })
        // Mirrors the new-password focus handling for the confirmation field; gaining focus
        // re-checks the text already typed.
        newPasswordConfView.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                presenter.showError(newPasswordConfView.text.toString())
            } else {
                passwordConfirmationInputLayout.helperText = null
                showPasswordHint(null)
            }
        }

        resetPinCodesSwitch = view.findViewById(R.id.reset_pin_codes)
        expiredNoticeView = view.findViewById(R.id.password_expired)
    }

    override fun onDestroyView() {
        // Detaches both focus listeners before the base teardown, so focus changes while views are
        // destroyed do not run their bodies.
        newPasswordView.onFocusChangeListener = null
        newPasswordConfView.onFocusChangeListener = null
        super.onDestroyView()
    }

    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateMenu(menu, inflater)
        inflater.inflateMenu(menu, R.menu.common_done_ifroom_visible)
    }

    /**
     * Returns false in every case, so the event is never reported as consumed; while
     * `isLoading2()` is true, done taps are ignored.
     */
    override fun onMenuItemSelected(item: MenuItem): Boolean {
        if (isLoading2()) {
            return false
        }

        if (item.itemId == R.id.done) {
            presenter.showRule(collectFormData())
        }

        return false
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)
        if (savedInstanceState == null) {
            // With no saved bundle, applies the tracked index, which is 2 on a first start.
            passwordMultiSwitcher.setSelectedChild(selectedChildIndex)
        } else {
            // Posting defers the clearing until the current main-thread pass finishes, so it runs
            // after work already queued in that pass.
            currentPasswordView.post {
                currentPasswordInputLayout.helperText = null
                currentPasswordView.error = null
            }
            newPasswordView.post {
                newPasswordInputLayout.helperText = null
                newPasswordView.error = null
            }
            newPasswordConfView.post {
                passwordConfirmationInputLayout.helperText = null
                newPasswordConfView.error = null
            }
        }

    }

    override fun hideKeyboard() {
        // Reveals the expired-password notice; no keyboard handling happens here.
        expiredNoticeView.visibility = View.VISIBLE
    }

    override fun showEmpty() {
        // Hides the soft keyboard before the base empty-state behaviour runs.
        DeviceUtils.hideKeyboard(uiContext.activity)
        super.showEmpty()
    }

    override fun showPasswordHint(hint: String?) {
        // A hint that arrives while the confirmation field is unfocused is dropped, not stored.
        if (newPasswordConfView.isFocused) {
            passwordConfirmationInputLayout.helperText = hint
        }
    }

    override fun showPasswordError(error: String?) {
        if (newPasswordView.isFocused) {
            newPasswordInputLayout.helperText = error
        }
    }

    override fun showLengthError(error: String?) {
        // Sets the confirmation error, then clears its helper text (only when focused) so both
        // messages are not shown together.
        passwordConfirmationInputLayout.error = error
        showPasswordHint(null)
    }

    override fun showRepeatError(error: String?) {
        // Only error path that targets the current-password layout.
        currentPasswordInputLayout.error = error
    }

    override fun showSubtitle(error: String?) {
        // Sets the new-password error and clears that field's helper text when focused.
        newPasswordInputLayout.error = error
        showPasswordError(null)
    }

    /**
     * Returns true for every back press.
     */
    override fun onBackPressed() = true

    /**
     * Reads all inputs at the moment of the tap; `period` is null when the selected switcher child
     * is not a `MultiSwitcherPasswordView` or nothing is selected.
     */
    private fun collectFormData(): PasswordPolicy {
        return PasswordPolicy(
                currentPasswordView.text.toString(),
                newPasswordView.text.toString(),
                newPasswordConfView.text.toString(),
                resetPinCodesSwitch.isChecked,
                (passwordMultiSwitcher.selectedView as? MultiSwitcherPasswordView)?.period)
    }

}

/*
 * Screen where the user picks a reason for closing the account and submits it. User input becomes
 * AccountCloseReasonAction values passed to the view model's handleAction. The view model answers
 * with AccountCloseReasonUpdate values, which onStateChanged turns into a reason picker, a
 * negative-balance dialog or a filled reason field. The chosen reason is kept as the reason
 * field's tag from selection until submit. The close button submits only once the reason field
 * passes validation.
 */
package com.zenleza.mockup.profile.accountclose.reasons

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.afollestad.materialdialogs.MaterialDialog
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.dialog2.CustomBottomSheetDialog
import com.zenleza.mockup.dialog2.PickerItem
import com.zenleza.mockup.account.close.CloseAccountReason2 as CloseAccountReason
import com.zenleza.mockup.account.close.CloseAccountReasonCode
import com.zenleza.mockup.moreprofile.R
import com.zenleza.mockup.address.data.ApiRepositoryImpl
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.home.navigation.RatingRouter
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.widget.BaseTextInputEditText
import com.zenleza.mockup.widget.ContainedButton
import com.zenleza.mockup.widget.viewrules.ViewRuleManager
import com.zenleza.mockup.widget.validation.RequiredTextValidator
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

internal class AccountCloseReasonFragment : RoutedFragment(), StateChangeListener<AccountCloseReasonUpdate> {

    override fun getLayoutId(): Int = R.layout.moreprofile_fragment_account_close

    private lateinit var appBarLayout: AppBarLayout
    private lateinit var toolbar: Toolbar
    private lateinit var reasonEditText: BaseTextInputEditText
    private lateinit var customReasonInputLayout: TextInputLayout
    private lateinit var customReasonEditText: TextInputEditText
    private lateinit var closeAccountButton: ContainedButton
    private lateinit var nestedScrollView: NestedScrollView

    /**
     * Created once per viewModelStore. The factory ignores the requested class and always builds
     * AccountCloseReasonViewModel, so the cast holds only for that class. The parentRouter and
     * screen factory in use at first creation are the ones captured.
     */
    private val viewModel: AccountCloseReasonViewModel by lazy {
        ViewModelProvider(viewModelStore, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(clazz: Class<T>): T {
                return AccountCloseReasonViewModel(
                    ApiRepositoryImpl(),
                    parentRouter,
                    DependencyLocator.resolve(ScreenFactory::class.java, null, null)
                ) as T
            }
        })[AccountCloseReasonViewModel::class.java]
    }

    /**
     * Each update maps to exactly one UI effect; the change flag is not read here.
     */
    override fun onStateChanged(update: AccountCloseReasonUpdate, change: Boolean) {
        when (update) {
            is AccountCloseReasonUpdate.ReasonsLoaded -> showReasonPicker(update.reasons)
            is AccountCloseReasonUpdate.ShowNegativeBalanceDialog -> showNegativeBalanceDialog()
            is AccountCloseReasonUpdate.ReasonSelected -> showSelectedReason(update.reason)
        }
    }

    /**
     * Holds the reason field's validation rules, which are set in onViewCreated and detached in
     * onDestroyView.
     */
    private val validator = ViewRuleManager()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar_layout).title = getString(R.string.settings_account_close_title)
        appBarLayout = view.findViewById(R.id.app_bar)
        toolbar = view.findViewById(R.id.toolbar)
        reasonEditText = view.findViewById(R.id.reason_edit_text)
        val reasonInputLayout: TextInputLayout = view.findViewById(R.id.reason_input_layout)
        customReasonInputLayout = view.findViewById(R.id.custom_reason_input_layout)
        customReasonEditText = view.findViewById(R.id.custom_reason_edit_text)
        closeAccountButton = view.findViewById(R.id.close_account)
        nestedScrollView = view.findViewById(R.id.nested_scroll)

        setImmersive(true)
        appBarLayout.applyTopInsetAsPadding()

        toolbar.setNavigationOnClickListener {
            parentRouter.exit()
        }

        // The reason field acts as a button: a tap sends Back to the view model.
        reasonEditText.setOnClickListener {
            viewModel.handleAction(AccountCloseReasonAction.Back)
        }

        closeAccountButton.setOnClickListener {
            // validate() runs the required-text rule on the reason field, so taps are ignored
            // while that field is empty.
            if (validator.validate()) {
                // The selected reason is kept as the tag of the reason field
                val reason = reasonEditText.tag as CloseAccountReason
                // Custom text is sent only while its field is shown, which showSelectedReason does
                // for the Other code; any other reason is submitted with null text.
                val reasonText = if (customReasonInputLayout.isVisible) customReasonEditText.text.toString() else null
                viewModel.handleAction(AccountCloseReasonAction.SubmitReason(reason, reasonText))
            }
        }

        // Removed again in onDestroyView so the listener does not outlive this view.
        closeAccountButton.addOnLayoutChangeListener(layoutChangeListener)

        validator.replaceAll {
            rulesFor(reasonEditText) {
                addRule(RequiredTextValidator(getString(R.string.error_edittext_common_empty)))
            }
        }

        // Called last, after every view and listener exists, because updates delivered to
        // onStateChanged touch those views.
        viewModel.render(viewLifecycleOwner, this, this)
    }


    /**
     * Puts the reason's text in the field, keeps the reason object as the tag for submit, and
     * shows the custom text field only for the Other code.
     */
    private fun showSelectedReason(reason: CloseAccountReason) {
        reasonEditText.setText(reason.text)
        reasonEditText.tag = reason
        val isOther = reason.code == CloseAccountReasonCode.Other
        customReasonInputLayout.visibility = if (isOther) View.VISIBLE else View.GONE
        if (isOther) {
            // Posted so focus and the keyboard are requested after the field's visibility change
            // has been applied.
            customReasonEditText.post {
                customReasonEditText.requestFocus()
                DeviceUtils.instance.showKeyboard(activity)
            }
        }
    }

    /**
     * Undoes the listener, keyboard and validator setup before the base class tears the view down.
     */
    override fun onDestroyView() {
        closeAccountButton.removeOnLayoutChangeListener(layoutChangeListener)
        DeviceUtils.instance.hideKeyboard(activity)
        validator.detachAll()
        super.onDestroyView()
    }

    private fun showNegativeBalanceDialog() {
        // With no attached activity, no dialog is shown.
        activity?.let { activity ->
            MaterialDialog(activity).show {
                title(R.string.settings_account_close_negative_balance_title)
                message(R.string.settings_account_close_negative_balance_desc)

                positiveButton(R.string.settings_account_close_negative_balance_positive) {
                    // Confirming passes the negative-balance result code and the current activity
                    // to the rating router.
                    RatingRouter.openWithRatingCheck(activity,
                        NavigationAction.RESULT_ACCOUNT_CLOSE_NEGATIVE_BALANCE)
                }
                negativeButton(R.string.btn_dialog_common_cancel)
            }
        }
    }

    private fun showReasonPicker(reasons: List<CloseAccountReason>) {
        CustomBottomSheetDialog.show(
            reasons.map { PickerItem(it.text) },
            getString(R.string.settings_account_close_choose_reason), childFragmentManager, false
        ) {
            // Picker items are built in the same order as reasons, so the picked index maps
            // straight back to its reason.
            viewModel.handleAction(AccountCloseReasonAction.SelectReason(reasons[it]))
        }
    }

    // Scrolls to the bottom when the close button is laid out again
    private val layoutChangeListener = View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
        if (oldTop > 0) {
            // oldTop is 0 on the first layout, so only later layouts scroll. The scroll is posted
            // so it runs after the current layout pass finishes.
            nestedScrollView.post {
                nestedScrollView.fullScroll(View.FOCUS_DOWN)
            }
        }
    }
}

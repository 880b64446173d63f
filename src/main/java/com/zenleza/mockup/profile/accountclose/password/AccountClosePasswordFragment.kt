/*
 * Shows the account-close password form: a collapsing toolbar, an info view whose title and hint
 * switch on a balance warning, one password field and a confirm button. onViewCreated binds the
 * views, wires back navigation and the validation rule, and only then registers the fragment with
 * the view model as its state listener. The view model is built lazily by a factory that hands it
 * the parent router, the activity router and the scope. Pressing confirm runs the required-text
 * rule and sends PasswordSubmit only if the rule passes. onDestroyView undoes the layout listener,
 * the keyboard and the validator attachments made for the view.
 */
package com.zenleza.mockup.profile.accountclose.password

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.address.R
import com.zenleza.mockup.address.data.ApiRepositoryImpl
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.scope.scopeNotNull
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.widget.BaseTextInputEditText
import com.zenleza.mockup.widget.ContainedButton
import com.zenleza.mockup.widget.info.InfoView
import com.zenleza.mockup.widget.viewrules.ViewRuleManager
import com.zenleza.mockup.widget.validation.RequiredTextValidator
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

internal class AccountClosePasswordFragment : RoutedFragment(), StateChangeListener<AccountClosePasswordState> {

    override fun getLayoutId(): Int = R.layout.moreprofile_fragment_enter_password

    /**
     * Stored in the fragment's viewModelStore, so the factory runs only when no instance exists
     * yet and a recreated view reuses the same model; the cast is unchecked because the factory
     * ignores modelClass and always builds AccountClosePasswordViewModel.
     */
    private val viewModel by lazy {
        ViewModelProvider(viewModelStore, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return AccountClosePasswordViewModel(
                    interactor = ApiRepositoryImpl(),
                    screenFactory = DependencyLocator.resolve(ScreenFactory::class.java, null, null),
                    router = parentRouter,
                    activityRouter = activityRouter,
                    scope = scopeNotNull
                ) as T
            }
        }).get(AccountClosePasswordViewModel::class.java)
    }

    private lateinit var appBarLayout: AppBarLayout
    private lateinit var toolbar: Toolbar
    private lateinit var infoView: InfoView
    private lateinit var passwordEditText: BaseTextInputEditText
    private lateinit var confirmButton: ContainedButton
    private lateinit var nestedScrollView: NestedScrollView

    /**
     * Lives as long as the fragment, while its rules are tied to each view: they are replaced in
     * onViewCreated and detached in onDestroyView.
     */
    private val validator = ViewRuleManager()

    /**
     * BalanceWarning is the only state, so every update just reapplies the info view text.
     */
    override fun onStateChanged(update: AccountClosePasswordState, force: Boolean) {
        when (update) {
            is AccountClosePasswordState.BalanceWarning -> {
                applyBalanceWarning(update.showBalanceWarning)
            }
        }
    }

    /**
     * With a warning both title and hint change; without one the title is cleared and the plain
     * hint is shown, so switching back and forth leaves no stale warning title.
     */
    private fun applyBalanceWarning(showBalanceWarning: Boolean) {
        if (showBalanceWarning) {
            infoView.setTitle(getString(R.string.settings_account_close_balance_warning))
            infoView.setText(getString(R.string.settings_account_close_password_hint_with_balance))
        } else {
            infoView.setTitle("")
            infoView.setText(getString(R.string.settings_account_close_password_hint))
        }
    }

    override fun onDestroyView() {
        // Removes the listener added in onViewCreated so a recreated view does not stack a second
        // one on the old button.
        confirmButton.removeOnLayoutChangeListener(layoutChangeListener)
        DeviceUtils.instance.hideKeyboard(activity)
        validator.detachAll()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The title goes on the collapsing layout, not the toolbar, so it collapses with the app
        // bar.
        view.findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar_layout).apply {
            title = getString(R.string.settings_account_close_password_title)
        }
        appBarLayout = view.findViewById(R.id.app_bar)
        toolbar = view.findViewById(R.id.toolbar)
        infoView = view.findViewById(R.id.info_view)
        passwordEditText = view.findViewById(R.id.password_edit_text)
        confirmButton = view.findViewById(R.id.confirm)
        nestedScrollView = view.findViewById(R.id.nested_scroll)

        setImmersive(true)
        appBarLayout.applyTopInsetAsPadding()

        toolbar.setNavigationOnClickListener {
            // Back leaves through the parent router, the same router the view model is given.
            parentRouter.exit()
        }

        confirmButton.setOnClickListener {
            validateForm()
        }
        confirmButton.addOnLayoutChangeListener(layoutChangeListener)

        // replaceAll rather than adding, so rules do not pile up when the view is created again.
        validator.replaceAll {
            rulesFor(passwordEditText) {
                addRule(RequiredTextValidator(getString(R.string.error_edittext_common_empty)))
            }
        }

        // Called last because state updates write to infoView, which must already be bound.
        viewModel.render(viewLifecycleOwner, this, this)
    }

    private fun validateForm() {
        // The password is read and submitted only when every rule passes; an empty field shows the
        // common empty-text error instead.
        if (validator.validate()) {
            viewModel.onAction(AccountClosePasswordAction.PasswordSubmit(passwordEditText.text.toString()))
        }
    }

    // Scrolls the form to the bottom when the confirm button is laid out again
    private val layoutChangeListener = View.OnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->

        if (oldTop > 0) {
            // Reached only when oldTop is positive, which skips the first layout where the old
            // bounds are all zero; posting defers the scroll until the current layout pass is
            // done.
            nestedScrollView.post { nestedScrollView.fullScroll(130) }
        }
    }
}

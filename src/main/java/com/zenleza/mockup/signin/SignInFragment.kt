/*
 * Runs a sign-in screen that collects an e-mail-or-phone login and a password, validates them, and
 * turns each user action into a SignInAction dispatched to SignInViewModel. onViewCreated binds
 * views and listeners, installs validation rules, then subscribes to the view model, whose
 * SignInUpdate values come back through onStateChanged. A StartAuthFlow update attaches
 * ActivityController listeners: a received code re-dispatches Login with the current field values,
 * and a result dispatches Error. The Availability that this chain returns is checked on each
 * resume. Keyboard visibility collapses the app bar and hides the secondary actions.
 */
package com.zenleza.mockup.signin

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.contracts.ActivityController
import com.zenleza.mockup.contracts.ActivityController.Availability
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.auth.AuthRequest
import com.zenleza.mockup.auth.AuthService
import com.zenleza.mockup.auth.OtpHandler
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.di.paramsOf
import com.zenleza.mockup.enrollment.EnrollmentManager
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.KeyboardVisibility
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.listeners.PermissionRequester
import com.zenleza.mockup.model.OptionalText
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.scope.getScopeOrNull
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.widget.BaseTextInputEditText
import com.zenleza.mockup.widget.ContainedButton
import com.zenleza.mockup.widget.viewrules.ViewRuleManager
import com.zenleza.mockup.widget.validation.RegexListValidator
import com.zenleza.mockup.widget.validation.RequiredTextValidator
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.textfield.TextInputLayout

class SignInFragment constructor() : RoutedFragment(), StateChangeListener<SignInUpdate> {
    private val layoutRes: Int = R.layout.sign_in_fragment
    private lateinit var appBar: AppBarLayout
    private lateinit var toolbar: Toolbar
    private lateinit var collapsingToolbarLayout: CollapsingToolbarLayout
    private lateinit var emailPhoneEditText: BaseTextInputEditText
    private lateinit var passwordEditText: BaseTextInputEditText
    private lateinit var buttonLogin: ContainedButton
    private lateinit var forgotPassword: TextView
    private lateinit var buttonScanQrCode: ContainedButton
    /**
     * Assigned in bindViews and released in onDestroyView, so teardown relies on the view having
     * been bound first.
     */
    private lateinit var subscription: KeyboardVisibility.KeyboardListenerHandle
    private val formValidator: ViewRuleManager = ViewRuleManager()
    /**
     * Resolved once per fragment instance, but onDestroy is called on it at every view teardown.
     */
    private val loginManager: ActivityController = DependencyLocator.resolve(ActivityController::class.java, null, null)
    /**
     * Stays null until a StartAuthFlow update arrives; while it is null, onResume skips the
     * availability check.
     */
    private var pendingAuth: Availability? = null
    private val permissionManager: PermissionRequester = DependencyLocator.resolve(PermissionRequester::class.java, null, null)
    /**
     * ViewModelProvider returns the instance already held in viewModelStore, so the factory runs
     * only when the store has no SignInViewModel; the lazy delegate defers creation until the
     * first dispatch or render.
     */
    private val signInViewModel: SignInViewModel by lazy({
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(clazz: Class<T>): T {
                // Ignores clazz and always builds SignInViewModel, so the unchecked cast holds
                // only for that requested class.
                return SignInViewModel(activityRouter, DependencyLocator.resolve(ScreenFactory::class.java, null, null), DependencyLocator.resolve(AuthService::class.java, null, null), this@SignInFragment.getScopeOrNull(), DependencyLocator.resolve(ServiceLocator::class.java, null, null), DependencyLocator.resolve(EnrollmentManager::class.java, null, null), DependencyLocator.resolve(OtpHandler::class.java, null, paramsOf(activityRouter, this@SignInFragment.getScopeOrNull())), DependencyLocator.resolve(AuthRequest::class.java, null, paramsOf(activityRouter))) as T
            }
        }
        ViewModelProvider(viewModelStore, factory).get(SignInViewModel::class.java)
    })

    override fun getLayoutId(): Int = layoutRes

    /**
     * On NavigateBack the first step only dismisses a visible keyboard; onBackPressed happens only
     * when the keyboard is already hidden, and nothing happens while detached.
     */
    private fun hideKeyboardOrNavigateBack() {
        val activity = activity
        if (activity != null) {
            if (KeyboardVisibility.isKeyboardVisible(activity)) {
                DeviceUtils.hideKeyboard(activity)
            } else {
                activity.onBackPressed()
            }
        }
    }

    /**
     * Login is required and must match one of three patterns, and the password is only required;
     * for example, "12345678" has 8 digits, fails both 9–15 digit patterns, has no "@", and gets
     * the incorrect-login message.
     */
    private fun setupValidation() {
        formValidator.replaceAll({
            rulesFor(emailPhoneEditText, {
                addRule(RequiredTextValidator(getString(R.string.error_edittext_common_empty), false))
                // Accepted logins: phone number with or without a leading "+", or an e-mail address
                addRule(RegexListValidator(listOf("^\\+[0-9]{9,15}\$", "^[0-9]{9,15}\$", "^[a-zA-Z0-9.!#\$%&'*+/=?^_`{|}~-]+@[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?(?:\\.[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?)*\$"), getString(R.string.sign_in_email_or_phone_incorrect), false, trimText = true))
            })
            rulesFor(passwordEditText, {
                addRule(RequiredTextValidator(getString(R.string.error_edittext_common_empty), false))
            })
        })
    }

    private fun bindViews(view: View) {
        appBar = view.findViewById(R.id.app_bar)
        toolbar = view.findViewById(R.id.toolbar)
        collapsingToolbarLayout = view.findViewById(R.id.toolbar_layout)
        collapsingToolbarLayout.title = getString(R.string.sign_in_title)
        val layout = view.findViewById<TextInputLayout>(R.id.email_phone_input_layout)
        emailPhoneEditText = view.findViewById(R.id.email_phone_edit_text)
        val layout2 = view.findViewById<TextInputLayout>(R.id.password_input_layout)
        passwordEditText = view.findViewById(R.id.password_edit_text)
        buttonLogin = view.findViewById(R.id.button_log_in)
        forgotPassword = view.findViewById(R.id.forgot_password)
        // The app bar is padded by the top inset so the toolbar content clears the area an
        // immersive layout draws under.
        setImmersive(true)
        appBar.applyTopInsetAsPadding()
        // The hint is shown only while focused, and gaining focus also raises the keyboard.
        emailPhoneEditText.setOnFocusChangeListener({ _, hasFocus ->
            emailPhoneEditText.setHint(if (hasFocus) {
                getString(R.string.sign_in_login_hint)
            } else {
                null
            })
            if (hasFocus) {
                DeviceUtils.showKeyboard(this.activity)
            }
        })
        passwordEditText.setOnFocusChangeListener({ _, hasFocus ->
            passwordEditText.setHint(if (hasFocus) {
                "********"
            } else {
                null
            })
            if (hasFocus) {
                DeviceUtils.showKeyboard(this.activity)
            }
        })
        // Collapse the app bar and hide secondary actions while the keyboard is shown
        subscription = KeyboardVisibility.observeKeyboardVisibility(this, { isUp ->
            appBar.setExpanded(!isUp, true)
            // Hiding happens at once, while showing is posted so it runs after the current layout
            // pass.
            if (isUp) {
                forgotPassword.visibility = View.GONE
                buttonScanQrCode.visibility = View.GONE
            } else {
                forgotPassword.post({
                    // The posted runnable may run after teardown, so it checks that the field was
                    // ever assigned.
                    if (this::forgotPassword.isInitialized) {
                        forgotPassword.visibility = View.VISIBLE
                    }
                })
                buttonScanQrCode.post({
                    if (this::buttonScanQrCode.isInitialized) {
                        buttonScanQrCode.visibility = View.VISIBLE
                    }
                })
            }
        })
        // Tapping the toolbar resets the screen state through the view model.
        toolbar.setOnClickListener({ signInViewModel.dispatch(SignInAction.Reset) })
        buttonLogin.setOnClickListener({
            // Login is dispatched only when every rule passes; the login is trimmed to match the
            // validator's trimText, the password is sent untrimmed, and a null login becomes "".
            if (formValidator.validate()) {
                DeviceUtils.hideKeyboard(this.activity)
                signInViewModel.dispatch(SignInAction.Login(emailPhoneEditText.getText()?.toString()?.trim() ?: "", passwordEditText.text.toString()))
            }
        })
        // Sends the trimmed login without running validation, so it may be empty or malformed.
        forgotPassword.setOnClickListener({ signInViewModel.dispatch(SignInAction.RestoreAccess(emailPhoneEditText.getText()?.toString()?.trim() ?: "")) })
        // Assigned after the keyboard observer is registered, although that observer also uses
        // this button.
        buttonScanQrCode = view.findViewById<ContainedButton>(R.id.button_scan_qr_code)
        buttonScanQrCode.setOnClickListener({
            // 20003 is the permission request code for QR code scanning
            permissionManager.requestPermission(activity, 20003, {
                signInViewModel.dispatch(SignInAction.ScanQrCode)
            })
        })
    }

    private fun setupAuthentication() {
        // Each StartAuthFlow re-attaches the listeners and replaces pendingAuth; the code handler
        // reads the live field contents and skips if views were never bound.
        pendingAuth = loginManager.setOnMessageListener({ code ->
            if (this::emailPhoneEditText.isInitialized) {
                signInViewModel.dispatch(SignInAction.Login(emailPhoneEditText.getText()?.toString()?.trim() ?: "", passwordEditText.text.toString(), OptionalText(code)))
            }
        }).setOnResultListener({ code, error ->
            signInViewModel.dispatch(SignInAction.Error(code, error))
        }).attach(this.requireActivity())
    }

    /**
     * Clears the focus listeners, the keyboard subscription, the validation rules and the login
     * manager before the base view teardown.
     */
    override fun onDestroyView() {
        emailPhoneEditText.setOnFocusChangeListener(null)
        passwordEditText.setOnFocusChangeListener(null)
        subscription.removeListener()
        formValidator.detachAll()
        loginManager.onDestroy()
        super.onDestroyView()
    }

    /**
     * Forwards the result to permissionManager, passing the same ScanQrCode dispatch used by the
     * button.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionManager.onRequestPermissionsResult(activity, requestCode, permissions, grantResults, {
            signInViewModel.dispatch(SignInAction.ScanQrCode)
        })
    }

    override fun onResume() {
        super.onResume()
        // After the auth flow starts, returning to the screen while it reports not available
        // dismisses sign-in.
        if (pendingAuth != null) {
            Preconditions.checkNotNull(pendingAuth!!)
            if (!pendingAuth!!.isAvailable) {
                signInViewModel.dispatch(SignInAction.Dismiss)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        setupValidation()
        // Bound to the view lifecycle, so updates stop when the view is destroyed and arrive in
        // onStateChanged.
        signInViewModel.render(this.viewLifecycleOwner, this, this)
    }

    override fun onStateChanged(update: SignInUpdate, changed: Boolean) {
        // The when covers both SignInUpdate subclasses; the changed flag is not consulted.
        when (update) {
            is SignInUpdate.NavigateBack -> hideKeyboardOrNavigateBack()
            is SignInUpdate.StartAuthFlow -> setupAuthentication()
        }
    }
}

/*
 * Two-factor sign-in screen: it builds a TwoFactorViewModel from resolved dependencies, sends user
 * input (typed code, resend choice, access reset) to it as UiAction values, and redraws itself
 * from the TwoFactorUpdate values it receives in onStateChanged. onViewCreated binds every
 * lateinit view and listener before calling render, so updates never reach an unbound view. The
 * prompt update decides what the "did not receive" button does. Timer and not-received updates
 * then swap that button with the countdown.
 */
package com.zenleza.mockup.signin.twofactor.ui.main

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.api.TwoFactorAuthenticatorType
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.auth.AuthRequest
import com.zenleza.mockup.auth.AuthService
import com.zenleza.mockup.auth.SocialAuthRequest
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.contracts.di.params
import com.zenleza.mockup.enrollment.EnrollmentManager
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.dialog2.CustomBottomSheetDialog
import com.zenleza.mockup.dialog2.PickerItem
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.scope.scopeNotNull
import com.zenleza.mockup.signin.R
import com.zenleza.mockup.format.HtmlFormatter
import com.zenleza.mockup.keyboard.KeyboardUtils
import com.zenleza.mockup.widget.ContainedButton
import com.zenleza.mockup.widget.code.CodeView
import com.google.gson.reflect.TypeToken

internal class TwoFactorFragment : RoutedFragment(), StateChangeListener<TwoFactorUpdate> {

    /**
     * Built on first access. The factory ignores the requested class and always constructs
     * TwoFactorViewModel. ViewModelProvider stores the instance in viewModelStore and returns the
     * stored one on later gets. SocialAuthRequest is resolved with the router plus a value read
     * from scopeNotNull, keyed by the string form of a NavigationAction TypeToken.
     */
    private val viewModel: TwoFactorViewModel by lazy {
        ViewModelProvider(viewModelStore, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(clazz: Class<T>): T {
                return TwoFactorViewModel(
                    scopeNotNull,
                    activityRouter,
                    DependencyLocator.resolve(AuthService::class.java, null, null),
                    DependencyLocator.resolve(ScreenFactory::class.java, null, null),
                    DependencyLocator.resolve(EnrollmentManager::class.java, null, null),
                    DependencyLocator.resolve(ServiceLocator::class.java, null, null),
                    DependencyLocator.resolve(AuthRequest::class.java, null, params(activityRouter)),
                    DependencyLocator.resolve(
                        SocialAuthRequest::class.java,
                        null,
                        params(
                            activityRouter,
                            scopeNotNull.getValue(object : TypeToken<NavigationAction>() {}.toString())
                        )
                    )
                ) as T
            }
        }).get(TwoFactorViewModel::class.java)
    }

    /**
     * Each lateinit view is assigned in onViewCreated; touching one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var toolbar: Toolbar
    private lateinit var descriptionView: TextView
    private lateinit var codeView: CodeView

    private lateinit var timerContainer: View
    private lateinit var timerHintView: TextView
    private lateinit var timerView: TextView

    private lateinit var didNotReceiveContainedButton: ContainedButton
    private lateinit var restoreAccessView: TextView

    override fun getLayoutId(): Int = R.layout.sign_in_fragment_twofactor

    private fun setCode(code: String) {
        // An update carrying text the view already shows leaves it untouched. ClearCode passes "",
        // which only writes when the view is not already empty.
        if (codeView.code != code) {
            codeView.code = code
        }
    }

    private fun setError() {
        codeView.setError(true)
    }

    /**
     * Hides the resend button while the countdown is visible; showNotReceive reverses both. For
     * example, seconds = 30 shows "30 " followed by the R.string.sec text.
     */
    private fun showTimer(seconds: Long) {
        didNotReceiveContainedButton.visibility = View.GONE
        timerContainer.visibility = View.VISIBLE
        timerView.text = "$seconds ${getString(R.string.sec)}"
    }

    private fun showPrompt(
        type: TwoFactorAuthenticatorType,
        description: String,
        primaryHint: String?,
        secondaryHint: String?
    ) {
        // The description is parsed as HTML. The hints are set as given, so a null hint leaves the
        // timer hint or button with no text.
        descriptionView.text = HtmlFormatter.instance.fromHtmlCompat(description)
        timerHintView.text = primaryHint
        didNotReceiveContainedButton.text = secondaryHint

        // SMS opens a picker of resend options, and push sends ResendRequest directly. For Google
        // authenticator, both the timer and the button are hidden. Nothing here sets visibility
        // back, but a later ShowTimer or ShowNotReceive makes one of them visible again.
        when (type) {
            TwoFactorAuthenticatorType.SmsAuthenticator -> {
                didNotReceiveContainedButton.setOnClickListener { showResendOptions() }
            }

            TwoFactorAuthenticatorType.PushAuthenticator -> {
                didNotReceiveContainedButton.setOnClickListener { viewModel.handleAction(UiAction.ResendRequest) }
            }

            TwoFactorAuthenticatorType.GoogleAuthenticator -> {
                timerContainer.visibility = View.GONE
                didNotReceiveContainedButton.visibility = View.GONE
            }

            else -> {
                // Do nothing for unexpected types.
            }
        }
    }

    /**
     * Hides the keyboard before the sheet opens. The list order (SMS resend, then missed call) is
     * what the dialog offers, and whatever it returns for the chosen entry goes to the view model
     * as OptionSelected.
     */
    private fun showResendOptions() {
        DeviceUtils.hideKeyboard(activity)
        val list = listOf(
            PickerItem(
                title = getString(R.string.sign_up_confirm_sms_resend_sms),
                iconRes = R.drawable.ic_sms_resend
            ),
            PickerItem(
                title = getString(R.string.ui_missed_call_button_text),
                iconRes = R.drawable.ic_call
            )
        )
        CustomBottomSheetDialog.show(list, fragmentManager = childFragmentManager) {
            viewModel.handleAction(UiAction.OptionSelected(it))
        }
    }

    private fun showNotReceive() {
        timerContainer.visibility = View.GONE
        didNotReceiveContainedButton.visibility = View.VISIBLE
    }

    private fun showVerified() {
        KeyboardUtils.hideKeyboardDelayed(codeView)
    }

    /**
     * The when covers every TwoFactorUpdate subtype, so adding a subtype forces a new branch here.
     * The force flag is not used.
     */
    override fun onStateChanged(update: TwoFactorUpdate, force: Boolean) {
        when (update) {
            is TwoFactorUpdate.ShowPrompt -> {
                showPrompt(update.type2fa, update.description, update.primaryHint, update.secondaryHint)
            }

            is TwoFactorUpdate.ShowTimer -> showTimer(update.seconds)
            is TwoFactorUpdate.ShowNotReceive -> showNotReceive()
            is TwoFactorUpdate.ShowCode -> setCode(update.code)
            is TwoFactorUpdate.ShowError -> setError()
            is TwoFactorUpdate.ClearCode -> setCode("")
            is TwoFactorUpdate.ShowVerified -> showVerified()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setImmersive(true)

        toolbar = view.findViewById(R.id.toolbar)
        descriptionView = view.findViewById(R.id.description)
        codeView = view.findViewById(R.id.code_view)

        timerContainer = view.findViewById(R.id.timer_container)
        timerHintView = view.findViewById(R.id.timer_hint)
        timerView = view.findViewById(R.id.time_left)

        restoreAccessView = view.findViewById(R.id.restore_access)
        didNotReceiveContainedButton = view.findViewById(R.id.not_receive)
        toolbar.applyTopInsetAsPadding()

        toolbar.setTitle(R.string.two_factor)
        toolbar.setNavigationIcon(R.drawable.ic_close_black)
        // Closing the screen exits through activityRouter rather than popping the fragment.
        toolbar.setNavigationOnClickListener { activityRouter.exit() }

        // Every code change is reported to the view model. Its ShowCode or ClearCode replies come
        // back through setCode, whose equality check skips rewriting the same text.
        codeView.setOnCodeChangeListener {
            viewModel.handleAction(UiAction.CodeEntered(it))
        }
        codeView.requestFocus()

        // The keyboard is hidden before ResetOtp is sent.
        restoreAccessView.setOnClickListener {
            DeviceUtils.hideKeyboard(activity)
            viewModel.handleAction(UiAction.ResetOtp)
        }

        // Called last, after all views and listeners are set up. This fragment is passed as the
        // receiver of state changes, tied to viewLifecycleOwner.
        viewModel.render(viewLifecycleOwner, this, this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

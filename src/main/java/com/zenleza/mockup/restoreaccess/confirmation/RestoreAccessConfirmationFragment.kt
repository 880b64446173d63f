/*
 * Shows the restore-access confirmation screen, where the user enters a code sent by email or SMS,
 * and turns view-model updates into view changes. The view model is built lazily by a factory that
 * resolves its collaborators from DependencyLocator and the fragment's scope. onViewCreated binds
 * every view and wires code edits, resend clicks and back navigation into ConfirmationAction
 * values. It then registers the fragment through render, so updates arrive in onStateChanged. The
 * isEmail flag, set by a CodeSentUpdate, picks the email or SMS wording for the later timer and
 * resend states.
 */
package com.zenleza.mockup.restoreaccess.confirmation

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.auth.AuthRequest
import com.zenleza.mockup.auth.AuthService
import com.zenleza.mockup.auth.OtpHandler
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.contracts.di.ParamsFactory
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.keyboard.KeyboardUtils
import com.zenleza.mockup.mvp.arch.MvpContract
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.restoreaccess.RestoreAccessService
import com.zenleza.mockup.scope.getScopeNotNull
import com.zenleza.mockup.scope.getScopeOrNull
import com.zenleza.mockup.signin.Drawables
import com.zenleza.mockup.signin.LayoutIds
import com.zenleza.mockup.signin.SignInArrayIds
import com.zenleza.mockup.signin.StringResources
import com.zenleza.mockup.signin.ViewIds
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.widget.BulletListAdapter
import com.zenleza.mockup.widget.ContainedButton
import com.zenleza.mockup.widget.code.CodeView

class RestoreAccessConfirmationFragment : RoutedFragment(), MvpContract.StateChangeListener<ConfirmationUpdate> {

    /**
     * Built on first access by a factory that ignores the requested class and always returns
     * RestoreAccessConfirmationViewModel. ViewModelProvider keeps the instance in viewModelStore,
     * so later lookups reuse it instead of running the factory again.
     */
    private val viewModel by lazy {
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(clazz: Class<T>): T {
                val component = getScopeNotNull()
                val service = RestoreAccessService()
                val factory = DependencyLocator.resolve(ScreenFactory::class.java, null, null)
                val router = activityRouter
                val authService = DependencyLocator.resolve(AuthService::class.java, null, null)
                val serviceLocator = DependencyLocator.resolve(ServiceLocator::class.java, null, null)
                val otpHandler = DependencyLocator.resolve(OtpHandler::class.java, null,
                        ParamsFactory.paramsOf(activityRouter, getScopeOrNull()))
                val authRequest = DependencyLocator.resolve(AuthRequest::class.java, null,
                        ParamsFactory.paramsOf(activityRouter))

                return RestoreAccessConfirmationViewModel(component,
                        factory,
                        router,
                        service,
                        authService,
                        serviceLocator,
                        otpHandler,
                        authRequest) as T
            }
        }

        ViewModelProvider(viewModelStore, factory)[RestoreAccessConfirmationViewModel::class.java]
    }

    override fun getLayoutId() = LayoutIds.sign_in_recovery_confirmation_fragment

    private lateinit var descriptionView: TextView
    private lateinit var codeView: CodeView

    private lateinit var timerContainer: View
    private lateinit var timerText: TextView
    private lateinit var timeLeftView: TextView
    private lateinit var resendHelp: RecyclerView
    private lateinit var resendButton: ContainedButton

    /**
     * Defaults to false, so timer and resend states shown before any CodeSentUpdate use the SMS
     * wording and skip the email help list.
     */
    private var isEmail = false

    private fun showCodeError() {
        codeView.setError(true)
    }

    private fun showSendCodeMessage(destination: String?, email: Boolean) {
        isEmail = email

        val base = if (email) {
            getString(StringResources.content_code_confirmation_send_email)
        } else {
            getString(StringResources.content_code_confirmation_send_phone)
        }
        val full = "$base $destination"
        // Only the destination after the message text is shown in bold
        val span = SpannableString(full)
        // Bold starts one past base to skip the joining space and runs to the end; with a
        // 12-character base and a 5-character destination, full has 18 characters and characters
        // 13 through 17 are bold.
        span.setSpan(StyleSpan(Typeface.BOLD), base.length + 1, full.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val resendId = if (email) {
            StringResources.resend_email
        } else {
            StringResources.sign_up_confirm_sms_resend_sms
        }

        resendButton.text = getString(resendId)
        descriptionView.setText(span)
    }

    /**
     * Hides the resend button and help list while the countdown runs; each ResendTimerUpdate
     * rewrites the label and shows the remaining seconds as a plain number.
     */
    private fun showResendTimer(seconds: Long) {
        resendHelp.visibility = View.GONE

        resendButton.visibility = View.GONE
        timerContainer.visibility = View.VISIBLE

        val textId = if (isEmail) {
            StringResources.resend_email_after
        } else {
            StringResources.resend_sms_after
        }

        timerText.setText(getString(textId))
        timeLeftView.setText(seconds.toString())
    }

    private fun clearCode() {
        codeView.code = ""
    }

    private fun showResendButton() {
        timerContainer.visibility = View.GONE
        resendButton.visibility = View.VISIBLE

        // The bullet list of resend tips is filled and shown only for email; for SMS the help view
        // keeps its current visibility, which showResendTimer sets to GONE.
        if (isEmail) {
            resendHelp.visibility = View.VISIBLE

            val help = ResourceUtils
                    .getStringArray(SignInArrayIds.ui_email_confirm_resend_help)
                    .toList()

            resendHelp.layoutManager = LinearLayoutManager(activity)
            resendHelp.setHasFixedSize(true)
            resendHelp.adapter = BulletListAdapter(help)
        }
    }

    /**
     * Returns true to consume the back press and leaves navigation to the view model's handling of
     * GoBackAction.
     */
    override fun onBackPressed(): Boolean {
        viewModel.handleAction(ConfirmationAction.GoBackAction)
        return true
    }

    /**
     * Used as an expression over the sealed ConfirmationUpdate, so adding a subtype fails to
     * compile until it gets a branch here.
     */
    override fun onStateChanged(update: ConfirmationUpdate, full: Boolean) = when (update) {
        is ConfirmationUpdate.CodeSentUpdate -> showSendCodeMessage(update.destination, update.email)
        is ConfirmationUpdate.ResendTimerUpdate -> showResendTimer(update.seconds)
        ConfirmationUpdate.ClearCodeUpdate -> clearCode()
        ConfirmationUpdate.CodeErrorUpdate -> showCodeError()
        ConfirmationUpdate.FocusCodeUpdate -> KeyboardUtils.hideKeyboardDelayed(codeView)
        ConfirmationUpdate.ShowResendHelpUpdate -> showResendButton()
    }

    override fun onDestroyView() {
        // Hides the soft keyboard opened in onViewCreated before the view is torn down.
        DeviceUtils.hideKeyboard(activity)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = view.findViewById<Toolbar>(ViewIds.toolbar)

        // The toolbar takes the top window inset as padding, and its close icon routes through
        // onBackPressed, so both exits send the same GoBackAction.
        immersive = true
        toolbar.applyTopInsetAsPadding()
        toolbar.setNavigationIcon(Drawables.ic_close_black)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        toolbar.setTitle(StringResources.sign_in_password_recovery_title)

        descriptionView = view.findViewById(ViewIds.description)

        codeView = view.findViewById(ViewIds.code_view)
        // Every change to the entered code is sent to the view model as a CodeAction.
        codeView.setOnCodeChangeListener { viewModel.handleAction(ConfirmationAction.CodeAction(it)) }
        // Focus goes to the code field before the keyboard is shown, so typing lands in it.
        codeView.requestFocus()

        DeviceUtils.showKeyboard(requireActivity())

        timerContainer = view.findViewById(ViewIds.timer_container)
        timerText = view.findViewById(ViewIds.timer_text)
        timeLeftView = view.findViewById(ViewIds.time_left)
        resendHelp = view.findViewById(ViewIds.help)
        resendButton = view.findViewById(ViewIds.resend)
        resendButton.setOnClickListener {
            viewModel.handleAction(ConfirmationAction.ResendAction)
        }

        // Registered last because onStateChanged writes to the lateinit views, which would throw
        // UninitializedPropertyAccessException if an update were delivered before they are
        // assigned.
        viewModel.render(viewLifecycleOwner, this, this)
    }
}

/*
 * Shows the code-entry screen and draws every MissedCallConfirmationUpdate the view model sends.
 * It passes user input back to the view model as MissedCallAction: each code change, and the call
 * or SMS choice from a bottom sheet. Subclasses supply the concrete view model through
 * createViewModel, and it lives in this fragment's viewModelStore. onViewCreated binds every view
 * before it subscribes to the view model, because onStateChanged writes to the lateinit view
 * fields.
 */
package com.zenleza.mockup.ui.missedcall.confirmation

import android.os.Bundle
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.uikit.R
import com.zenleza.mockup.dialog2.CustomBottomSheetDialog
import com.zenleza.mockup.dialog2.PickerItem
import com.zenleza.mockup.keyboard.ActionCallback
import com.zenleza.mockup.keyboard.KeyboardUtils
import com.zenleza.mockup.keyboard.LoginHelper
import com.zenleza.mockup.widget.ContainedButton
import com.zenleza.mockup.widget.code.CodeView
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

abstract class MissedCallConfirmationFragment : RoutedFragment(), StateChangeListener<MissedCallConfirmationUpdate> {

    /**
     * Built on first access. The factory ignores modelClass, and the provider keeps the instance
     * in viewModelStore, so createViewModel runs only when the store has no instance yet.
     */
    protected val viewModel: MissedCallConfirmationViewModel by lazy {
        ViewModelProvider(viewModelStore, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return createViewModel() as T
            }
        }).get(MissedCallConfirmationViewModel::class.java)
    }

    private lateinit var scrollView: ScrollView
    private lateinit var prefixView: TextView
    private lateinit var description: TextView
    private lateinit var codeView: CodeView
    private lateinit var timerContainer: View
    private lateinit var timerView: TextView
    private lateinit var didNotReceiveCall: ContainedButton
    /**
     * Handle returned by the keyboard-visibility observation. It is performed in onDestroyView.
     */
    private var keyboardListener: ActionCallback? = null

    override fun getLayoutId(): Int = R.layout.ui_fragment_missedcall_confirmation
    abstract fun createViewModel(): MissedCallConfirmationViewModel

    override fun onStateChanged(update: MissedCallConfirmationUpdate, animated: Boolean) {
        when (update) {
            is MissedCallConfirmationUpdate.PrefixChanged -> showPrefix(update.prefix)
            is MissedCallConfirmationUpdate.DescriptionText -> showDescription(update.phone)
            is MissedCallConfirmationUpdate.TimerTick -> showTimer(update.secondsLeft)
            MissedCallConfirmationUpdate.ShowDidNotReceive -> showDidNotReceive()
            MissedCallConfirmationUpdate.HideKeyboard -> hideKeyboard()
            MissedCallConfirmationUpdate.ShowKeyboard -> {
                // Focus moves to the code field before the keyboard opens, so typed digits go into
                // it.
                codeView.requestFocus()
                DeviceUtils.showKeyboard(activity)
            }
            MissedCallConfirmationUpdate.Reset -> clearCode()
            MissedCallConfirmationUpdate.CodeError -> showCodeError()
        }
    }

    private fun showPrefix(prefix: String) {
        // Adds a leading plus and parses with no default region, then formats the number
        // internationally and masks it with " ***". mapCatching also turns a formatting exception
        // into a failure.
        val formattedPrefix = prefix
                .let { runCatching { getPhoneUtil().parse("+" + it, null) } }
                .mapCatching { getPhoneUtil().format(it, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL) + " ***" }
        // Any parse or format failure is logged here, and the raw prefix is shown as "+<prefix>
        // ***" instead.
        formattedPrefix.exceptionOrNull()?.let { LogDispatcher.instance.logMessage(it) }

        prefixView.text = if (formattedPrefix.isFailure) "+$prefix ***" else formattedPrefix.getOrNull()
    }

    private fun showDescription(phone: String) {
        description.text = buildSpannedString {
            append(getString(R.string.ui_missed_call_description_hint) + "\n")
            bold { append(phone) }
        }
    }

    private fun showTimer(secondsLeft: Long) {
        timerContainer.visibility = View.VISIBLE
        didNotReceiveCall.visibility = View.GONE
        // For example, 42 seconds left shows "42", a space, then the R.string.sec text.
        timerView.text = secondsLeft.toString() + " " + getString(R.string.sec)
    }

    private fun showDidNotReceive() {
        timerContainer.visibility = View.GONE
        didNotReceiveCall.visibility = View.VISIBLE
        // Posting the scroll runs it after the visibility change has been laid out, so the scroll
        // reaches the newly shown button.
        codeView.post {
            scrollView.fullScroll(View.FOCUS_DOWN)
        }
    }

    private fun clearCode() {
        codeView.code = ""
    }

    private fun showCodeError() {
        codeView.setError(true)
    }

    private fun hideKeyboard() {
        // Does nothing if codeView has not yet been bound by onViewCreated.
        if (::codeView.isInitialized) {
            KeyboardUtils.hideKeyboardDelayed(codeView)
        }
    }

    private fun showCallOptions() {
        DeviceUtils.instance.hideKeyboard(activity)

        // The view model maps index 0 to the call option and index 1 to SMS, so this order must
        // match.
        val items = listOf(
                PickerItem(getString(R.string.option_phone_reconfirmation_call), R.drawable.ic_call),
                PickerItem(getString(R.string.option_phone_reconfirmation_sms), R.drawable.ic_sms_resend)
        )

        // The sheet uses childFragmentManager. The index it returns is sent on as OptionSelected.
        CustomBottomSheetDialog.show(items, fragmentManager = childFragmentManager) {
            viewModel.handleAction(MissedCallAction.OptionSelected(it))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs the keyboard-observation handle once the view is gone, so the listener no longer
        // posts scrolls on a destroyed view.
        keyboardListener?.perform()
    }

    override fun onResume() {
        super.onResume()
        // If a dialog is showing when the screen resumes, the keyboard is left as it is.
        if (!isDialogShowing) hideKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)

        setImmersive(true)
        toolbar.applyTopInsetAsPadding()
        toolbar.setNavigationIcon(R.drawable.ic_back_black)
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        scrollView = view.findViewById(R.id.scroll_view)
        prefixView = view.findViewById(R.id.prefix)
        description = view.findViewById(R.id.description)
        codeView = view.findViewById(R.id.code_view)
        // Every change is forwarded, and the view model submits only when the code has four
        // characters.
        codeView.setOnCodeChangeListener {
            viewModel.handleAction(MissedCallAction.CodeEntered(it))
        }

        timerContainer = view.findViewById(R.id.timer_container)
        timerView = view.findViewById(R.id.time_left)
        didNotReceiveCall = view.findViewById(R.id.not_receive)
        didNotReceiveCall.setOnClickListener { showCallOptions() }

        // Called only after all the lateinit views above are assigned, since any update it
        // delivers goes through onStateChanged.
        viewModel.render(viewLifecycleOwner, this, this)

        // Keep the code input in sight while the keyboard is open.
        keyboardListener = LoginHelper.instance.observeKeyboardVisibility(activity) { isVisible ->
            if (isVisible) codeView.post { scrollView.fullScroll(View.FOCUS_DOWN) }
        }
    }

    /**
     * Creates the PhoneNumberUtil from the application context. Through phoneUtilLazy this happens
     * once per fragment instance, on the first showPrefix call.
     */
    private object PhoneUtilFactory : () -> PhoneNumberUtil {
        override fun invoke(): PhoneNumberUtil {
            return PhoneNumberUtil.createInstance(ResourceUtils.appContext())
        }
    }

    private val phoneUtilLazy = lazy(PhoneUtilFactory)
    private fun getPhoneUtil(): PhoneNumberUtil {
        return phoneUtilLazy.value
    }
}

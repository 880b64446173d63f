/*
 * Shows the email confirmation screen: the address the code went to, a code entry field, and
 * either a countdown or resend help with a resend button. Typing and resend taps become
 * ConfirmEmailAction values sent to a view model that each subclass supplies through
 * createViewModel. The view model answers with ConfirmEmailUpdate values, and onStateChanged maps
 * each one onto a private view helper. Views are looked up in onViewCreated, so every helper
 * relies on that having run first.
 */
package com.zenleza.mockup.ui.confirmation.email

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.keyboard.KeyboardUtils
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.resources.R
import com.zenleza.mockup.widget.BulletListAdapter
import com.zenleza.mockup.widget.ContainedButton
import com.zenleza.mockup.widget.code.CodeView

abstract class ConfirmEmailFragment : RoutedFragment(), StateChangeListener<ConfirmEmailUpdate> {

    private val layoutRes = R.layout.ui_fragment_email_confirm

    /**
     * The factory ignores modelClass and returns whatever createViewModel builds.
     * ViewModelProvider calls it only when viewModelStore does not yet hold a
     * ConfirmEmailViewModel, so a fragment whose store still holds one reuses that instance and
     * its state.
     */
    private val viewModel: ConfirmEmailViewModel by lazy {
        ViewModelProvider(viewModelStore, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>) = createViewModel() as T
        }).get(ConfirmEmailViewModel::class.java)
    }

    private lateinit var descriptionView: TextView

    private lateinit var codeView: CodeView

    private lateinit var timerContainer: View

    private lateinit var timerView: TextView

    private lateinit var resendButton: ContainedButton

    private lateinit var resendHelp: RecyclerView

    abstract fun createViewModel(): ConfirmEmailViewModel

    private fun showCode(code: String) {
        codeView.code = code
    }

    private fun showCodeError() {
        codeView.setError(true)
    }

    private fun showDescription(email: String) {
        // The text is the prefix string, a line break, then the email in bold. The StyleSpan
        // covers only the appended email, and SpannedString copies the builder into an immutable
        // text for the TextView.
        val description = SpannableStringBuilder()
            .append(getString(R.string.confirmation_code_sent_to))
            .append("\n")
            .append(email, StyleSpan(Typeface.BOLD), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        descriptionView.text = SpannedString(description)
    }

    /**
     * The countdown and the resend help are shown one at a time: this hides the help list and
     * button and shows the timer, and showResendHelp does the reverse.
     */
    private fun showTimer(second: Long) {
        resendHelp.visibility = View.GONE
        resendButton.visibility = View.GONE

        timerContainer.visibility = View.VISIBLE
        timerView.text = "$second ${getString(R.string.sec)}"
    }

    private fun clearCode() {
        showCode("")
    }

    private fun hideKeyboard() {
        KeyboardUtils.hideKeyboardDelayed(codeView)
    }

    private fun showResendHelp() {
        resendHelp.visibility = View.VISIBLE
        resendButton.visibility = View.VISIBLE

        timerContainer.visibility = View.GONE
        // The layout manager, fixed size and adapter are rebuilt from the string array resource on
        // every call, so a repeated ShowResendHelp replaces the list instead of adding rows.
        val resendArray = ResourceUtils.getStringArray(R.array.ui_email_confirm_resend_help)
            .toList()
        resendHelp.layoutManager = LinearLayoutManager(activity)
        resendHelp.setHasFixedSize(true)
        resendHelp.adapter = BulletListAdapter(resendArray)
    }

    override fun getLayoutId(): Int {
        return layoutRes
    }

    /**
     * Each update drives exactly one view change, and the when covers every ConfirmEmailUpdate
     * subclass.
     */
    override fun onStateChanged(event: ConfirmEmailUpdate, isRecreated: Boolean) {
        when (event) {
            is ConfirmEmailUpdate.EmailSent -> showDescription(event.email)
            is ConfirmEmailUpdate.TimerTick -> showTimer(event.seconds)
            is ConfirmEmailUpdate.ShowError -> showCodeError()
            is ConfirmEmailUpdate.ShowResendHelp -> showResendHelp()
            is ConfirmEmailUpdate.HideKeyboard -> hideKeyboard()
            is ConfirmEmailUpdate.ShowKeyboard -> {
                // Focus moves to the code field before the keyboard opens, so typed characters
                // land there.
                codeView.requestFocus()
                DeviceUtils.showKeyboard(activity)
            }
            is ConfirmEmailUpdate.ClearCode -> clearCode()
            is ConfirmEmailUpdate.CodeChanged -> showCode(event.code)
        }
    }

    override fun onResume() {
        super.onResume()
        // The keyboard is hidden on every resume unless a dialog is showing.
        if (!isDialogShowing) {
            hideKeyboard()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        immersive = true
        toolbar.applyTopInsetAsPadding()

        toolbar.setNavigationIcon(R.drawable.ic_close_black)
        // Closing goes through the activity's back handling and does nothing if the fragment has
        // no activity.
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        toolbar.setTitle(R.string.email_verify)

        descriptionView = view.findViewById(R.id.description)
        codeView = view.findViewById(R.id.code_view)
        // Every edit is forwarded, partial codes included; the view model decides when a code is
        // complete.
        codeView.setOnCodeChangeListener { code ->
            viewModel.onAction(ConfirmEmailAction.CodeEntered(code))
        }

        timerContainer = view.findViewById(R.id.timer_container)
        timerView = view.findViewById(R.id.time_left)
        resendHelp = view.findViewById(R.id.help)
        resendButton = view.findViewById(R.id.not_receive)
        resendButton.setOnClickListener {
            viewModel.onAction(ConfirmEmailAction.ResendAction)
        }

        // Called last, after every lateinit view is assigned, because the update handlers read
        // those fields and would throw if an update reached them first. Passing viewLifecycleOwner
        // ties updates to the view's lifecycle, not the fragment's.
        viewModel.render(viewLifecycleOwner, this, this)
    }
}

/*
 * Phone confirmation screen that renders ConfirmPhoneUpdate states and turns user input into
 * ConfirmPhoneAction calls on a view model supplied by subclasses through createViewModel.
 * onViewCreated binds every view and wires the code field and the did-not-receive button, and only
 * then starts rendering. Updates swap a countdown label for the resend button, which opens a
 * bottom sheet whose picked position goes back as ResendOptionSelected.
 */
package com.zenleza.mockup.ui.confirmation.phone

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.keyboard.KeyboardUtils
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.resources4.DrawableIds
import com.zenleza.mockup.resources4.LayoutResources
import com.zenleza.mockup.resources.StringResources
import com.zenleza.mockup.resources4.ViewIds
import com.zenleza.mockup.dialog2.CustomBottomSheetDialog
import com.zenleza.mockup.dialog2.PickerItem
import com.zenleza.mockup.widget.ContainedButton
import com.zenleza.mockup.widget.code.CodeView

abstract class ConfirmPhoneFragment : RoutedFragment(), StateChangeListener<ConfirmPhoneUpdate> {
	private lateinit var descriptionView: TextView
	private lateinit var codeView: CodeView
	private lateinit var timerContainer: View
	private lateinit var timerView: TextView
	private lateinit var didNotReceiveContainedButton: ContainedButton

	abstract fun createViewModel(): ConfirmPhoneViewModel

	/**
	 * Built on first access; ViewModelProvider returns an instance already held in this fragment's
	 * viewModelStore, so createViewModel runs only when the store has none.
	 */
	private val viewModel: ConfirmPhoneViewModel by lazy {
		object : ViewModelProvider.Factory {
			override fun <T : ViewModel> create(clazz: Class<T>): T = createViewModel() as T
		}.let { ViewModelProvider(viewModelStore, it) }.get(ConfirmPhoneViewModel::class.java)
	}

	@LayoutRes
	private val layoutRes = LayoutResources.ui_fragment_phone_confirm

	override fun getLayoutId() = layoutRes

	/**
	 * Prefix, newline, then the phone in bold: the span runs from the length recorded before
	 * appending to the new length, so a p-character prefix and a 12-character phone bold positions
	 * p+1 to p+13.
	 */
	private fun showDescription(description: String) {
		SpannableStringBuilder().apply {
			append(getString(StringResources.confirmation_code_sent_to))
			append("\n")
			StyleSpan(Typeface.BOLD).let {
				val length = this.length
				append(description)
				setSpan(it, length, this.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
			}
		}.let { descriptionView.setText(SpannedString(it)) }
	}

	private fun showCodeError() {
		codeView.setError(true)
	}

	/**
	 * Countdown replaces the button; 42 renders as 42, a space and the localized seconds suffix.
	 */
	private fun showTimer(seconds: Long) {
		didNotReceiveContainedButton.visibility = View.GONE
		timerContainer.visibility = View.VISIBLE

		timerView.text = seconds.toString() + " " + getString(StringResources.sec)
	}

	private fun clearCode() {
		codeView.code = ""
	}

	/**
	 * The flag does not change visibility; it is stored as the button's tag, which the click
	 * handler reads to decide whether the call option is offered.
	 */
	private fun showResendButton(visible: Boolean) {
		timerContainer.visibility = View.GONE
		didNotReceiveContainedButton.visibility = View.VISIBLE
		didNotReceiveContainedButton.tag = visible
	}

	private fun hideKeyboard() {
		// Does nothing until onViewCreated has assigned codeView, since reading an unset lateinit
		// throws.
		if (::codeView.isInitialized) {
			KeyboardUtils.hideKeyboardDelayed(codeView)
		}
	}

	override fun onStateChanged(update: ConfirmPhoneUpdate, animated: Boolean) {
		when (update) {
			is ConfirmPhoneUpdate.PhoneShown -> showDescription(update.phone)
			is ConfirmPhoneUpdate.Countdown -> showTimer(update.seconds)
			is ConfirmPhoneUpdate.ClearCode -> clearCode()
			is ConfirmPhoneUpdate.ShowCodeError -> showCodeError()
			is ConfirmPhoneUpdate.HideKeyboard -> hideKeyboard()
			is ConfirmPhoneUpdate.ShowKeyboard -> {
				codeView.requestFocus()
				DeviceUtils.showKeyboard(activity)
			}
			is ConfirmPhoneUpdate.ButtonVisibility -> showResendButton(update.visible)
		}
	}

	override fun onResume() {
		super.onResume()
		// The keyboard is hidden on every resume except while isDialogShowing is true.
		if (!isDialogShowing) {
			hideKeyboard()
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		val toolbar = view.findViewById<Toolbar>(ViewIds.toolbar)
		setImmersive(true)
		toolbar.applyTopInsetAsPadding()
		toolbar.setNavigationIcon(DrawableIds.ic_close_black)
		toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
		toolbar.setTitle(StringResources.verify_phone_number)
		descriptionView = view.findViewById(ViewIds.description)
		codeView = view.findViewById(ViewIds.code_view)
		// Every change is forwarded; the view model submits only at exactly six characters.
		codeView.setOnCodeChangeListener { viewModel.onAction(ConfirmPhoneAction.CodeEntered(it)) }
		timerContainer = view.findViewById(ViewIds.timer_container)
		timerView = view.findViewById(ViewIds.time_left)
		didNotReceiveContainedButton = view.findViewById(ViewIds.not_receive)
		didNotReceiveContainedButton.setOnClickListener {
			DeviceUtils.instance.hideKeyboard(activity)
			// The tag is unset until the first ButtonVisibility update, so a missing or
			// non-Boolean tag counts as true and the call option is offered.
			val canCallOperator = (it.tag as? Boolean) ?: true
			val items = arrayOf<PickerItem?>(
					PickerItem(getString(StringResources.sign_up_confirm_sms_resend_sms), DrawableIds.ic_sms_resend),
					if (canCallOperator) PickerItem(getString(StringResources.ui_missed_call_button_text), DrawableIds.ic_call) else null
			)
			// Nulls are dropped before showing, so the picked index is a position in the shown
			// list: 0 is always SMS, and 1 exists only when the call option was added.
			items.filterNotNull().let { CustomBottomSheetDialog.show(it, fragmentManager = childFragmentManager) { viewModel.onAction(ConfirmPhoneAction.ResendOptionSelected(it)) } }
		}
		// Rendering starts last because onStateChanged touches the lateinit views assigned above.
		viewModel.render(viewLifecycleOwner, this, this)
	}
}

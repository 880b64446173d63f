/*
 * Drives the code entry screen for changing an email address or phone number. replaceScreen must
 * run before onRestoreState: it stores the incoming Bundle as three nullable strings. The first is
 * the contact, the second is sent along with it in every request, and the third is an initial
 * session id. showLoading requests a code and records the returned session id, and showError
 * submits the entered code with that id. On success a snackbar is shown and the screen closes
 * through VerificationNavigator. The session id survives recreation under the "session_id" key.
 */
package com.zenleza.mockup.email.change

import android.os.Bundle
import com.zenleza.mockup.base.BasePresenter
import com.zenleza.mockup.contact.reset.ContactPasswordRequestBody
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.OperationConfirmation
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.TripleBundle
import com.zenleza.mockup.drawable3.StringResources
import com.zenleza.mockup.verification3.CodeEntryView
import com.zenleza.mockup.verification3.VerificationView
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.format.PhoneValidator
import com.zenleza.mockup.format.subscribeMaybe

class VerificationPresenterImpl(private val view: CodeEntryView, private val interactor: HistoryRepository,
                                private val navigator: VerificationNavigator, private val userRepository: ProfileSource) : BasePresenter(), VerificationView {

	private lateinit var extras: TripleBundle<String?, String?, String?>
	private lateinit var sessionId: String

	override fun onRestoreState(savedInstanceState: Bundle?) {
		super.onRestoreState(savedInstanceState)

		// With no saved state, the id comes from extras.third and falls back to empty, so the
		// exception can only come from a saved Bundle that lacks "session_id". For example, a
		// first launch with third null leaves sessionId empty until showLoading succeeds.
		sessionId = if (savedInstanceState == null) {
			extras.third ?: ""
		} else {
			savedInstanceState.getString("session_id")
		} ?: throw IllegalStateException(ResourceUtils.getString(StringResources.error_common_unknown))

		if (navigateAction == NavigationAction.ACTION_CHANGE_EMAIL) {
			view.showAttempts(StringResources.email_verify)
			view.showCodeHint(ResourceUtils.getString(StringResources.settings_email_verification_help)
					.format(extras.first ?: ""))
		} else if (navigateAction == NavigationAction.ACTION_CHANGE_PHONE || navigateAction == NavigationAction.ACTION_CHANGE_PHONE_VERIFICATION) {
			view.showAttempts(StringResources.settings_phone_verification_title)
			// Prefer the profile's phone, otherwise the passed contact if it is a valid phone number
			val phone = userRepository.getProfile()?.mobilePhone
					?: if (PhoneValidator.isValid(extras.first)) extras.first else ""
			view.showCodeHint(ResourceUtils.getString(StringResources.settings_phone_verification_help)
					.format(phone))
		}
	}

	private fun showChangeSuccessAndClose() {
		view.hideProgress()
		when (navigateAction) {
			NavigationAction.ACTION_CHANGE_EMAIL ->
				view.showPendingTopSnackbar(ResourceUtils.getString(StringResources.content_settings_personal_data_change_email_success), 2)
			NavigationAction.ACTION_CHANGE_PHONE, NavigationAction.ACTION_CHANGE_PHONE_VERIFICATION ->
				view.showPendingTopSnackbar(ResourceUtils.getString(StringResources.content_settings_personal_data_change_phone_success), 2)
			else -> {}
		}
		// PHONE_VERIFICATION binds both 10002 and 10001 before closing. Every other action binds
		// only 10001 and closes, including actions that get no snackbar.
		if (navigateAction != NavigationAction.ACTION_CHANGE_PHONE_VERIFICATION) {
			navigator.setResultOkAndClose()
		} else {
			navigator.setResultOk()
			navigator.setResultOkAndClose()
		}
	}

	override fun replaceScreen(action: NavigationAction, extras: Bundle?) {
		super.replaceScreen(action, extras)
		this.extras = TripleBundle.fromBundle(extras, String::class.java, String::class.java, String::class.java)
	}

	override fun close() {
		navigator.close()
	}

	override fun showCodeSent() {}

	override fun showResendOption() {}

	/**
	 * Requests a code without a confirmation. A null or empty session id in the reply counts as
	 * failure and closes the screen; otherwise the resend timer starts from
	 * AppConfig.codeResendSeconds.
	 */
	override fun showLoading() {
		view.showProgress()
		bindToLifecycle(interactor.loadHistory(ContactPasswordRequestBody(extras.first
				?: "", extras.second ?: ""))
				.subscribeMaybe(onSuccess = {
					view.hideProgress()
					if (it.sessionId.isNullOrEmpty()) {
						view.showTopSnackbar(ResourceUtils.getString(StringResources.error_common_unknown))
						navigator.close()
					} else {
						view.setTimeout(AppConfig.instance.codeResendSeconds.toLong())
						sessionId = it.sessionId!!
					}
				}, onError = {
					view.showTopSnackbar(it.message)
					view.hideProgress()
				}))
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		outState.putString("session_id", sessionId)
	}

	/**
	 * Submits the entered code with the current session id. The first and second extras must both
	 * be non-null, or !! throws before the request is built. On failure the code input is reset.
	 */
	override fun showError(code: String) {
		view.showProgress()
		bindToLifecycle(interactor.loadHistory(ContactPasswordRequestBody(
				extras.first!!, extras.second!!,
				OperationConfirmation(code, sessionId)))
				.subscribeMaybe(onSuccess = {
					showChangeSuccessAndClose()
				}, onError = {
					view.reset()
					view.hideProgress()
					view.showTopSnackbar(it.message, 1)
				}))
	}
}

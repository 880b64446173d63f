/*
 * Runs the phone confirmation step of account linking. It reads the phone number and linking state
 * from the incoming scope, which must hold both under token-derived keys. An entered code and a
 * resend request go through the same transfer call. When the code is accepted, it hands a Linked
 * result to the result screen through a new scope.
 */
package com.zenleza.mockup.transfer.freelancer.linking.confirmation

import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.format.subscribeCompletable
import com.zenleza.mockup.linkedaccount.AccountLinkRequest.AdditionalData.MobileAdditionalData
import com.zenleza.mockup.linkedaccount.DataWrapper
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.createRootScope
import com.zenleza.mockup.transfer.freelancer.linking.result.LinkingResult
import com.zenleza.mockup.transfer.freelancer.list.bindaccount.ListRequests
import com.zenleza.mockup.ui.confirmation.phone.ConfirmPhoneViewModel
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Router

class PhoneLinkingConfirmationViewModel(
		dataRepository: ServiceLocator,
		private val interactor: ListRequests,
		private val scope: Scope,
		private val contentRouter: Router,
		private val screenFactory: ScreenFactory
) : ConfirmPhoneViewModel(dataRepository) {

	/**
	 * Both values are read once, at construction, so the scope must be filled before this view
	 * model is created. A null result makes requireNotNull throw.
	 */
	private val phoneNumber = requireNotNull(scope.requireValue<String>(StringTypeToken().toString()))

	private var linkingInfo = requireNotNull(scope.requireValue<DataWrapper.ServiceData>(LinkingStateTypeToken().toString()))

	private var resendAvailable: Boolean = false

	override val phone: String
		get() = phoneNumber

	override fun isResendAllowed(): Boolean {
		return resendAvailable
	}

	override fun submitCode(code: String) {
		// The session id from the linking state ties the code to the pending link. On failure, the
		// entered code is cleared and marked wrong before the server message is shown.
		interactor.submitTransfer(linkingInfo.getLinkedAccountId(), MobileAdditionalData(sessionId = linkingInfo.getSessionId(), code = code))
				.doProgressDialogOnLifecycle()
				.subscribeCompletable(
						{ navigateToLinkResult() },
						{
							clearCode()
							showCodeError()
							hideKeyboard()
							showMessage(it.message)
						})
				.bindToLifecycle()
	}

	override fun requestCall() {}

	override fun resendSms() {
		// This is the same call without a code, so it asks for a new SMS. Only success restarts
		// the countdown timer.
		interactor.submitTransfer(linkingInfo.getLinkedAccountId(), MobileAdditionalData(sessionId = linkingInfo.getSessionId()))
				.doProgressDialogOnLifecycle()
				.subscribeCompletable(
						{
							startTimer()
							hideKeyboard()
						},
						{
							showMessage(it.message)
							hideKeyboard()
						})
				.bindToLifecycle()
	}

	private fun navigateToLinkResult() {
		// The result goes into a fresh root scope, and only that scope's id is passed to the next
		// screen.
		val scope = createRootScope()
		val linkedAccountId = linkingInfo.getLinkedAccountId()
		Preconditions.checkNotNull(linkedAccountId)
		scope.setValue(LinkingResultTypeToken().toString(), LinkingResult.Linked(linkedAccountId!!))
		// replaceScreen swaps out the confirmation screen, so Back does not return to it.
		contentRouter.replaceScreen(screenFactory.getScreen(ScreenType.LINK_PAYMENT_RESULT, scope.id.value))
	}

	// Scope values are keyed by the type descriptions of these tokens.
	class StringTypeToken : TypeToken<String>()

	class LinkingStateTypeToken : TypeToken<DataWrapper.ServiceData>()

	class LinkingResultTypeToken : TypeToken<LinkingResult>()
}

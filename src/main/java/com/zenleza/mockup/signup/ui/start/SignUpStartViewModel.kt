/*
 * Drives the sign-up start screen. UI events arrive through handleEvent, and two ServiceLocator
 * streams subscribed in init either open an e-mail web page or trigger confirmSignUp. State passes
 * through the shared Scope as SignUpModel, stored under keys made from the state token classes,
 * and navigation goes through the Router with scope.id as the bundle. The email, password and
 * tgKey fields carry input between calls: submitEmail or requestTgSignUp runs first, and whether
 * tgKey is set decides which branch confirmSignUp takes. Every subscription is tied to the
 * lifecycle through bindToLifecycle.
 */
package com.zenleza.mockup.signup.ui.start

import com.zenleza.mockup.analytics2.AnalyticsEvent
import com.zenleza.mockup.analytics2.AnalyticsTracker
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.mvp.arch.router.DeferringStrategy
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.passport.api.CardApi
import com.zenleza.mockup.passport.api.PassportAvailability
import com.zenleza.mockup.passport.api.PaymentApi
import com.zenleza.mockup.passport.api.SignUpModel
import com.zenleza.mockup.registration.LoginTokenBody
import com.zenleza.mockup.registration.status.CardListResponse
import com.zenleza.mockup.g1.webview.PageConfig
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.createScope
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import org.telegram.passport.PassportScope
import org.telegram.passport.TelegramPassport
import ru.terrakok.cicerone.Router

class SignUpStartViewModel(
	private val signUpInteractor: PaymentApi,
	private val screenFactory: ScreenFactory,
	private val router: Router,
	private val scope: Scope,
	private val tgAppChecker: PassportAvailability,
	private val tgInteractor: CardApi,
	private val analytics: AnalyticsTracker,
	dataRepository: ServiceLocator
) : UpdatesViewModel<SignUpEvent, UiEffect>() {

	private var email: String? = null
	/**
	 * Holds the e-mail password or, after requestTgSignUp, the referral code. The Telegram branch
	 * stores that code as promoCode.
	 */
	private var password: String? = null
	/**
	 * Set from the nonce returned by fetchCurrencies and cleared by submitEmail. A non-empty value
	 * selects the Telegram branch in confirmSignUp and enables checkTgStatus.
	 */
	private var tgKey: String? = null

	init {
		// Each emitted URL gets a fresh scope holding a PageConfig. The web view is opened with
		// that new scope's id, not with the shared scope.
		dataRepository.provider<String>(ServiceLocator.DataKey.emailUrl())
			.subscribe(Consumer { url ->
				val pageScope = createScope {
					val config = PageConfig(url = url)
					setValue(EmailDeliveryStateToken().toString(), config)
				}

				router.navigateTo(screenFactory.getScreen(ScreenType.WEB_VIEW, pageScope.id.toBundle()))
			})
			.bindToLifecycle()
		dataRepository.provider<Any>(ServiceLocator.DataKey.confirmSignUp())
			.subscribe(Consumer { confirmSignUp() })
			.bindToLifecycle()
	}

	override fun onCreateShown() {
		// requireNotNull throws if no model is stored. The card pan is shown only when both pan
		// and panToken are non-empty.
		val signUpModel = requireNotNull(scope.getValue<SignUpModel>(ReadValidationStateToken().toString()))
		if (!signUpModel.pan.isNullOrEmpty() && !signUpModel.panToken.isNullOrEmpty()) {
			postViewUpdateImmediately(UiEffect.ShowCardPan(signUpModel.pan))
			postViewUpdateImmediately(UiEffect.SetLoading(false))
		}
	}

	/**
	 * Routes each event to one handler. Any other subtype throws IllegalStateException.
	 */
	fun handleEvent(action: SignUpEvent) {
		when (action) {
			is SignUpEvent.EmailSubmitted -> submitEmail(action.email, action.password)
			is SignUpEvent.ReferralSubmitted -> requestTgSignUp(action.referralCode)
			is SignUpEvent.PromoCodeSubmitted -> showPromoCode(action.promoCode)
			is SignUpEvent.BackClicked -> showSupport()
			is SignUpEvent.RetryClicked -> openNpCard()
			is SignUpEvent.CloseClicked -> resetSignUpState()
			is SignUpEvent.HelpClicked -> checkTgStatus()
			else -> throw IllegalStateException("Unknown action")
		}
	}

	private fun confirmSignUp() {
		// Without a Telegram key the sign-up continues by e-mail
		if (tgKey.isNullOrEmpty()) {
			// Gson TypeToken.toString() renders the captured type, so every SignUpModel token
			// yields the same key and writes are seen by later reads.
			val signUpModel = requireNotNull(scope.getValue<SignUpModel>(ReadSignUpStateToken().toString()))
			val termsAccepted = signUpModel.termsAccepted
			val receiveNews = signUpModel.receiveNews
			val panToken = signUpModel.panToken

			// The e-mail is stored before the request, so the model re-read in the success handler
			// already contains it.
			val updatedModel = signUpModel.copy(email = email)
			scope.setValue(ConfirmEmailStateToken().toString(), updatedModel)

			// email!! throws if submitEmail never ran. password and panToken may be null.
			signUpInteractor.fetchPayments(
					email!!,
					password,
					panToken,
					termsAccepted,
					receiveNews)
				.doProgressDialogOnLifecycle<LoginTokenBody>()
				.subscribeMaybe({
					analytics.track(AnalyticsEvent.SIGN_UP_SEND_EMAIL_TO_CONFIRM)

					// The model is re-read after the request, and the returned token and session
					// id are added with isTg set to false.
					val currentModel = requireNotNull(scope.getValue<SignUpModel>(ReadEmailConfirmStateToken().toString()))
					val confirmedModel = currentModel.copy(
						signUpToken = it.token,
						confirmationSessionId = it.confirmationSessionId,
						isTg = false
					)
					scope.setValue(ConfirmEmailStateToken().toString(), confirmedModel)

					router.navigateTo(screenFactory.getScreen(ScreenType.SIGN_UP_EMAIL_CONFIRMATION, scope.id.toBundle()))
				}, {
					showMessage(it.message)
				})
				.bindToLifecycle()
		} else {
			val signUpModel = requireNotNull(scope.getValue<SignUpModel>(ReadTgStateToken().toString()))
			// The Telegram path clears email and phone and stores the referral code, kept in
			// password, as promoCode.
			val updatedModel = signUpModel.copy(email = null, phone = null, promoCode = password, isTg = true)
			scope.setValue(PhoneSignUpStateToken().toString(), updatedModel)

			// tgKey is non-empty in this branch, so the !! does not throw.
			tgInteractor.fetchCard(tgKey!!)
				.doProgressDialogOnLifecycle<LoginTokenBody>()
				.subscribe(Consumer {
					val currentModel = requireNotNull(scope.getValue<SignUpModel>(ReadPasswordStateToken().toString()))
					val passwordModel = currentModel.copy(signUpToken = it.token)
					scope.setValue(SetPasswordStateToken().toString(), passwordModel)

					router.navigateTo(screenFactory.getScreen(ScreenType.SIGN_UP_SET_PASSWORD, scope.id.toBundle()))
				}, Consumer { showMessage(it.message) })
				.bindToLifecycle()
		}
	}

	private fun resetSignUpState() {
		val signUpModel = requireNotNull(scope.getValue<SignUpModel>(ReadResetStateToken().toString()))

		// Clearing pan and panToken makes the onCreateShown check fail, so the card pan is no
		// longer shown.
		val updatedModel = signUpModel.copy(pan = null, panToken = null)
		scope.setValue(ResetSignUpStateToken().toString(), updatedModel)

		// Both effects use DeferringStrategy, unlike the immediate posts in onCreateShown.
		postViewUpdate(UiEffect.SetLoading(true), DeferringStrategy)
		postViewUpdate(UiEffect.ShowHelp, DeferringStrategy)
	}

	private fun showSupport() {
		showState(UiEffect.ShowSupport)
	}

	private fun submitEmail(email: String, password: String?) {
		// Clearing tgKey routes the next confirmSignUp through the e-mail branch.
		tgKey = null
		this.email = email
		this.password = password

		val signUpModel = requireNotNull(scope.getValue<SignUpModel>(ReadEmailSignUpStateToken().toString()))
		// The terms and news flags are reset to false. confirmSignUp later sends these stored
		// values to fetchPayments.
		val updatedModel = signUpModel.copy(termsAccepted = false, receiveNews = false)
		scope.setValue(EmailSignUpStateToken().toString(), updatedModel)

		postViewUpdate(UiEffect.NavigateHome, DeferringStrategy)
	}

	private fun showPromoCode(promoCode: String) {
		showState(UiEffect.ShowPromoCode(promoCode))
	}

	private fun openNpCard() {
		router.navigateTo(screenFactory.getScreen(ScreenType.SIGN_UP_NP_CARD, scope.id.toBundle()))
	}

	/**
	 * withRetry(c, 10, 2) resubscribes c up to ten times, two seconds apart, before the error
	 * surfaces.
	 */
	private fun withRetry(completable: Completable, retries: Int, delaySeconds: Int): Completable {
		return completable.retryWhen(RetryPolicy(retries, delaySeconds))
	}

	private fun requestTgSignUp(referralCode: String?) {
		// The referral code is stored even when the Telegram app is unavailable.
		password = referralCode

		if (!tgAppChecker.isAvailable()) {
			postViewUpdate(UiEffect.Dismiss, DeferringStrategy)
		} else {
			tgInteractor.fetchCurrencies()
				.doProgressDialogOnLifecycle<CardListResponse>()
				.subscribe(Consumer {
					// Storing the nonce makes the next confirmSignUp use the Telegram branch.
					tgKey = it.nonce

					val authRequest = TelegramPassport.AuthRequest()
					// parseInt throws NumberFormatException if botId is not an integer string.
					authRequest.botID = Integer.parseInt(it.botId)
					authRequest.publicKey = it.publicKey
					authRequest.nonce = it.nonce
					// Requests the e-mail and phone number fields from the passport.
					authRequest.scope = PassportScope("email", "phone_number")

					val intent = TelegramPassport.getAuthIntent(authRequest)
					postViewUpdate(UiEffect.StartIntent(intent), DeferringStrategy)
				}, Consumer {
					showMessage(it.message)
				})
				.bindToLifecycle()
		}
	}

	private fun checkTgStatus() {
		// Does nothing when no Telegram key is held.
		if (!tgKey.isNullOrEmpty()) {
			// deleteCard is retried up to 10 times at 2-second intervals before its error reaches
			// showMessage.
			withRetry(tgInteractor.deleteCard(tgKey!!), 10, 2)
				.doProgressDialogOnLifecycle()
				.subscribe(Action { postViewUpdate(UiEffect.NavigateHome, DeferringStrategy) },
					Consumer { showMessage(it.message) })
				.bindToLifecycle()
		}
	}
}

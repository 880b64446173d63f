/*
 * Drives card unblock confirmation. It keeps the card identity and the confirmation session id
 * across state saves, and turns a six-character code or a resend request into a verifyCode call.
 * The result is then applied to the view and the navigator. An errorCode of 0 shows a success
 * message and closes the screen. The new-session code replaces the session id and restarts the
 * resend timer. Any other outcome shows an error and resets the input. Subscriptions are added to
 * disposables from BasePresenter.
 */
package com.zenleza.mockup.card.unblock

import android.os.Bundle
import com.zenleza.mockup.contracts.presenter.VerificationService
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.base.BasePresenter
import com.zenleza.mockup.card.R
import com.zenleza.mockup.core.domain.model.common.OperationConfirmation
import com.zenleza.mockup.core.utils.BundlePair
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.pin.free.model.ConfirmationRequest
import io.reactivex.rxjava3.kotlin.addTo

class CardUnblockPresenterImpl(
        private val view: PaymentCallbacks,
        private val interactor: VerificationService,
        private val navigator: CardUnblockNavigator)
    : BasePresenter(), PaymentViewActions {

    private lateinit var cardIdentity: String
    private lateinit var sessionId: String

    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)

        // On recreation, saved state takes priority over the fragment arguments.
        val bundleArgs = savedInstanceState ?: args
        val bundlePair = BundlePair.fromBundle(bundleArgs, String::class.java, String::class.java)

        // If either value is missing, the method returns early and that lateinit field stays
        // unset, so any later read of it throws.
        cardIdentity = bundlePair.first ?: return
        sessionId = bundlePair.second ?: return
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the same pair that onRestoreState reads, so both values survive recreation.
        val unblockParams = BundlePair(cardIdentity, sessionId)
        outState.putAll(unblockParams.toBundle())
    }

    override fun showProgress() {
        navigator.close()
    }

    override fun hideProgress() {
        unblockCard(ConfirmationRequest()) // Re-send code
    }

    override fun showError(newCode: String) {
        // Codes of any other length are ignored, so nothing is sent while the user is still
        // typing.
        if (newCode.length != 6) return

        val confirmationCode = OperationConfirmation(newCode, sessionId)
        val request = ConfirmationRequest(confirmationCode)

        unblockCard(request)
    }

    private fun unblockCard(request: ConfirmationRequest) {
        // Progress is shown on subscribe and hidden through doFinally.
        val observable = interactor.verifyCode(cardIdentity, request)
                .doOnSubscribe { view.showProgress() }
                .doFinally { view.hideProgress() }

        observable.subscribeMaybe({
                            if (it.errorCode == 0)  {

                                val message = ResourceUtils.getString(R.string.card_unblock_success)
                                view.showTopSnackbar(message, 2, 350L)
                                navigator.close()
                                return@subscribeMaybe
                            }

                            // a new confirmation session was started
                            if (it.errorCode == 30050) {
                                val newSessionId = it.confirmationSessionId
                                // Keeps the current session id if the response carries none.
                                sessionId = newSessionId ?: sessionId

                                view.reset()
                                view.setTimeout(AppConfig.instance.codeResendSeconds.toLong())
                                return@subscribeMaybe
                            }

                            // Extracts 1st error message
                            if (it.errorMsgs.isNotEmpty()) {
                                view.showTopSnackbar(it.errorMsgs.firstOrNull())
                                view.reset()
                                return@subscribeMaybe
                            }


                            // A failure that carries no messages falls back to a generic error
                            // text.
                            view.showTopSnackbar(ResourceUtils.getString(R.string.error_common_unknown))
                            view.reset()
                        },{
                            // Stream errors show the throwable's message and also reset the input.
                            view.showTopSnackbar(it.message)
                            view.reset()
                        })
                .addTo(disposables)
    }
}

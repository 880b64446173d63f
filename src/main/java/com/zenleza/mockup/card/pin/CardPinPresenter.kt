package com.zenleza.mockup.card.pin

import android.os.Bundle
import com.zenleza.mockup.base.BasePresenter
import com.zenleza.mockup.base.ProgressView2
import com.zenleza.mockup.card.flow.CardExtras
import com.zenleza.mockup.card.flow.CardPinRequest
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.delivery.tracking.CardActivationMessages
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.model.transfer.UploadStatus
import com.zenleza.mockup.navigation.RemoteDataSource
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.pin.invoice.model.PinInvoiceRequest
import com.zenleza.mockup.pin.invoice.model.PinInvoiceResponse
import com.zenleza.mockup.pin.set.model.PinSetRequest
import com.zenleza.mockup.pin.set.model.PinSetResponse
import com.zenleza.mockup.resources6.StringResourceIds
import com.zenleza.mockup.scope.createScope
import com.google.gson.reflect.TypeToken
import java.util.Locale

/**
 * Presenter of change pin form. Holds pin states, handles entered pins and perform actions with them.
 */
internal class CardPinPresenter : BasePresenter(), ActivationMessages {
    /** Presented pin entry view.  */
    lateinit var view: ActivationScreen
    /** local interactor for loading/changing data.  */
    lateinit var interactor: RemoteDataSource
    /** Parent navigator.  */
    lateinit var navigator: ActivationFlowView
    /** Progress view holder.  */
    lateinit var progressAnimationUi: ProgressView2
    /**
     * Current user repository.
     */
    lateinit var userRepository: ProfileSource

    /** Current pin change form state.  */
    private lateinit var changePinHelper: PinBuffer

    /** Helper, that stores and validates first pin creation.  */
    private lateinit var cardSetPinHelper: PinEntryState

    /** transferred arguments storage.  */
    private lateinit var cardExtras: CardExtras


    fun setConfig(container: ServiceLocator) {
        // The value is not used by this presenter.
    }

    /**
     * Back is always consumed; in the activation flow it opens the result dialog instead of
     * closing.
     */
    override fun onBackPressed(): Boolean {
        onActivated()
        return true
    }

    override fun onRestoreState(savedState: Bundle?) {
        super.onRestoreState(savedState)

        // After restore the prompt goes back to the first step of the current flow.
        when (navigateAction) {
            NavigationAction.ACTION_CARD_PIN_CHANGE -> view.setStep(StringResourceIds.content_change_card_pin_current)
            NavigationAction.ACTION_ACTIVATE_EPAYMENTS_CARD,
            NavigationAction.ACTION_CARD_PIN_SET -> view.setStep(StringResourceIds.content_card_pin_new)
            else -> {}
        }
    }

    override fun pushScreen(navigateAction: NavigationAction, arguments: Bundle?) {
        super.pushScreen(navigateAction, arguments)
        when (navigateAction) {
            NavigationAction.ACTION_CARD_PIN_CHANGE -> {
                // The helper for an action exists only after pushScreen with that action; calling
                // showMessage first fails on the uninitialized lateinit.
                changePinHelper = PinBuffer()
                view.finishActivation()
            }
            NavigationAction.ACTION_ACTIVATE_EPAYMENTS_CARD,
            NavigationAction.ACTION_CARD_PIN_SET -> {
                cardSetPinHelper = PinEntryState()
                view.finishActivation()
            }
            else -> {}
        }
    }

    override fun onActivated() {
        if (navigateAction == NavigationAction.ACTION_ACTIVATE_EPAYMENTS_CARD) {
            val card = cardExtras.card!!
            // The success text is built from the card id only.
            val description = CardActivationMessages.buildActivationMessage(card.id)
            val status = UploadStatus(UploadStatus.UploadStatusCode.SUCCESS, message = description)
            navigateToResult(status)
        } else {
            navigator.close()
        }
    }

    override fun presentScreen(navigateAction: NavigationAction, form: Bundle?, arguments: Bundle?) {
        super.presentScreen(navigateAction, form, arguments)

        // A form without a card is rejected here, which is what the later card!! uses rely on.
        cardExtras = CardExtras.toCardBundle(form) ?: throw IllegalStateException(ResourceUtils.getString(StringResourceIds.error_common_unknown))
        if (cardExtras.card == null) {
            throw IllegalStateException(ResourceUtils.getString(StringResourceIds.error_common_unknown))
        }
    }

    override fun showMessage(pinCode: String) {
        val action = navigateAction
        when (action) {
            NavigationAction.ACTION_CARD_PIN_SET,
            NavigationAction.ACTION_ACTIVATE_EPAYMENTS_CARD -> {
                // True only after both pins are entered; until then pinStatusResId names the next
                // prompt.
                if (cardSetPinHelper.acceptPin(pinCode)) {
                    if (cardSetPinHelper.getFirstPin() != cardSetPinHelper.getSecondPin()) {
                        showErrorMessage(ResourceUtils.getString(StringResourceIds.error_content_auth_card_pin_change_not_equals))
                        view.dismiss()
                        // Both pins are dropped after a mismatch, so entry restarts at the first
                        // new pin.
                        cardSetPinHelper.reset()
                        view.setStep(StringResourceIds.content_card_pin_new)
                    } else {
                        submitSetPin()
                    }
                } else {
                    view.dismiss()
                    view.setStep(cardSetPinHelper.getPinStatusResId())
                }
            }
            NavigationAction.ACTION_CARD_PIN_CHANGE -> {
                val statusRes = changePinHelper.storePin(pinCode)
                // Zero means all three pins are stored; any other value is the resource id of the
                // next prompt to show.
                if (statusRes != 0) {
                    view.setStep(statusRes)
                    view.dismiss()
                } else {
                    // firstPin is the current pin, so a new pin equal to it is rejected before the
                    // confirmation is checked.
                    if (changePinHelper.firstPinCode == changePinHelper.secondPinCode) {
                        showErrorMessage(getPinErrorMessage(0))
                        view.dismiss()
                        // Clearing drops all three pins, so the user starts again from the current
                        // pin, not just the failed one.
                        changePinHelper.clear()
                        view.setStep(StringResourceIds.content_change_card_pin_current)
                    } else if (changePinHelper.secondPinCode != changePinHelper.thirdPinCode) {
                        showErrorMessage(getPinErrorMessage(1))
                        view.dismiss()
                        changePinHelper.clear()
                        view.setStep(StringResourceIds.content_change_card_pin_current)
                    } else {
                        submitChangePin()
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Sends the pin change request for the current card. On success the confirmation session
     * and the entered pins are passed to the navigator, otherwise the form is reset.
     */
    private fun submitChangePin() {
        // The progress shown here is hidden in both the success and the error callback.
        progressAnimationUi.showEmpty()

        val pinInvoiceRequest = PinInvoiceRequest()

        pinInvoiceRequest.setCardPanCode(cardExtras.card!!.id)
        // The card currency is sent in lower case, e.g. a currency printed as USD is sent as usd.
        pinInvoiceRequest.setCurrency(cardExtras.card!!.cardCurrency.toString().lowercase(Locale.ROOT))
        pinInvoiceRequest.setCalcOnly(false)

        pinInvoiceRequest.setCurrentPin(changePinHelper.firstPinCode)
        pinInvoiceRequest.setNewPin(changePinHelper.secondPinCode)
        pinInvoiceRequest.setConfirmationNewPin(changePinHelper.thirdPinCode)

        // Null when the user repository has no limit.
        pinInvoiceRequest.setTargetPurse(userRepository.limit?.ePid)

        val request = interactor.loadHistory(pinInvoiceRequest)

        bindToLifecycle(request.subscribeMaybe({ response: PinInvoiceResponse ->
            progressAnimationUi.hideEmpty()

            // Only a response whose errorCode equals AppConfig.instance.codeSentResponseCode moves on to
            // confirmation; any other code clears all three pins and restarts at the current-pin
            // step.
            if (response.errorCode == AppConfig.instance.codeSentResponseCode) {
                val cardPinRequest = CardPinRequest(
                        cardExtras.card!!,
                        response.confirmationSessionId!!,
                        changePinHelper.firstPinCode,
                        changePinHelper.secondPinCode,
                        changePinHelper.thirdPinCode
                )
                // The confirmation session id is required here; a success response without one
                // throws.
                navigator.showCard(cardPinRequest)
            } else {
                view.setStep(StringResourceIds.content_change_card_pin_current)
                view.dismiss()
                changePinHelper.clear()
                // Only the first server message is shown; an empty list resets the form silently.
                if (!response.errorMsgs.isEmpty()) {
                    showErrorMessage(response.errorMsgs[0])
                }
            }
        }) { throwable: Throwable ->
            progressAnimationUi.hideEmpty()
            view.setStep(StringResourceIds.content_change_card_pin_current)
            // The throwable message may be null and is passed through unchanged.
            showErrorMessage(throwable.message)
            view.dismiss()
            changePinHelper.clear()
        })
    }

    /**
     * Sends the set pin request for the current card. On success the confirmation session
     * and the entered pins are passed to the navigator, otherwise the form is reset.
     */
    private fun submitSetPin() {
        progressAnimationUi.showEmpty()

        val pinSetRequest = PinSetRequest()
        pinSetRequest.setCardPanCode(cardExtras.card!!.id)
        pinSetRequest.setCurrency(cardExtras.card!!.cardCurrency.toString().lowercase(Locale.ROOT))
        pinSetRequest.setCalcOnly(false)

        pinSetRequest.setNewPin(cardSetPinHelper.getFirstPin())
        pinSetRequest.setConfirmationNewPin(cardSetPinHelper.getSecondPin())

        val request = interactor.loadDetails(pinSetRequest)

        bindToLifecycle(request.subscribeMaybe({ response: PinSetResponse ->
            progressAnimationUi.hideEmpty()

            // Same rule as the change flow: only an errorCode equal to
            // AppConfig.instance.codeSentResponseCode goes on, any other code restarts at the new-pin
            // step.
            if (response.errorCode == AppConfig.instance.codeSentResponseCode) {

                val cardPinRequest = CardPinRequest(
                        cardExtras.card!!,
                        response.confirmationSessionId!!,
                        cardSetPinHelper.getFirstPin(),
                        cardSetPinHelper.getSecondPin()
                )
                // The current action is passed along so the navigator can tell a plain pin set
                // from an activation.
                navigator.onAction(cardPinRequest, navigateAction)
            } else {
                view.setStep(StringResourceIds.content_card_pin_new)
                view.dismiss()
                cardSetPinHelper.reset()
                if (!response.errorMsgs.isEmpty()) {
                    showErrorMessage(response.errorMsgs[0])
                }
            }
        }) { throwable: Throwable ->
            progressAnimationUi.hideEmpty()
            view.setStep(StringResourceIds.content_card_pin_new)
            showErrorMessage(throwable.message)
            view.dismiss()
            cardSetPinHelper.reset()
        })
    }

    /**
     * Returns message required for error dialog.
     *
     * @param errorType 0 when the new pin equals the current one, 1 when the new pins don't match.
     * @return text message, or null for any other value.
     */
    private fun getPinErrorMessage(errorType: Int): String? {
        // Any other value gives null, which showErrorMessage still accepts.
        return when (errorType) {
            0 -> ResourceUtils.getString(StringResourceIds.error_content_auth_card_pin_change_old_equals_new)
            1 -> ResourceUtils.getString(StringResourceIds.error_content_auth_card_pin_change_not_equals)
            else -> null
        }
    }

    /**
     * Shows an error message on the view.
     *
     * @param message message to show.
     */
    private fun showErrorMessage(message: String?) {
        view.showSnackbar(message)
    }

    /**
     * Opens the result dialog with the given status and the card activation result action.
     *
     * @param status status to pass to the result dialog, can be null.
     */
    private fun navigateToResult(status: UploadStatus?) {
        val extras = createScope {
            // The status is optional, but the result action is always put, so the dialog always
            // gets an action.
            status?.let {
                setValue(object : TypeToken<UploadStatus>() {}.toString(), it)
            }
            setValue(object : TypeToken<NavigationAction>() {}.toString(), NavigationAction.RESULT_CARD_ACTIVATION)
        }
        navigator.showDialog(extras.id)
    }
}

/*
 * Drives a two-step, code-confirmed PIN operation on a card (setting, changing, showing or pulling
 * a PIN, plus two card-activation variants), chosen by navigateAction. onCreate restores the card
 * request from saved state or arguments and gives the view a per-action confirmation setup. The
 * view then calls showProgress to send the first request, and showMessage with the entered code to
 * send the second. A first-step response equal to codeSentResponseCode replaces the shared
 * extras.sessionId, which the second step sends back with the code. On success the returned pin is
 * put into a new scope whose id goes to the navigator, or activations build a result screen.
 */
package com.zenleza.mockup.cardflow.pin

import android.os.Bundle
import com.zenleza.mockup.pin.confirm.model.CardConfirmRequest
import com.zenleza.mockup.pin.invoice.model.PinInvoiceRequest
import com.zenleza.mockup.pin.set.model.PinSetRequest
import com.zenleza.mockup.transfer.request.TransferCalcRequest
import com.zenleza.mockup.base.BasePresenter
import com.zenleza.mockup.base.ProgressView2
import com.zenleza.mockup.resources6.StringResourceIds
import com.zenleza.mockup.delivery.tracking.CardActivationMessages
import com.zenleza.mockup.cardlimits.OperationType2
import com.zenleza.mockup.core.domain.model.common.OperationConfirmation
import com.zenleza.mockup.core.utils.TextValidator
import com.zenleza.mockup.navigation.RemoteDataSource
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.state.source.SyncManager
import com.zenleza.mockup.state.core.SyncDataType
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.model.transfer.UploadStatus
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.navigation.action.NavigationAction.*
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.analytics2.AnalyticsEvent
import com.zenleza.mockup.analytics2.AnalyticsTracker
import com.zenleza.mockup.card.flow.CardPinRequest
import com.zenleza.mockup.confirm.ConfirmationParams as SmsParams
import com.google.gson.reflect.TypeToken

/**
 * Every callback dispatches on navigateAction, so that value must stay the same from onCreate
 * through both request steps. The lateinit collaborators must be assigned before onCreate, which
 * already uses navigator, view and feeHelper.
 */
internal class PinConfirmationPresenter :
    BasePresenter(),
    PinFlowCallbacks {

    lateinit var view: PinFlowHandler

    lateinit var navigator: PinScreen

    lateinit var pinInteractor: RemoteDataSource

    /**
     * Decides whether a fee is shown for ShowCardPin and ChangeCardPin in the card currency, and
     * supplies its amount.
     */
    lateinit var feeHelper: PinRules

    /**
     * Its limit's ePid is sent as the target purse in show and change requests; a null limit sends
     * null.
     */
    lateinit var userRepository: ProfileSource

    lateinit var progressAnimationUI: ProgressView2

    lateinit var analytics: AnalyticsTracker

    /**
     * Asked to refresh USER data only after a successful show or change, not after set or pull.
     */
    lateinit var sync: SyncManager

    /**
     * Holds card, PIN and session data for the whole flow. sessionId is overwritten by each
     * first-step response that reports a sent code, and the second step reads it back.
     */
    private lateinit var extras: CardPinRequest

    /**
     * Shared exit route for back and hideProgress. PIN set refreshes the navigator, the two
     * activations build a success result screen with no pin, and every other action closes.
     */
    private fun close() {
        when(navigateAction) {
            ACTION_CARD_PIN_SET -> navigator.refresh()
            ACTION_PIN_PULL -> navigator.close()
            ACTION_ACTIVATE_EPAYMENTS_CARD, ACTION_ACTIVATE_NP_CARD -> showResultScreen()
            else -> navigator.close()
        }
    }

    override fun onBackPressed(): Boolean {
        close()
        // Returning true reports the back press as handled after close has chosen the exit.
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is preferred over arguments, so a recreated screen uses the extras written
        // by onSaveInstanceState, including any sessionId a first step stored, rather than the
        // original arguments.
        extras = if (savedInstanceState != null && savedInstanceState.containsKey("ss_pin_confirmation_extras")) {
            CardPinRequest.fromBundle(savedInstanceState.getBundle("ss_pin_confirmation_extras"))
        } else {
            CardPinRequest.fromBundle(this.args)
        }

        // An unknown action or an empty incoming sessionId closes at once. A session must
        // therefore exist before any request can be made.
        if (navigateAction == UNKNOWN || TextValidator.isEmpty(extras.sessionId)) {
            navigator.close()

        } else {
            // Pull and NP activation hide the amount and set no fee or currency.
            if (navigateAction == ACTION_PIN_PULL || navigateAction == ACTION_ACTIVATE_NP_CARD) {
                val confirmationParams = SmsParams(StringResourceIds.content_pin_pull_show_desc)
                val params = ConfirmationParams.Builder()
                with(params) {
                    withSmsParams(confirmationParams)
                    withAmountHidden(true)
                    withRetryCount(StringResourceIds.content_pin_show)
                }
                view.handleAction(params.build())

            } else if (navigateAction == ACTION_PIN_SHOW) {
                val confirmationParams = SmsParams(StringResourceIds.content_pin_pull_show_desc)
                val params = ConfirmationParams.Builder()
                with(params) {
                    withSmsParams(confirmationParams)
                    // The amount is hidden when feeHelper does not allow ShowCardPin for the card
                    // currency. A null fee is shown as 0.0.
                    withAmountHidden(!feeHelper.isAllowed(OperationType2.ShowCardPin, extras.cardInfo.currency))
                    withRetryCount(StringResourceIds.content_pin_show)
                    withAmount(feeHelper.calculateFee(OperationType2.ShowCardPin, extras.cardInfo.currency) ?: 0.0)
                    withCurrency(extras.cardInfo.currency)
                }
                view.handleAction(params.build())

            } else if (navigateAction == ACTION_CARD_PIN_CHANGE) {
                val confirmationParams = SmsParams(StringResourceIds.content_pin_edit_desc)
                val params = ConfirmationParams.Builder()
                with(params) {
                    withSmsParams(confirmationParams)
                    // Same fee rule as show, but for ChangeCardPin and with the edit description.
                    withAmountHidden(!feeHelper.isAllowed(OperationType2.ChangeCardPin, extras.cardInfo.currency))
                    withRetryCount(StringResourceIds.content_pin_change_desc)
                    withAmount(feeHelper.calculateFee(OperationType2.ChangeCardPin, extras.cardInfo.currency) ?: 0.0)
                    withCurrency(extras.cardInfo.currency)
                }
                view.handleAction(params.build())

            } else if (navigateAction == ACTION_CARD_PIN_SET
                || navigateAction == ACTION_ACTIVATE_EPAYMENTS_CARD) {

                // Set and e-payments activation show only the set description, with the amount
                // hidden. Any other action reaching this chain leaves the view without parameters.
                val confirmationParams = SmsParams(StringResourceIds.content_pin_set_desc)
                val params = ConfirmationParams.Builder()
                with(params) {
                    withSmsParams(confirmationParams)
                    withAmountHidden(true)
                }
                view.handleAction(params.build())
            }
        }
    }

    /**
     * Writes extras, which first-step responses may have changed, under the same key onCreate
     * reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBundle("ss_pin_confirmation_extras", extras.toBundle())
    }

    /**
     * Starts the first step, a request with no OperationConfirmation. Each action maps to a
     * request pair; for example, ACTION_PIN_SHOW goes to showCurrentPin here and later to showPin
     * from showMessage.
     */
    override fun showProgress() {
        when (navigateAction) {
            ACTION_CARD_PIN_SET, ACTION_ACTIVATE_EPAYMENTS_CARD -> setCurrentPin()
            ACTION_PIN_PULL, ACTION_ACTIVATE_NP_CARD -> pullCurrentPin()
            ACTION_PIN_SHOW -> showCurrentPin()
            ACTION_CARD_PIN_CHANGE -> submitCurrentPinChange()
            else -> Unit
        }
    }

    override fun showMessage(pin: String) {
        // Only a 6-character code is sent. A 5-character input returns with no request; a
        // 6-character one goes to the second step of the action's pair.
        if (pin.length != 6) return

        when (navigateAction) {
            ACTION_CARD_PIN_SET, ACTION_ACTIVATE_EPAYMENTS_CARD -> setPin(pin)
            ACTION_PIN_PULL, ACTION_ACTIVATE_NP_CARD -> pullPin(pin)
            ACTION_PIN_SHOW -> showPin(pin)
            ACTION_CARD_PIN_CHANGE -> submitChangedPin(pin)
            else -> Unit
        }
    }

    /**
     * Leaves through close, so this exit follows the same per-action route as back.
     */
    override fun hideProgress() {
        close()
    }

    /**
     * First step of set and e-payments activation. It sends the new PIN and its confirmation
     * through loadDetails, and the response is read only for codeSentResponseCode or error
     * messages.
     */
    private fun setCurrentPin() {
        progressAnimationUI.showProgress()

        val request = PinSetRequest()
        request.setCardPanCode(with (extras) { cardInfo.id })
        // Currency is sent lowercased; for example, a currency whose string is USD becomes usd.
        request.setCurrency(with (extras) { cardInfo.currency.toString().toLowerCase() })
        request.setCalcOnly(false)
        request.setNewPin(with (extras) { this.newPin })
        request.setConfirmationNewPin(with (extras) { this.confirmationNewPin })

        bindToLifecycle(subscribeMaybe(pinInteractor.loadDetails(request),
            {
                progressAnimationUI.hideProgress()

                // A response whose errorCode equals AppConfig.instance.codeSentResponseCode starts code entry.
                // Its confirmationSessionId becomes the session for the second step, and `!!`
                // throws if it is absent.
                if (it.errorCode == AppConfig.instance.codeSentResponseCode) {
                    extras.sessionId = it.confirmationSessionId!!
                    // Starts the view's resend countdown of AppConfig.codeResendSeconds.
                    view.setTimeout(AppConfig.codeResendSeconds)
                } else if (!it.errorMsgs.isEmpty()) {
                    // Only the first error message is shown. Any other code with an empty list
                    // shows nothing.
                    view.showTopSnackbar(it.errorMsgs.firstOrNull(), 1)
                }
            },
            {
                // A failed call hides progress and shows the throwable's message.
                progressAnimationUI.hideProgress()
                view.showTopSnackbar(it.message, 1)
            }))
    }

    /**
     * Second step of set. It repeats the first-step fields and adds the entered code with
     * extras.sessionId, which holds the session from the last code-sent response, or from the
     * arguments if none came.
     */
    private fun setPin(message: String) {
        progressAnimationUI.showProgress()

        val request = PinSetRequest()
        request.setCardPanCode(with (extras) { cardInfo.id })
        request.setCurrency(with (extras) { cardInfo.currency.toString().toLowerCase() })
        request.setCalcOnly(false)
        request.setNewPin(with (extras) { this.newPin })
        request.setConfirmationNewPin(with (extras) { this.confirmationNewPin })
        request.setConfirmation(OperationConfirmation(message, with(extras) {sessionId}))

        bindToLifecycle(subscribeMaybe(pinInteractor.loadDetails(request),
            {
                progressAnimationUI.hideProgress()

                // Only errorCode 0 counts as success. Any other code resets the view, whether or
                // not messages follow.
                if (it.errorCode == 0) {
                    trackPinEvent()
                    // The pin is stored in a new scope under the string form of a
                    // TypeToken<String>, and only the scope id reaches the navigator; a null pin
                    // throws at !!.
                    val bundle = createScope {
                        it.pin!!.let { it1 -> setValue(object : TypeToken<String>() {}.toString(), it1) }
                    }
                    navigator.restoreState(bundle.id.toBundle())

                } else {
                    view.reset()
                    if (!it.errorMsgs.isEmpty()) {
                        view.showTopSnackbar(it.errorMsgs.firstOrNull(), 1)
                    }
                }
            },
            {
                progressAnimationUI.hideProgress()
                view.showTopSnackbar(it.message, 1)
            }))
    }

    /**
     * First step of pull and NP activation. It goes through loadStatements with only card id,
     * currency and calcOnly false.
     */
    private fun pullCurrentPin() {
        progressAnimationUI.showProgress()

        val request = CardConfirmRequest()
        request.setCalcOnly(false)
        request.setCardPanCode(with (extras) { cardInfo.id })
        request.setCurrency(with (extras) { cardInfo.currency.toString().toLowerCase() })

        bindToLifecycle(subscribeMaybe(pinInteractor.loadStatements(request),
            {
                progressAnimationUI.hideProgress()

                if (it.errorCode == AppConfig.instance.codeSentResponseCode) {
                    extras.sessionId = it.confirmationSessionId!!
                    view.setTimeout(AppConfig.codeResendSeconds)

                } else if (it.errorMsgs != null && !it.errorMsgs!!.isEmpty()) {
                    // errorMsgs may be null for this response type, so it is null-checked before
                    // the first message is shown.
                    view.showTopSnackbar(it.errorMsgs?.firstOrNull(), 1)
                }
            },
            {
                progressAnimationUI.hideProgress()
                view.showTopSnackbar(it.message, 1)
            }))
    }

    /**
     * Second step of pull and NP activation, adding the entered code and the current sessionId to
     * the first-step fields.
     */
    private fun pullPin(confirmation: String) {
        progressAnimationUI.showProgress()

        val request = CardConfirmRequest()
        request.setCalcOnly(false)
        request.setCardPanCode(with (extras) { cardInfo.id })
        request.setCurrency(with (extras) { cardInfo.currency.toString().toLowerCase() })
        request.setConfirmation(OperationConfirmation(confirmation, with (extras) {sessionId}))

        bindToLifecycle(subscribeMaybe(pinInteractor.loadStatements(request),
            {
                progressAnimationUI.hideProgress()

                if (it.errorCode == 0) {
                    trackPinEvent()

                    // NP activation skips the scope and builds the result screen with the returned
                    // pin, which may be null there.
                    if (navigateAction == ACTION_ACTIVATE_NP_CARD) {
                        showResultScreen(it.pin)

                    } else {
                        // put pin value in scope state
                        val bundle = createScope {
                            it.pin!!.let { it1 -> setValue(object : TypeToken<String>() {}.toString(), it1) }
                        }
                        navigator.restoreState(bundle.id.toBundle())
                    }

                } else {
                    view.reset()
                    if (it.errorMsgs != null && !it.errorMsgs!!.isEmpty()) {
                        view.showTopSnackbar(it.errorMsgs?.firstOrNull(), 1)
                    }
                }
            },
            {
                progressAnimationUI.hideProgress()
                view.showTopSnackbar(it.message, 1)
            }))
    }

    /**
     * First step of show, sent through loadOffers. The target purse comes from the user's limit
     * ePid.
     */
    private fun showCurrentPin() {
        progressAnimationUI.showProgress()

        val request = TransferCalcRequest()
        request.setTargetPurse(userRepository.limit?.ePid)
        request.setCardPanCode(with (extras) { cardInfo.id })
        request.setCalcOnly(false)
        request.setCurrency(with (extras) { cardInfo.currency.toString().toLowerCase() })

        bindToLifecycle(subscribeMaybe(pinInteractor.loadOffers(request),
            {
                progressAnimationUI.hideProgress()

                if (it.errorCode == AppConfig.instance.codeSentResponseCode) {
                    extras.sessionId = it.confirmationSessionId!!
                    view.setTimeout(AppConfig.codeResendSeconds)

                } else if (it.errorMsgs != null && !it.errorMsgs!!.isEmpty()) {
                    view.showTopSnackbar(it.errorMsgs?.firstOrNull(), 1)
                }
            },
            {
                progressAnimationUI.hideProgress()
                view.showTopSnackbar(it.message, 1)
            }))
    }

    /**
     * Second step of show. It sends the same fields as showCurrentPin plus the code and sessionId.
     */
    private fun showPin(confirmation: String) {
        progressAnimationUI.showProgress()

        val request = TransferCalcRequest()
        request.setTargetPurse(userRepository.limit?.ePid)
        request.setCardPanCode(with (extras) { cardInfo.id })
        request.setCalcOnly(false)
        request.setCurrency(with (extras) { cardInfo.currency.toString().toLowerCase() })
        request.setConfirmation(OperationConfirmation(confirmation, with (extras) {sessionId}))

        bindToLifecycle(subscribeMaybe(pinInteractor.loadOffers(request),
            {
                progressAnimationUI.hideProgress()

                if (it.errorCode == 0) {
                    trackPinEvent()
                    // USER data sync is requested before the pin is handed to navigation.
                    sync.sync(SyncDataType.USER)

                    // put pin value in scope state
                    val bundle = createScope {
                        it.pin!!.let { it1 -> setValue(object : TypeToken<String>() {}.toString(), it1) }
                    }
                    navigator.restoreState(bundle.id.toBundle())

                } else {
                    view.reset()
                    if (it.errorMsgs != null && !it.errorMsgs!!.isEmpty()) {
                        view.showTopSnackbar(it.errorMsgs?.firstOrNull(), 1)
                    }
                }
            },
            {
                progressAnimationUI.hideProgress()
                view.showTopSnackbar(it.message, 1)
            }))
    }

    /**
     * First step of change. It sends current, new and confirming PIN together with the target
     * purse through loadHistory.
     */
    private fun submitCurrentPinChange() {
        progressAnimationUI.showProgress()

        val requestParameters = PinInvoiceRequest()
        requestParameters.setCalcOnly(false)
        requestParameters.setCardPanCode(with (extras) { cardInfo.id })
        requestParameters.setTargetPurse(userRepository.limit?.ePid)
        requestParameters.setCurrentPin(with (extras) { currentPin })
        requestParameters.setNewPin(with (extras) { newPin })
        requestParameters.setConfirmationNewPin(with (extras) { confirmationNewPin })
        requestParameters.setCurrency(with (extras) { cardInfo.currency.toString().toLowerCase() })

        bindToLifecycle(subscribeMaybe(pinInteractor.loadHistory(requestParameters),
            {
                progressAnimationUI.hideProgress()

                if (it.errorCode == AppConfig.instance.codeSentResponseCode) {
                    extras.sessionId = it.confirmationSessionId!!
                    view.setTimeout(AppConfig.codeResendSeconds)

                } else if (!it.errorMsgs.isEmpty()) {
                    view.showTopSnackbar(it.errorMsgs.firstOrNull(), 1)
                }
            },
            {
                progressAnimationUI.hideProgress()
                view.showTopSnackbar(it.message, 1)
            }))
    }

    /**
     * Second step of change. It sends the same PIN fields again, plus the entered code and the
     * current sessionId.
     */
    private fun submitChangedPin(confirmation: String) {
        progressAnimationUI.showProgress()

        val requestParameters = PinInvoiceRequest()
        requestParameters.setCalcOnly(false)
        requestParameters.setCardPanCode(with (extras) { cardInfo.id })
        requestParameters.setTargetPurse(userRepository.limit?.ePid)
        requestParameters.setCurrentPin(with(extras) { currentPin })
        requestParameters.setNewPin(with(extras) { newPin })
        requestParameters.setConfirmationNewPin(with (extras) { confirmationNewPin })
        requestParameters.setCurrency(with (extras) { cardInfo.currency.toString().toLowerCase() })
        requestParameters.setConfirmation(OperationConfirmation(confirmation, with (extras) {sessionId}))

        bindToLifecycle(subscribeMaybe(pinInteractor.loadHistory(requestParameters),
            {
                progressAnimationUI.hideProgress()

                if (it.errorCode == 0) {
                    trackPinEvent()
                    // As with show, a successful change requests a USER sync before navigation.
                    sync.sync(SyncDataType.USER)

                    // put pin value in scope state
                    val bundle = createScope {
                        it.pin!!.let { it1 -> setValue(object : TypeToken<String>() {}.toString(), it1) }
                    }
                    navigator.restoreState(bundle.id.toBundle())

                } else {
                    view.reset()
                    if (!it.errorMsgs.isEmpty()) {
                        view.showTopSnackbar(it.errorMsgs.firstOrNull(), 1)
                    }
                }
            },
            {
                progressAnimationUI.hideProgress()
                view.showTopSnackbar(it.message, 1)
            }))
    }

    /**
     * Sent after every successful second step and before any navigation, once per completed
     * operation.
     */
    private fun trackPinEvent() {
        analytics.track(AnalyticsEvent.CARD_PIN)
    }

    /**
     * Builds a success UploadStatus from the card id and the optional pin, then saves it with the
     * result action in a new scope and hands that scope's id to the navigator. When called from
     * close, the pin is null.
     */
    private fun showResultScreen(pin: String? = null) {
        // get action
        val action = when (navigateAction) {
            // Only NP activation maps to RESULT_CARD_ACTIVATE_NP. Every other action, including
            // unexpected ones, falls back to RESULT_CARD_ACTIVATION.
            ACTION_ACTIVATE_EPAYMENTS_CARD -> RESULT_CARD_ACTIVATION
            ACTION_ACTIVATE_NP_CARD -> RESULT_CARD_ACTIVATE_NP
            else -> RESULT_CARD_ACTIVATION
        }

        // get message
        val content = CardActivationMessages.buildActivationMessage(extras.cardInfo.id, pin)
        val result = UploadStatus(UploadStatus.UploadStatusCode.SUCCESS, message = content)

        // create and save state
        val state = createScope {
            // Keys are the string forms of these TypeTokens, so a reader of this scope must build
            // the same keys to find the values.
            action?.let { setValue(object : TypeToken<NavigationAction>(){}.toString(), it) }
            result?.let { setValue(object : TypeToken<UploadStatus>(){}.toString(), it) }
        }
        // Unlike the PIN paths, which call restoreState, this path passes the scope id to
        // saveState.
        navigator.saveState(state.id.toBundle())
    }
}

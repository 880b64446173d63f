/*
 * Drives card activation from the delivery tracking screen: it holds the chosen delivery address,
 * checks the typed card number, then runs a parcel status lookup followed by a card confirmation
 * before passing a CardPinRequest to the navigator. Results from other screens arrive through
 * dataRepository providers, and the address survives recreation as JSON.
 */
package com.zenleza.mockup.delivery.tracking

import android.os.Bundle
import com.zenleza.mockup.api.card.model.delivery.address.DeliveryAddressRequest
import com.zenleza.mockup.pin.confirm.model.CardConfirmRequest
import com.zenleza.mockup.base.BasePresenter
import com.zenleza.mockup.card.R
import com.zenleza.mockup.analytics2.AnalyticsEvent
import com.zenleza.mockup.analytics2.AnalyticsTracker
import com.zenleza.mockup.card.flow.CardPinRequest
import com.zenleza.mockup.core.domain.model.common.AddressInfo
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.format.CardNumberUtils
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.model.CardInfo as ScannedCardResult
import com.zenleza.mockup.model.transfer.UploadStatus
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.navigation.RemoteDataSource
import com.zenleza.mockup.scope.createScope
import com.google.gson.reflect.TypeToken

/**
 * Card activation presenter
 *
 */
class CardActivationPresenter(private val view: TrackingPresenter,
                              private val interactor: ParcelRepository,
                              private val pinInteractor: RemoteDataSource,
                              private val navigator: DeliveryTrackingView,
                              private val analytics: AnalyticsTracker,
                              private val dataRepository: ServiceLocator) : BasePresenter(), TrackingDialogView {

    /**
     * Null until an address is picked or restored; showMessage refuses to go on without it.
     */
    private var selectedAddress: AddressInfo? = null

    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)

        // A scanned card result, delivered under the card number request code, is passed to
        // view.openTrackingUrl with its card number.
        bindToLifecycle(dataRepository.provider<ScannedCardResult>(ServiceLocator.cardNumberRequestCode()).subscribe { view.openTrackingUrl(it.cardNumber) })
        savedInstanceState?.let {
            selectedAddress = GsonUtils.fromJson(savedInstanceState.getString("address"), AddressInfo::class.java)
        }
        view.setNotificationState(selectedAddress != null, selectedAddress)
    }

    override fun showRetry() {
        // 10009 is the request code the address picker is opened with; onResume listens on the
        // same code.
        navigator.showErrorCode(10009)
    }

    override fun hideLoading() {
        navigator.showLoading()
    }

    override fun onResume() {
        super.onResume()

        // Subscribed on every resume, so an address picked on the screen opened with code 10009 is
        // stored and shown once this screen is back.
        bindToLifecycle(dataRepository.provider<AddressInfo>(10009)
                .subscribe {
                    selectedAddress = it
                    view.setNotificationState(true, selectedAddress)
                })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        selectedAddress?.let { outState.putString("address", GsonUtils.toJson(it)) }
    }

    override fun showMessage(cardNumber: String) {
        // Checks run in this order, each showing its own snackbar and stopping: empty input,
        // failed Luhn check, no address selected.
        if (cardNumber.isEmpty()) {
            view.showTopSnackbar(ResourceUtils.getString(R.string.content_activate_mastercard_help))
            return
        }

        // For example "1234 5678" becomes "12345678" before the Luhn check and both requests.
        val number = CardNumberUtils.removeWhitespace(cardNumber)

        if (!CardNumberUtils.isValidLuhn(number)) {
            view.showTopSnackbar(ResourceUtils.getString(R.string.error_activate_card_invalid_number))
            return
        }

        val addressInfo = selectedAddress

        if (addressInfo == null) {
            view.showTopSnackbar(ResourceUtils.getString(R.string.error_address_not_selected))
            return
        }

        val request = DeliveryAddressRequest(number, addressInfo.addressId, selectedAddress)

        // Progress is not hidden when the parcel lookup succeeds; activateCard hides it when the
        // second request finishes.
        view.showProgress()

        // Only a successful parcel status lookup leads to activation; an error shows its message
        // and ends the flow.
        bindToLifecycle(subscribeMaybe(interactor.fetchParcelStatus(request), { parcel ->
            analytics.track(AnalyticsEvent.NPCARD_BIND)
            activateCard(number!!)
        }, { error ->
            view.showTopSnackbar(error.message)
            view.hideProgress()
        }))
    }

    private fun activateCard(cardNumber: String) {
        val req = CardConfirmRequest()
        req.setCurrency(CurrencyCode.USD.toString())
        req.setCardPanCode(CardNumberUtils.maskCardNumber(cardNumber))

        bindToLifecycle(subscribeMaybe(pinInteractor.loadStatements(req), { s ->
            view.hideProgress()
            // Only the configured code-sent response counts as success, and the PIN step then
            // requires a confirmation session id.
            if (s.getErrorCode() == AppConfig.instance.getCodeSentResponseCode()) {
                val cardPinRequest = CardPinRequest(Card(id = req.getCardPanCode(), currency = CurrencyCode.USD), s.getConfirmationSessionId()!!)
                navigator.showParcel(cardPinRequest)
            } else {
                // Otherwise the first server message is shown, or a generic unknown-error text
                // when there is none.
                val messageError = s.getErrorMsgs()?.getOrNull(0) ?: ResourceUtils.getString(R.string.error_common_unknown)
                view.showTopSnackbar(messageError)
            }
        }, { error ->
            view.showTopSnackbar(error.message)
            view.hideProgress()
        }))
    }

    private fun sendResult(resultStatus: UploadStatus?) {
        val argumentsScope = createScope {
            navigateAction.let { setValue(object : TypeToken<NavigationAction>() {}.toString(), it) }
            resultStatus?.let { setValue(object : TypeToken<UploadStatus>() {}.toString(), it) }
        }
        navigator.restoreState(argumentsScope.id.toBundle())
    }
}

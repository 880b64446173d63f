/*
 * Loads the delivery methods available for a country and turns them into rows for ShippingView.
 * onRestoreState reads a country code and a currency from the arguments, and both must be set
 * before buildViewModel or loadDeliveryMethods run. The fetched response is kept in
 * deliveryMethods, so a later restore rebuilds the rows without a new request. A tapped row index
 * maps back to the same response entry, which is posted on the default EventBus.
 */
package com.zenleza.mockup.carddelivery.type

import android.os.Bundle
import com.zenleza.mockup.base.BasePresenter
import com.zenleza.mockup.cardsync.DeliveryTypeText
import com.zenleza.mockup.core.domain.model.common.Card.DeliveryMethod
import com.zenleza.mockup.core.domain.model.common.Country2
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.utils.BundlePair
import com.zenleza.mockup.format.MoneyFormatter
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.payment.delivery.DeliveryTypesResponse
import com.zenleza.mockup.entity.tariffs.LookupSync
import io.reactivex.rxjava3.kotlin.addTo
import org.greenrobot.eventbus.EventBus

class CardDeliveryTypePresenter(
        private val view: ShippingView,
        private val navigator: ShippingCallbacks,
        private val interactor: ShippingTrackingSource,
        private val tariffsRepository: LookupSync
) : BasePresenter(), ShippingItemView {

    /**
     * Null until the first successful load; the order of its availableTypes defines the row
     * indices that showItemCount receives.
     */
    private var deliveryMethods: DeliveryTypesResponse? = null
    private lateinit var countryIsoCode : String
    private lateinit var currency : CurrencyCode


    override fun onRestoreState(arguments: Bundle?) {
        super.onRestoreState(arguments)

        val params = BundlePair.fromBundle(args, String::class.java, CurrencyCode::class.java)
        val countryIso = params.first
        val currency = params.second
        // Without both values the screen cannot load anything, so it navigates back instead.
        if (countryIso != null && currency != null) {
            this.currency = currency
            this.countryIsoCode = countryIso
            if (deliveryMethods != null) {
                view.attachContract(buildViewModel())
            } else {
                loadDeliveryMethods()
            }
        } else {
            navigator.goBack()
        }
    }

    override fun showItemCount(position: Int) {
        // An index outside availableTypes, including -1, gives null, and nothing is posted.
        deliveryMethods?.availableTypes?.getOrNull(position)
                ?.let {
                    EventBus.getDefault().post(it)
                }
    }


    //region private methods
    private fun buildViewModel(): DeliveryTypeViewModel {
        // Each row takes the method's label as its title and its country-specific title as its
        // description; a null response or null availableTypes yields an empty list.
        val items = deliveryMethods?.availableTypes?.map { deliveryMethod ->
            val deliveryTypeLabel = DeliveryTypeText.getDeliveryTypeLabel(deliveryMethod.value)
            val country = Country2.findByNumericCode(countryIsoCode)
            val deliveryTypeTitle = DeliveryTypeText.getDeliveryTypeTitle(deliveryMethod.value, country)
            var deliveryCost = formatDeliveryCost(deliveryMethod.value, currency)
            DeliveryTypeViewModel.DeliveryTypeItem(deliveryTypeLabel, deliveryTypeTitle, deliveryCost)
        } ?: listOf<DeliveryTypeViewModel.DeliveryTypeItem>()

        return DeliveryTypeViewModel(items)
    }

    /**
     * Finds the tariff whose operationTypeName matches the method's operation name, ignoring case,
     * then its commission for currency, then the fixed amount of the first commission item. For
     * example, Dhl looks up Card Delivery DHL, and a fix of 5.0 is formatted in currency. A fix of
     * 0.0, an unlisted method or any missing step returns null, which the row shows as free.
     */
    private fun formatDeliveryCost(method: DeliveryMethod.DeliveryMethodType?, currency: CurrencyCode): String? {
        val operationName = when (method) {
            DeliveryMethod.DeliveryMethodType.RoyalMail -> "Card Delivery Royal"
            DeliveryMethod.DeliveryMethodType.Dhl -> "Card Delivery DHL"
            DeliveryMethod.DeliveryMethodType.RussianPost -> "Card Delivery Russian Post"
            DeliveryMethod.DeliveryMethodType.RussianPostWTC -> "Card Delivery Russian Post WTC"
            else -> ""
        }

        if (operationName.isEmpty()) return null

        return tariffsRepository.get()
                .value
                ?.firstOrNull { operationName.equals(it.operationTypeName, true) }
                ?.findCommission(currency)
                ?.commissionItems
                ?.takeUnless { it.isNullOrEmpty() }
                ?.let { it[0].fix }
                ?.takeUnless { it == 0.0 }
                ?.let { MoneyFormatter.formatCurrency(it, currency) }
    }

    private fun loadDeliveryMethods() {

        // Progress is shown on subscribe and hidden on success or error. On failure the error
        // message is shown with a retry that repeats this whole call, and the subscription is kept
        // in disposables.
        interactor.loadTracking(countryIsoCode)
                .doOnSubscribe { view.showProgress() }
                .doOnTerminate { view.hideProgress() }
                .subscribeMaybe({
                    deliveryMethods = it
                    view.attachContract(buildViewModel())
                }, {
                    view.showConfirmDialog(it.message) {
                        loadDeliveryMethods()
                    }
                })
                .addTo(disposables)
    }
    //endregion
}

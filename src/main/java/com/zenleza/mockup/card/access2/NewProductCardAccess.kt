package com.zenleza.mockup.card.access2

import com.zenleza.mockup.card.access.result.CardAccessResultMapper
import com.zenleza.mockup.cardorder.CardIssueInteractor
import com.zenleza.mockup.cardorder.OrderAvailability
import com.zenleza.mockup.cardsync.DeliveryRepository
import com.zenleza.mockup.exceptions.UnknownErrorException
import com.zenleza.mockup.contracts.presenter.loader.ItemLoader
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.utils.requireNotNull
import com.zenleza.mockup.card.flow.screen.ScreenAction
import com.zenleza.mockup.card.flow.screen.ScreenState
import com.zenleza.mockup.payment.delivery.CardOrderParams
import io.reactivex.rxjava3.core.Single
import java.util.Locale

/**
 * Checks whether the user may order a new card in the currency of the given model.
 *
 * @param newProductInteractor - tells whether the currency is available for the user
 * @param cardInteractor - sends the card order request
 * @param commonCardAccessResolver - maps the response to a [ScreenAction]
 * @param userRepository - provides the current user profile
 */
internal class NewProductCardAccess(
    private val newProductInteractor: CardIssueInteractor,
    private val cardInteractor: DeliveryRepository,
    private val commonCardAccessResolver: CardAccessResultMapper,
    private val userRepository: ProfileSource
) : ItemLoader {

    override fun loadItem(model: ScreenState.ConfirmScreenState): Single<ScreenAction> {
        val userProfile = userRepository.profile.requireNotNull()
        // The when is used as an expression with no else, so adding an OrderAvailability value
        // fails to compile until it is handled here.
        return when (newProductInteractor.getCurrencyAvailability(userProfile, model.currency)) {
            OrderAvailability.ALREADY_EXISTS -> {
                // An existing card in this currency ends the stream with an error, not a
                // ScreenAction, so subscribers must handle onError.
                Single.error(UnknownErrorException())
            }
            OrderAvailability.AVAILABLE -> {
                val option = CardOrderParams(
                        calcOnly = true,
                        force = false,
                        currency = model.currency.name.toLowerCase(Locale.ROOT))
                cardInteractor.fetchDeliveryByRequest(option)
                        .map { result -> commonCardAccessResolver.mapResponse(result, model) }
            }
            // Both KYC cases skip the request; the handler shows the KYC2 dialog for
            // ConfirmAction.
            OrderAvailability.UNAVAILABLE_KYC2,
            OrderAvailability.ANOTHER_CURRENCY_ORDERED_KYC1 -> {
                Single.just(ScreenAction.ConfirmAction)
            }
        }
    }
}

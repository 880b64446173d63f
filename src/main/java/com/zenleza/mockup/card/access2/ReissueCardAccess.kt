package com.zenleza.mockup.card.access2

import com.zenleza.mockup.card.access.result.CardAccessResultMapper
import com.zenleza.mockup.cardorder.CardIssueInteractor
import com.zenleza.mockup.cardorder.CurrencyAvailability
import com.zenleza.mockup.cardsync.DeliveryRepository
import com.zenleza.mockup.contracts.presenter.loader.ListLoader
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.utils.requireNotNull
import com.zenleza.mockup.card.flow.screen.ScreenAction
import com.zenleza.mockup.card.flow.screen.ScreenState
import com.zenleza.mockup.api.card.model.issue.order.CardOrderRequest
import io.reactivex.rxjava3.core.Single

/**
 * Checks whether the user may reissue the card of the given model.
 *
 * @param newProductInteractor - tells whether reissue is available for the user
 * @param cardInteractor - sends the reissue request
 * @param commonCardAccessResolver - maps the response to a [ScreenAction]
 * @param userRepository - provides the current user profile
 */
internal class ReissueCardAccess(
    private val newProductInteractor: CardIssueInteractor,
    private val cardInteractor: DeliveryRepository,
    private val commonCardAccessResolver: CardAccessResultMapper,
    private val userRepository: ProfileSource
) : ListLoader {

    override fun loadList(model: ScreenState.ReducedScreenState): Single<ScreenAction> {
        val userProfile = userRepository.profile.requireNotNull()
        // Only UNAVAILABLE stops here; every other availability value goes on to the request.
        if (newProductInteractor.getReissueAvailability(userProfile) == CurrencyAvailability.UNAVAILABLE) {
            // The explicit type argument makes this Single<ScreenAction>; Single is invariant, so
            // Single<DismissAction> would not match the return type.
            return Single.just<ScreenAction>(ScreenAction.DismissAction)
        }

        // The card identity is read only after the availability check, so an unavailable reissue
        // returns without it.
        val identity = model.reducedCard.card.cardIdentity.requireNotNull()
        val option = CardOrderRequest(force = false, calcOnly = true)
        return cardInteractor.fetchDeliveryByNumber(identity, option)
                .map { result -> commonCardAccessResolver.mapResponse(result, model) }
    }
}

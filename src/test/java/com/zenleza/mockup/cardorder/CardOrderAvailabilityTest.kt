package com.zenleza.mockup.cardorder

import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.core.domain.model.common.Card.CardState
import com.zenleza.mockup.core.domain.model.common.ClientStatus
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.OperationKind
import com.zenleza.mockup.core.domain.model.common.SiteOperation
import com.zenleza.mockup.core.domain.model.common.User
import org.junit.Assert.assertEquals
import org.junit.Test

/** Whether a card may be ordered or reissued, by the user's status, permissions and cards. */
class CardOrderAvailabilityTest {

    private val interactor = CardIssueInteractor()

    private fun user(approved: Boolean, vararg permissions: SiteOperation, cards: List<Card>? = null,
                     restrictions: List<OperationKind>? = null) =
        User(state = if (approved) ClientStatus.APPROVED else ClientStatus.NOT_APPROVED,
            permissions = permissions.toList(), cards = cards, restrictions = restrictions)

    private fun usdCard(state: CardState) = Card(currency = CurrencyCode.USD, state = state)

    @Test
    fun newCardNeedsCardCreatingOnceApproved() {
        assertEquals(OrderAvailability.AVAILABLE, interactor.getCurrencyAvailability(user(false), CurrencyCode.USD))
        assertEquals(OrderAvailability.UNAVAILABLE_KYC2, interactor.getCurrencyAvailability(user(true), CurrencyCode.USD))
        assertEquals(OrderAvailability.AVAILABLE,
            interactor.getCurrencyAvailability(user(true, SiteOperation.CardCreating), CurrencyCode.USD))
    }

    @Test
    fun cardInTheCurrencyBlocksOrderUnlessStillBeingOrdered() {
        val active = user(false, SiteOperation.CardCreating, cards = listOf(usdCard(CardState.ACTIVE)))
        assertEquals(OrderAvailability.ALREADY_EXISTS, interactor.getCurrencyAvailability(active, CurrencyCode.USD))
        // a card in another currency does not count
        assertEquals(OrderAvailability.AVAILABLE, interactor.getCurrencyAvailability(active, CurrencyCode.EUR))

        val ordering = listOf(usdCard(CardState.PRE_REQUEST))
        assertEquals(OrderAvailability.AVAILABLE, interactor.getCurrencyAvailability(
            user(false, SiteOperation.CardCreating, cards = ordering), CurrencyCode.USD))
        // an order in progress still needs the permission, even before approval
        assertEquals(OrderAvailability.UNAVAILABLE_KYC2,
            interactor.getCurrencyAvailability(user(false, cards = ordering), CurrencyCode.USD))
    }

    @Test
    fun reissueNeedsItsPermissionAndNoReissueRestriction() {
        assertEquals(CurrencyAvailability.AVAILABLE,
            interactor.getReissueAvailability(user(true, SiteOperation.SiteSetCardReissue)))
        assertEquals(CurrencyAvailability.UNAVAILABLE, interactor.getReissueAvailability(user(true)))
        assertEquals(CurrencyAvailability.UNAVAILABLE, interactor.getReissueAvailability(
            user(true, SiteOperation.SiteSetCardReissue, restrictions = listOf(OperationKind.CardReissue))))
    }
}

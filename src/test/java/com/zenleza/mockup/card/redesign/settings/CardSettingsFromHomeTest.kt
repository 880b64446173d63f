package com.zenleza.mockup.card.redesign.settings

import com.google.gson.reflect.TypeToken
import com.zenleza.mockup.ShownScreens
import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.scope.createScope
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.bank.CardsEndpoints
import stubs.bank.HomeEndpoints

/**
 * The card settings screen (CARD_SETTINGS), which the card's details open from their toolbar when the
 * remote config turns the redesigned settings on (it never does here: the config keeps that flag off), opened
 * through home's router as the details do, with the card the profile synced: an active card offers to be
 * blocked, its PIN managed and shown; "Show PIN" opens the code screen (CONFIRM_PIN) for the bank's session,
 * and the code the bank sent shows the PIN.
 */
@RunWith(RobolectricTestRunner::class)
class CardSettingsFromHomeTest {

    @After
    fun stopBank() = SignedInApp.stop()

    @Test
    fun anActiveCardsSettingsOfferItsActionsAndShowItsPinAfterTheBanksCode() {
        val home = ShownScreens.signedInClient { server ->
            SignedInApp.demo().cards += mutableMapOf<String, Any>("id" to CARD, "cardIdentity" to "card-1",
                "displayString" to "5100 **** **** 1234", "cardCurrency" to "USD", "state" to "Active")
            CardsEndpoints.cardPins(server.state())[CARD] = "4321"
            server.state()[HomeEndpoints.MEMBER_TERMS] = 2
        }
        val card = DependencyLocator.resolve(ProfileSource::class.java, null, null).profile!!.cards!!.single()
        home.navigator.navigateTo(DependencyLocator.resolve(ScreenFactory::class.java, null, null).getScreen(ScreenType.CARD_SETTINGS,
            createScope { put(object : TypeToken<Card>() {}.toString(), card) }.build().toBundle()))
        SignedInApp.await("the card's settings") { SignedInApp.texts(home).containsAll(listOf("Block", "Manage PIN", "Show PIN")) }

        SignedInApp.clickText(home, "Show PIN")
        SignedInApp.await("the code screen") { SignedInApp.texts(home).contains("Confirmation") }
        (SignedInApp.server.state()[CardsEndpoints.PIN_CODE_PREFIX + CARD] as String).forEach { SignedInApp.click(home, "btn$it") }
        SignedInApp.await("the result with the PIN") { SignedInApp.texts(home).containsAll(listOf("4321", "Close")) }
    }

    private companion object {
        const val CARD = "5100000000001234"
    }
}

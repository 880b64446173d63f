package com.zenleza.mockup.payments.exchange

import android.view.View
import com.zenleza.mockup.ShownScreens
import com.zenleza.mockup.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.bank.TransfersEndpoints

/** A currency exchange from home (the Send tab's exchange, the amount, its confirmation): home then shows both balances changed. */
@RunWith(RobolectricTestRunner::class)
class ExchangeFromHomeTest {

    @After
    fun tearDown() = SignedInApp.stop()

    @Test
    fun anExchangeChangesBothBalancesHomeShows() {
        val home = ShownScreens.signedInClient { server -> server.state()[TransfersEndpoints.RATE_PREFIX + "USD/EUR"] = 0.9 }

        SignedInApp.click(home, "tab_transfer_out")
        ShownScreens.tap(home, "Currency exchange")
        SignedInApp.type(home, "money_edittext", "100")
        SignedInApp.await("the exchange priced") { SignedInApp.view(home, "exchange").isEnabled }
        SignedInApp.click(home, "exchange")
        ShadowDialog.getLatestDialog().findViewById<View>(SignedInApp.id(home, "confirm")).performClick()
        SignedInApp.await("the result") { ShownScreens.texts(home, "title") == listOf("The transfer was sent") }

        val homeAgain = ShownScreens.closeResult(home)
        assertEquals(listOf("$1,400.00", "€340.00"), ShownScreens.texts(homeAgain, "balance"))
    }
}

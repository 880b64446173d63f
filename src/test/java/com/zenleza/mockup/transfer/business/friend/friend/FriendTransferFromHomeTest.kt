package com.zenleza.mockup.transfer.business.friend.friend

import com.zenleza.mockup.ShownScreens
import com.zenleza.mockup.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.bank.CoreEndpoints
import stubs.bank.TransfersEndpoints

/**
 * A payment to a friend by wallet number, from home: the Send tab, "another person", a new recipient on
 * the wallet tab, the amount, the code the bank sent; closing the result goes back to the Send menu, and
 * home then shows the balance less amount and fee.
 */
@RunWith(RobolectricTestRunner::class)
class FriendTransferFromHomeTest {

    @After
    fun tearDown() = SignedInApp.stop()

    @Test
    fun aTransferByWalletNumberIsSentAndConfirmedAndHomeShowsTheBalanceLessAmountAndFee() {
        val friend = CoreEndpoints.Account("friend@example.com", "friend-password", "Fred", "Friend", "100000002")
        val home = ShownScreens.signedInClient { server ->
            @Suppress("UNCHECKED_CAST")
            (server.state()["users"] as MutableMap<String, CoreEndpoints.Account>)[friend.login] = friend
        }
        val state = SignedInApp.server.state()

        SignedInApp.click(home, "tab_transfer_out")
        ShownScreens.tap(home, "Transfer another person")
        ShownScreens.tap(home, "New recipient")
        SignedInApp.type(home, "money_edit_text", "25")
        SignedInApp.type(home, "wallet_edit_text", "100000002")
        // The bank's quote: its 1 % fee on top of the amount.
        SignedInApp.await("the quote") { ShownScreens.texts(home, "outgoing_amount") == listOf("$25.25") }
        SignedInApp.click(home, "send_button")

        SignedInApp.await("the payment at the bank") { state.keys.any { it.startsWith(TransfersEndpoints.CODE_PREFIX) } }
        val code = state.filterKeys { it.startsWith(TransfersEndpoints.CODE_PREFIX) }.values.single() as String
        val payment = state.filterKeys { it.startsWith(TransfersEndpoints.PAYMENT_PREFIX) }.values.single() as String
        assertTrue(payment, payment.contains("\"identity\":{\"contact\":\"100-000002\",\"contactType\":\"Epid\"}"))
        for (digit in code) SignedInApp.click(home, "btn$digit")
        SignedInApp.await("the result") { ShownScreens.texts(home, "title") == listOf("The transfer was sent") }

        // Closing the result goes back to the Send menu the transfer began in (TRANSFER_OUT_FROM_MENU).
        val homeAgain = ShownScreens.closeResult(home)
        assertTrue(SignedInApp.texts(homeAgain).contains("Transfer another person"))
        SignedInApp.click(homeAgain, "tab_products")
        assertEquals(listOf("$1,474.75", "€250.00"), ShownScreens.texts(homeAgain, "balance"))
        assertEquals(25.0, friend.balances["USD"]!!, 0.001)
    }
}

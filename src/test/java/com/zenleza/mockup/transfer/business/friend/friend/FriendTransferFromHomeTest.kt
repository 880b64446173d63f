package com.zenleza.mockup.transfer.business.friend.friend

import com.zenleza.mockup.ShownScreens
import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.transfer.addFriend
import com.zenleza.mockup.transfer.sendToFriendsWallet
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
        lateinit var friend: CoreEndpoints.Account
        val home = ShownScreens.signedInClient { server -> friend = server.addFriend() }

        sendToFriendsWallet(home)
        val payment = SignedInApp.server.state().filterKeys { it.startsWith(TransfersEndpoints.PAYMENT_PREFIX) }.values.single() as String
        assertTrue(payment, payment.contains("\"identity\":{\"contact\":\"100-000002\",\"contactType\":\"Epid\"}"))

        // Closing the result goes back to the Send menu the transfer began in (TRANSFER_OUT_FROM_MENU).
        val homeAgain = ShownScreens.closeResult(home)
        assertTrue(SignedInApp.texts(homeAgain).contains("Transfer another person"))
        SignedInApp.click(homeAgain, "tab_products")
        assertEquals(listOf("$1,474.75", "€250.00"), ShownScreens.texts(homeAgain, "balance"))
        assertEquals(25.0, friend.balances["USD"]!!, 0.001)
    }
}

package com.zenleza.mockup.cardnav

import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenleza.mockup.HomeActivity
import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.transfer.pay
import com.zenleza.mockup.transfer.verifiedClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.bank.HomeEndpoints
import stubs.bank.ReceiveEndpoints
import stubs.bank.TransfersEndpoints

/**
 * The dashboard home after the sign-in (its wallet, balances and cards come from the bank's stand-in; the card tap
 * and the tabs are DashboardTabsTest's, a balance's wallet TransactionPagingTest's): a card on its way opens its
 * status, a pull shows what the bank holds now, the member terms are asked until answered, a linked card opens its
 * screen (EXTERNAL_CARD_PAYMENT), whose first tab loads it from the wallet, and a linked card is removed from its menu.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class HomeScreenTest {

    @After
    fun stopBank() = SignedInApp.stop()

    private fun card(last: String, currency: String, state: String) = mutableMapOf<String, Any>("id" to "510000000000$last",
        "cardIdentity" to "card-$last", "displayString" to "5100 **** **** $last", "cardCurrency" to currency, "state" to state, "balance" to 10.0)

    @Test
    fun aCardOnItsWayOpensItsStatusAndAPullShowsTheBanksNewBalance() {
        val home = SignedInApp.start { server ->
            server.state()[HomeEndpoints.MEMBER_TERMS] = 2
            SignedInApp.demo().cards += card("1111", "USD", "Active")
            SignedInApp.demo().cards += card("2222", "EUR", "NewRequest")
        }
        // A dollar and a euro card: nothing more to order.
        assertEquals(View.INVISIBLE, home.findViewById<View>(SignedInApp.id(home, "add_product")).visibility)

        SignedInApp.row(home, "Awaiting delivery").findViewById<View>(SignedInApp.id(home, "first_card_container")).performClick()
        SignedInApp.idle()
        // The card's status screen.
        SignedInApp.screen(home, "ConfirmationScreen")
        SignedInApp.viewWithText(home, "EUR card")
        home.onBackPressed()
        SignedInApp.idle()

        // The bank credits the wallet; a pull on home syncs it.
        SignedInApp.demo().add("USD", 100.0)
        val refresh = SignedInApp.view(home, "swipeRefreshLayout") as SwipeRefreshLayout
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        SignedInApp.viewWithText(home, "$1,600.00")
    }

    @Test
    fun theMemberTermsAreAskedAndTheAnswerReachesTheBank() {
        val home = SignedInApp.start()
        val terms = TermsDialogFragment::class.java.name
        SignedInApp.await("the terms asked") { home.supportFragmentManager.findFragmentByTag(terms)?.isAdded == true }
        SignedInApp.click(home, "action_text_view")
        SignedInApp.await("the answer at the bank") { SignedInApp.server.state()[HomeEndpoints.MEMBER_TERMS] == 2 }
        SignedInApp.await("the terms closed") { home.supportFragmentManager.findFragmentByTag(terms)?.isAdded != true }
    }

    @Test
    fun aLinkedCardTappedOnHomeIsLoadedFromTheWallet() {
        val home = SignedInApp.start { server ->
            server.verifiedClient("Individual")
            server.state()[HomeEndpoints.MEMBER_TERMS] = 2
            ReceiveEndpoints.saveCard(server.state(), "4111111111111111")
            server.state()[TransfersEndpoints.CARD_BIN_PREFIX + "411111"] = """{"cardCurrencies":["USD"],"bankName":"Bank"}"""
        }
        SignedInApp.clickText(home, "4111 11** **** 1111")
        SignedInApp.screen(home, "ExternalCardPaymentFragment")
        pay(home, "money_edit_text", "40", "proceed")
        val payments = SignedInApp.server.state().filterKeys { it.startsWith(TransfersEndpoints.PAYMENT_PREFIX) }.values.map { it.toString() }
        assertTrue(payments.toString(), payments.single().contains("card-4111111111"))
    }

    /** Taps "Delete" in the menu of the linked card [name] and confirms it. */
    private fun delete(home: HomeActivity, name: String) {
        SignedInApp.row(home, name).findViewById<View>(SignedInApp.id(home, "menu")).performClick()
        SignedInApp.idle()
        val global = Class.forName("android.view.WindowManagerGlobal")
        @Suppress("UNCHECKED_CAST")
        val windows = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<View>
        // The card's popup menu, a window of its own: its one item, "Delete".
        val list = windows.mapNotNull { findList(it) }.last()
        list.performItemClick(list.getChildAt(0), 0, list.adapter.getItemId(0))
        SignedInApp.idle()
        SignedInApp.clickText(home, "Delete")
    }

    private fun findList(view: View): ListView? = when (view) {
        is ListView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun aLinkedCardIsRemovedOnceConfirmedAndOneTheBankNoLongerLinksIsRefused() {
        val home = SignedInApp.start { server ->
            server.state()[HomeEndpoints.MEMBER_TERMS] = 2
            ReceiveEndpoints.saveCard(server.state(), "4111111111111111")
            ReceiveEndpoints.saveCard(server.state(), "4000000000000002")
        }
        val linked = HomeEndpoints.externalCards(SignedInApp.server.state())
        // The second card was unlinked elsewhere after the sign-in: the bank refuses its removal.
        linked.remove("card-4000000002")
        delete(home, "4000 00** **** 0002")
        SignedInApp.viewWithText(home, "The card is not linked")

        delete(home, "4111 11** **** 1111")
        SignedInApp.await("the card removed at the bank") { linked.isEmpty() }
        SignedInApp.await("the card gone from home") { "4111 11** **** 1111" !in SignedInApp.texts(home) }
        assertFalse("4000 00** **** 0002" in SignedInApp.texts(home))
    }
}

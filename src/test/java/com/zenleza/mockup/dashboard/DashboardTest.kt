package com.zenleza.mockup.dashboard

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.widget.balance.BalanceViewPager
import com.zenleza.mockup.dashboard.tabs.BaseNavigationFragment
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.bank.CoreEndpoints
import stubs.bank.TransactionReportEndpoints

/**
 * The dashboard HomeActivity opens after sign-in (TABS_ROOT): the tabs and their unread badges,
 * the history tab's report narrowed by the filter screen, back to home.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class DashboardTest {

    @After
    fun stopBank() = SignedInApp.stop()

    @Test
    fun theTabsBadgeTheUnreadAndTheHistoryIsNarrowedByItsFilter() {
        val home = SignedInApp.start { server ->
            val state = server.state()
            TransactionReportEndpoints.transactions(state).first().addProperty("unRead", true)
            @Suppress("UNCHECKED_CAST")
            (state["tickets"] as MutableMap<String, MutableList<MutableMap<String, Any>>>)[CoreEndpoints.DEMO_LOGIN] =
                mutableListOf(mutableMapOf("id" to 1, "status" to "Open", "hasUnReadedMessages" to true))
        }
        val menu = SignedInApp.view(home, "bottom_menu") as BottomNavigationView
        assertTrue(SignedInApp.texts(home).containsAll(listOf("Wallet 100000001", "$1,500.00", "€250.00")))
        SignedInApp.await("the unread badges") { menu.getBadge(SignedInApp.id(home, "tab_transactions"))?.number == 1 }
        assertEquals(1, menu.getBadge(SignedInApp.id(home, "tab_more"))!!.number)

        SignedInApp.click(home, "tab_transactions")
        SignedInApp.viewWithText(home, "Top-up")
        assertTrue(SignedInApp.texts(home).containsAll(listOf("Card payment", "Transfer")))
        SignedInApp.clickMenuItem(home, "filter")
        SignedInApp.clickText(home, "Outgoing")
        SignedInApp.clickMenuItem(home, "done")
        SignedInApp.await("the outgoing payments only") { SignedInApp.texts(home).let { "Card payment" in it && "Top-up" !in it } }
        assertTrue(SignedInApp.texts(home).containsAll(listOf("Transfer", "Outgoing")))

        // Back leaves the history tab for home.
        home.onBackPressed()
        SignedInApp.idle()
        SignedInApp.viewWithText(home, "Wallet 100000001")
        assertTrue(menu.menu.findItem(SignedInApp.id(home, "tab_products")).isChecked)
    }

    private fun screen(type: ScreenType) = DependencyLocator.resolve(ScreenFactory::class.java, null, null).getScreen(type, null)

    @Test
    fun theTransactionListIsNarrowedByTheFilterScreensAnswer() {
        val home = SignedInApp.start()
        // The transaction list belongs to the redesigned tabs, which no screen here opens: it is
        // opened on the history tab's own router, with no arguments.
        SignedInApp.click(home, "tab_transactions")
        SignedInApp.fragments(home).filterIsInstance<BaseNavigationFragment>().single().navigator.navigateTo(screen(ScreenType.TRANSACTIONS))
        SignedInApp.viewWithText(home, "Top-up")
        SignedInApp.click(home, "dashboard_filter")
        SignedInApp.clickText(home, "Outgoing")
        SignedInApp.clickMenuItem(home, "done")
        SignedInApp.await("the outgoing payments only") { SignedInApp.texts(home).let { "Card payment" in it && "Top-up" !in it } }
        assertTrue(SignedInApp.texts(home).contains("Transfer"))
        SignedInApp.view(home, "dashboard_filter_indicator")
    }

    @Test
    fun anAccountsBalanceOpensTheAccountWithThatBalancesTransactions() {
        val home = SignedInApp.start { SignedInApp.demo().profileVerified = true }
        // The accounts list belongs to the redesigned home tab, opened by no screen here.
        SignedInApp.fragments(home).filterIsInstance<BaseNavigationFragment>().single().navigator.navigateTo(screen(ScreenType.ACCOUNTS))
        SignedInApp.clickText(home, "Euro")

        // The account opens on the euro balance with the wallet's history; moving to the dollar
        // balance leaves the dollar transactions.
        SignedInApp.viewWithText(home, "Wallet 100000001")
        val balances = SignedInApp.view(home, "balance_view_pager") as BalanceViewPager
        assertEquals(CurrencyCode.EUR, balances.getCurrentCurrency())
        SignedInApp.viewWithText(home, "Card payment")
        balances.selectCurrency(CurrencyCode.USD)
        SignedInApp.await("the dollar transactions only") { SignedInApp.texts(home).let { "Top-up" in it && "Card payment" !in it } }
        SignedInApp.click(home, "btn_exchange")
        SignedInApp.await("the currency exchange") { SignedInApp.fragments(home).any { it.javaClass.simpleName == "CurrencyExchangeFragment" } }
    }

    /** A paid card order, which the bank lists without a card number yet, shows among the accounts list's cards. */
    @Test
    fun aPaidCardOrderWithoutANumberYetShowsAmongTheAccountsCards() {
        val home = SignedInApp.start {
            SignedInApp.demo().apply {
                profileVerified = true
                cards += mutableMapOf<String, Any>("id" to "order-1", "cardIdentity" to "card-order-1", "cardCurrency" to "USD",
                    "cardType" to "Real", "state" to "ManualRequest", "cardPaid" to "Paid")
            }
        }
        SignedInApp.fragments(home).filterIsInstance<BaseNavigationFragment>().single().navigator.navigateTo(screen(ScreenType.ACCOUNTS))
        SignedInApp.viewWithText(home, "Plastic card")
        assertTrue(SignedInApp.texts(home).containsAll(listOf("Cards", "Wallet 100000001")))
    }
}

package com.zenleza.mockup.launch

import android.app.Activity
import android.content.Intent
import android.content.pm.ShortcutManager
import android.net.Uri
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.zenleza.mockup.HomeActivity
import com.zenleza.mockup.MainActivity
import com.zenleza.mockup.ShownScreens
import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.cardflow.pin.PinFlowModule
import com.zenleza.mockup.analytics3.WalletHostFragment
import com.zenleza.mockup.card.presenter.CardScreenFragment
import com.zenleza.mockup.changepassword.PasswordScreen
import com.zenleza.mockup.deeplink.DeepLinkActivity
import com.zenleza.mockup.deeplink.model.GcmMessage
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.messaging.MessageBundler
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.notification.notification.gcm.GcmNotificationClickReceiver
import com.zenleza.mockup.pin.auth.PinAuthFragment
import com.zenleza.mockup.pin.auth.PinLockActivity
import com.zenleza.mockup.rating.ui.RatingScreen
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.sca.restorestatus.RestoreStatusFragment
import com.zenleza.mockup.support.tickets.TicketChatScreen
import com.zenleza.mockup.transfer.addFriend
import com.zenleza.mockup.transfer.demo
import com.zenleza.mockup.transfer.sendToFriendsWallet
import com.zenleza.mockup.transfer.verifiedClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.bank.AddressEndpoints
import stubs.bank.BankServer
import stubs.bank.CoreEndpoints
import stubs.bank.HomeEndpoints
import stubs.bank.TransactionReportEndpoints
import stubs.bank.TransfersEndpoints
import java.time.Instant
import java.time.temporal.ChronoUnit

/**
 * The launch actions, each from its sender, with the app's own modules and the bank's stand-in: the
 * wallet section and card detail a closed operation result opens (the wallet's exchange, the card detail's unload), and
 * those, home and the Send tab with the rating once its prompt is due (also after the Send tab's exchange and a transfer
 * from it), a support push's tickets behind the PIN login, the launcher shortcuts' template (through the shortcut screen to its payment) and tickets, the access denied a blocked user's status opens (its
 * button to the support chat; also after a PIN unlock), a magic link's restore of the security device, and the password
 * change the error handler opens when the bank refuses a payment for an expired password, and the PIN confirmation the card
 * activation (from home's new product) opens.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchActionsTest {

    @After
    fun stopBank() = SignedInApp.stop()

    private fun fragments(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + fragments(it.childFragmentManager.fragments) }

    /** Waits until [activity] shows a fragment of [type] (among the visible fragments and theirs). */
    private fun assertShows(activity: Activity, type: Class<*>) = assertShows(activity, type.name)

    private fun assertShows(activity: Activity, type: String) = SignedInApp.await("$type in ${activity.javaClass.simpleName}") {
        fragments((activity as FragmentActivity).supportFragmentManager.fragments).any { it.javaClass.name == type && it.isVisible }
    }

    /** The access-denied screen (internal to its package). */
    private val accessDenied = "com.zenleza.mockup.accessdenied.AccessDeniedFragment"

    @Suppress("UNCHECKED_CAST")
    private fun demo() = (SignedInApp.server.state()["users"] as Map<String, CoreEndpoints.Account>)[CoreEndpoints.DEMO_LOGIN]!!

    @Test
    fun anOperationsClosedResultOpensHomeOnTheWalletOrCardItStartedFrom() {
        var home: Activity = SignedInApp.start { server ->
            SignedInApp.demo().apply {
                profileVerified = true
                clientsType = "Business"
                cards += mutableMapOf<String, Any>("id" to "5100000000001234", "cardIdentity" to "card-1",
                    "displayString" to "5100 **** **** 1234", "cardCurrency" to "USD", "state" to "Active", "balance" to 10.0)
            }
            server.state()[TransfersEndpoints.CARD_BALANCE_PREFIX + "card-1"] = """{"currency":"USD","currentBalance":10.0}"""
            server.state()[TransfersEndpoints.RATE_PREFIX + "USD/EUR"] = 0.9
            server.state()[HomeEndpoints.MEMBER_TERMS] = 2
        }
        // The wallet's exchange (CURRENCY_EXCHANGE_FROM_SECTION): its closed result opens home on the wallet (SECTION).
        SignedInApp.clickText(home, "\$1,500.00")
        SignedInApp.click(home, "currency_exchange")
        home = exchange(home)
        assertEquals(NavigationAction.SECTION.action, home.intent.action)
        assertShows(home, WalletHostFragment::class.java)
        SignedInApp.text(home, "Wallet 100000001")

        // Back on home, the card's unload from its detail (RECHARGE_BY_CARD_UNLOAD_FROM_CARD_DETAIL): home opens on that
        // card (CARD_DETAIL) with its balance after the unload.
        home.onBackPressed()
        SignedInApp.idle()
        SignedInApp.click(home, "first_card_container")
        SignedInApp.click(home, "unload")
        SignedInApp.type(home, "amount_edit_text", "5")
        SignedInApp.click(home, "proceed")
        SignedInApp.await("the unload's status") { SignedInApp.texts(home).contains("The payment was sent") }
        home = ShownScreens.closeResult(home)
        assertEquals(NavigationAction.CARD_DETAIL.action, home.intent.action)
        assertShows(home, CardScreenFragment::class.java)
        SignedInApp.text(home, "USD card")
        SignedInApp.text(home, "\$5.00")
    }

    /**
     * Signs the demo client in (a verified business client, [ShownScreens.signedInClient]) after [prepare], with ten
     * payments out of the wallet (or out of [source], its type and identity) at the bank, then twice more by the PIN login after the app went
     * to the background: three sign-ins, which with a history of ten entries, more than three of them outgoing, once
     * a screen has loaded it, make the rating prompt due (RatingAlert).
     */
    private fun signedInThreeTimes(source: Pair<String, String> = "ewallet" to "100000001", prepare: (BankServer) -> Unit = {}): HomeActivity {
        var home = ShownScreens.signedInClient { server ->
            server.state()[HomeEndpoints.MEMBER_TERMS] = 2
            TransactionReportEndpoints.transactions(server.state()) += (1..10).map {
                TransactionReportEndpoints.transaction("p$it", Instant.now().truncatedTo(ChronoUnit.DAYS).minus(it.toLong(), ChronoUnit.HOURS)
                    .toString(), "Payment $it", "Out", "USD", 1.0, source.first, source.second, 7)
            }
            prepare(server)
        }
        repeat(2) {
            SignedInApp.background(home)
            SignedInApp.controller(home).restart()
            home = SignedInApp.setPin(SignedInApp.next(home))
        }
        return home
    }

    /** Exchanges $100 for euros on the exchange screen shown and closes its result: the home that opens. */
    private fun exchange(activity: Activity): HomeActivity {
        // The rate shows once the screen has its balances (the amount fields) and the bank's quote.
        SignedInApp.await("the rate") { (SignedInApp.view(activity, "retry_button") as TextView).text.startsWith("\$1.00 = ") }
        SignedInApp.type(activity, "money_edittext", "100")
        // The button carries the amount once the exchange has taken it (it may be enabled by the rate before).
        SignedInApp.await("the exchange priced") { (SignedInApp.view(activity, "exchange") as TextView).let { it.isEnabled && "100" in it.text } }
        SignedInApp.click(activity, "exchange")
        SignedInApp.click(activity, "confirm")
        SignedInApp.await("the result") { ShownScreens.texts(activity, "title") == listOf("The transfer was sent") }
        return ShownScreens.closeResult(activity)
    }

    @Test
    fun theWalletsExchangeOpensTheWalletWithTheRatingOnceItIsDue() {
        val home = signedInThreeTimes { it.state()[TransfersEndpoints.RATE_PREFIX + "USD/EUR"] = 0.9 }
        // The wallet loads its history; its exchange's closed result opens home on the wallet with the rating.
        SignedInApp.clickText(home, "\$1,500.00")
        SignedInApp.viewWithText(home, "Payment 1")
        SignedInApp.click(home, "currency_exchange")
        val rated = exchange(home)
        assertEquals(NavigationAction.SECTION_WITH_RATING.action, rated.intent.action)
        assertShows(rated, RatingScreen::class.java)
    }

    @Test
    fun theSendTabsExchangeOpensHomeWithTheRatingOnceItIsDue() {
        val home = signedInThreeTimes { it.state()[TransfersEndpoints.RATE_PREFIX + "USD/EUR"] = 0.9 }
        // The wallet loads its history; back on home, the Send tab's exchange's closed result opens home with the rating.
        SignedInApp.clickText(home, "\$1,500.00")
        SignedInApp.viewWithText(home, "Payment 1")
        home.onBackPressed()
        SignedInApp.click(home, "tab_transfer_out")
        ShownScreens.tap(home, "Currency exchange")
        val rated = exchange(home)
        assertEquals(NavigationAction.HOME_WITH_RATING.action, rated.intent.action)
        assertShows(rated, RatingScreen::class.java)
    }

    @Test
    fun theCardsUnloadOpensTheCardWithTheRatingOnceItIsDue() {
        val home = signedInThreeTimes("card" to "5100000000001234") { server ->
            SignedInApp.demo().cards += mutableMapOf<String, Any>("id" to "5100000000001234", "cardIdentity" to "card-1",
                    "displayString" to "5100 **** **** 1234", "cardCurrency" to "USD", "state" to "Active", "balance" to 10.0)
            server.state()[TransfersEndpoints.CARD_BALANCE_PREFIX + "card-1"] = """{"currency":"USD","currentBalance":10.0}"""
        }
        // The card's detail loads its history; its unload's closed result opens home on the card with the rating.
        SignedInApp.click(home, "first_card_container")
        SignedInApp.viewWithText(home, "Payment 1")
        SignedInApp.click(home, "unload")
        SignedInApp.type(home, "amount_edit_text", "5")
        SignedInApp.click(home, "proceed")
        SignedInApp.await("the unload's status") { SignedInApp.texts(home).contains("The payment was sent") }
        val rated = ShownScreens.closeResult(home)
        assertEquals(NavigationAction.CARD_DETAIL_WITH_RATING.action, rated.intent.action)
        assertShows(rated, RatingScreen::class.java)
    }

    @Test
    fun aTransferFromTheSendTabOpensItWithTheRatingOnceItIsDue() {
        val home = signedInThreeTimes { server -> server.addFriend() }
        // The wallet loads its history; back on home, a payment to a friend from the Send tab: its closed result opens
        // the Send tab with the rating.
        SignedInApp.clickText(home, "\$1,500.00")
        SignedInApp.viewWithText(home, "Payment 1")
        home.onBackPressed()
        sendToFriendsWallet(home)
        val rated = ShownScreens.closeResult(home)
        assertEquals(NavigationAction.TRANSFER_OUT_WITH_RATING.action, rated.intent.action)
        assertShows(rated, RatingScreen::class.java)
    }

    @Test
    fun aPaymentRefusedForAnExpiredPasswordOpensThePasswordChange() {
        val home = SignedInApp.start {
            it.verifiedClient("Individual")
            // A QIWI wallet the user linked.
            @Suppress("UNCHECKED_CAST")
            (it.state()["linkedAccounts"] as MutableMap<String, List<Map<String, Any>>>)[CoreEndpoints.DEMO_LOGIN] = listOf(mapOf(
                "id" to "qiwi-1", "accountId" to "+12025550123", "displayName" to "+12025550123", "paymentAccountType" to "qiwi",
                "userId" to "100000001", "accountState" to "Confirmed"))
        }
        // The password expires while the user is signed in (one expired at the sign-in opens the access denied).
        SignedInApp.server.demo().passwordSetAt -= CoreEndpoints.PASSWORD_LIFETIME_MILLIS
        SignedInApp.click(home, "tab_transfer_out")
        SignedInApp.clickText(home, "+12025550123")
        SignedInApp.type(home, "money_edit_text", "40")
        SignedInApp.await("the fee quoted") { SignedInApp.texts(home).any { it.contains("40.4") } }
        // The bank refuses the payment; the app's error handler opens home on the password change.
        SignedInApp.click(home, "send")
        val change = SignedInApp.next(home)
        assertEquals(NavigationAction.ACTION_OPEN_CHANGE_PASSWORD.action, change.intent.action)
        assertShows(change, PasswordScreen::class.java)
        SignedInApp.view(change, "new_password_edit_text")
    }

    @Test
    fun aCardActivatedFromHomeOpensItsPinConfirmation() {
        val home = SignedInApp.start {
            it.state()[HomeEndpoints.MEMBER_TERMS] = 2
            AddressEndpoints.addresses(it.state())[1] = JsonParser.parseString("{\"addressId\":1,\"countryIsoCode\":\"826\","
                + "\"city\":\"London\",\"postalCode\":\"E1 6AN\",\"addressLine1\":\"1 High Street\",\"county\":\"Greater London\","
                + "\"isVerified\":true}").asJsonObject
        }
        // Home's "add product", the new product's second page (the card to activate), its button.
        SignedInApp.click(home, "add_product")
        (SignedInApp.view(home, "viewpager") as ViewPager).currentItem = 1
        SignedInApp.idle()
        SignedInApp.click(home, "action_button")
        // The card activation: the address the card was sent to (picked from the user's), its number, "Done".
        SignedInApp.screen(home, "DeliveryTrackingActivity")
        ShownScreens.tap(home, "Delivery address")
        ShownScreens.tap(home, "1 High Street")
        SignedInApp.type(home, "pancode_edit_text", "4111111111111111")
        SignedInApp.clickMenuItem(home, "done")
        // The card is bound, its PIN waits for the code the bank sent: home opens on the card's PIN confirmation.
        val pin = SignedInApp.next(home)
        assertEquals(NavigationAction.ACTION_ACTIVATE_NP_CARD.action, pin.intent.action)
        assertShows(pin, PinFlowModule::class.java)
        assertTrue(SignedInApp.server.demo().cards.any { it["id"] == "4111111111111111" })
    }

    @Test
    fun aSupportPushOpensTheTicketsAfterThePinLogin() {
        val home = SignedInApp.start()
        val push = Gson().fromJson("""{"intent":{"screen":"chat-support"}}""", GcmMessage::class.java)
        GcmNotificationClickReceiver().onReceive(home, Intent().putExtras(MessageBundler.INSTANCE.toBundle(push)))

        val main = SignedInApp.next(home)
        assertEquals(NavigationAction.TICKET.action, main.intent.action)
        assertShows(main, PinAuthFragment::class.java)
        assertShows(SignedInApp.setPin(main), TicketChatScreen::class.java)
    }

    @Test
    fun theLaunchersShortcutsOpenTheTemplateAndTheTickets() {
        val main = SignedInApp.launch()
        // The launcher offers templates to business clients.
        demo().clientsType = "Business"
        SignedInApp.server.state()[TransfersEndpoints.PAYMENT_TEMPLATES] =
            """[{"templateId":3,"name":"Ann","type":"InternalPayment","paymentsCount":4}]"""
        SignedInApp.signIn(main, CoreEndpoints.DEMO_LOGIN, CoreEndpoints.DEMO_PASSWORD)
        val home = SignedInApp.setPin(main)
        // The Send tab's menu loads the templates and hands them to the launcher's shortcuts.
        SignedInApp.click(home, "tab_transfer_out")
        val shortcuts = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager::class.java)!!
        SignedInApp.await("the launcher's shortcuts") { shortcuts.dynamicShortcuts.size == 2 }

        val template = SignedInApp.resume(shortcuts.dynamicShortcuts.single { it.id == "3" }.intent!!)
        // The shortcut screen loads the template and opens its payment, an internal one to a friend.
        assertShows(template, "com.zenleza.mockup.transfer.business.friend.friend.TransferFriendFragment")
        val support = SignedInApp.resume(shortcuts.dynamicShortcuts.single { it.id != "3" }.intent!!)
        assertShows(support, TicketChatScreen::class.java)
    }

    @Test
    fun aBlockedUsersStatusOpensTheAccessDeniedAlsoAfterAPinUnlock() {
        val main = SignedInApp.launch()
        demo().status = "Blocked"
        SignedInApp.signIn(main, CoreEndpoints.DEMO_LOGIN, CoreEndpoints.DEMO_PASSWORD)
        val denied = SignedInApp.setPin(main)
        assertEquals(NavigationAction.ACCESS_DENIED.action, denied.intent.action)
        assertShows(denied, accessDenied)
        // Its button goes on to the support chat (the extras name ActivityClasses' target screen).
        SignedInApp.click(denied, "action_text_view")
        assertShows(denied, TicketChatScreen::class.java)

        SignedInApp.background(denied)
        SignedInApp.controller(denied).restart()
        val lock = SignedInApp.next(denied)
        assertTrue(lock is PinLockActivity)
        assertShows(SignedInApp.setPin(lock), accessDenied)
    }

    @Test
    fun aMagicLinkOpensTheSecurityDevicesRestoreInTheLauncher() {
        SignedInApp.launch()
        val link = SignedInApp.resume(Intent(Intent.ACTION_VIEW, Uri.parse("https://my.coinhub.example/magic?link=abc"))
            .setClass(RuntimeEnvironment.getApplication(), DeepLinkActivity::class.java))

        val main = SignedInApp.next(link)
        assertTrue(main is MainActivity)
        assertEquals(NavigationAction.DECODE_MAGIC_LINK.action, main.intent.action)
        // The SCA SDK reads no operation out of this link: the restore ends on its status screen.
        assertShows(main, RestoreStatusFragment::class.java)
    }
}

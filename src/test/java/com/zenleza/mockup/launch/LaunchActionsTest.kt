package com.zenleza.mockup.launch

import android.app.Activity
import android.content.Intent
import android.content.pm.ShortcutManager
import android.net.Uri
import android.view.View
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
import com.zenleza.mockup.home.navigation.HomeNavigator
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
import com.zenleza.mockup.transfer.demo
import com.zenleza.mockup.transfer.freelancer.list.TransferOutFreelancerFragment
import com.zenleza.mockup.transfer.verifiedClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import stubs.bank.AddressEndpoints
import stubs.bank.CoreEndpoints
import stubs.bank.HomeEndpoints
import stubs.bank.TransfersEndpoints

/**
 * The launch actions, each from its sender, with the app's own modules and the bank's stand-in: the
 * wallet section and card detail a closed operation result opens (the wallet's exchange, the card detail's unload), the
 * home navigators' transfer-out menu and rating forms, a support push's tickets behind the PIN login, the launcher
 * shortcuts' template (through the shortcut screen to its payment) and tickets, the access denied a blocked user's status opens (its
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
        SignedInApp.type(home, "money_edittext", "100")
        SignedInApp.await("the exchange priced") { SignedInApp.view(home, "exchange").isEnabled }
        SignedInApp.click(home, "exchange")
        ShadowDialog.getLatestDialog().findViewById<View>(SignedInApp.id(home, "confirm")).performClick()
        SignedInApp.await("the result") { ShownScreens.texts(home, "title") == listOf("The transfer was sent") }
        home = ShownScreens.closeResult(home)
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
     * The rating forms: a successful result opens them only when the rating prompt is due (RatingAlert: three sign-ins,
     * a list of ten transactions with an outgoing one over the limit), which one signed-in session does not reach, so
     * they are launched here as the router would.
     */
    @Test
    fun theHomeNavigatorsRatingFormsOpenTheRating() {
        var home: Activity = SignedInApp.start()
        HomeNavigator.OpenTransferOutFromMenu.launch(home as FragmentActivity)
        home = SignedInApp.next(home)
        assertShows(home, TransferOutFreelancerFragment::class.java)
        for (navigator in listOf(HomeNavigator.OpenTransferOutWithRating, HomeNavigator.OpenHomeWithRating,
                HomeNavigator.OpenSectionWithRating, HomeNavigator.OpenCardDetailWithRating)) {
            navigator.launch(home as FragmentActivity)
            home = SignedInApp.next(home)
            assertShows(home, RatingScreen::class.java)
        }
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
        // The transfer-out menu loads the templates and hands them to the launcher's shortcuts.
        HomeNavigator.OpenTransferOutFromMenu.launch(home)
        SignedInApp.next(home)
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

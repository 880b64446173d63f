package com.zenleza.mockup.receive.bankcard

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebView
import java.io.File
import java.io.FileOutputStream
import com.zenleza.mockup.ShownScreens
import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.core.utils.SingleBundle
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.bank.HomeEndpoints
import stubs.bank.ReceiveEndpoints

/**
 * Topping the wallet up from a bank card, as a business client does from the "Top up" tab (RECHARGE_BY_EXTERNAL_CARD):
 * a card saved by an earlier top-up is picked, its code and the amount sent, the card's issuer checks it on its
 * 3-D Secure page (RECHARGE_BY_EXT_CARD_3DS), whose answer hands the order back to the top-up's status. A new card
 * the bank's anti-fraud check holds needs a photo of it (ANTIFROD). The bank's hold (code 29011) is one of the codes
 * the app's error handler turns into an error before the top-up reads it, so the top-up shows the bank's message and
 * the anti-fraud screen is opened as the top-up opens it for a held card. A new card the check lets through passes its
 * issuer's check and tops the wallet up.
 */
@RunWith(RobolectricTestRunner::class)
class CardTopUpTest {

    @After
    fun stopBank() = SignedInApp.stop()

    private fun business() = SignedInApp.demo().apply {
        profileVerified = true
        clientsType = "Business"
    }

    /** The one top-up order the bank keeps, waiting for its card's issuer. */
    private fun pendingOrder(): String =
        SignedInApp.server.state().keys.single { it.startsWith(ReceiveEndpoints.ORDER_PREFIX) }.removePrefix(ReceiveEndpoints.ORDER_PREFIX)

    /** The issuer's answer to the bank after the card passed its check: where the bank sends the page on. */
    private fun issuerPasses(order: String): String =
        OkHttpClient.Builder().followRedirects(false).build().newCall(Request.Builder()
            .url(SignedInApp.server.baseUrl() + "v2/payments/in/$order/3ds").post(FormBody.Builder().add("status", "Y").build())
            .build()).execute().use { it.header("Location")!! }

    @Test
    fun aSavedCardIsPickedCheckedByItsIssuerAndTopsTheWalletUp() {
        val home = SignedInApp.start { server ->
            business()
            ReceiveEndpoints.saveCard(server.state(), "4111111111111111")
            ReceiveEndpoints.saveCard(server.state(), "5555555555554444")
        }
        SignedInApp.click(home, "tab_transfer_in")
        SignedInApp.clickText(home, "From a bank card")

        // The first saved card is chosen; the other is picked from the list of saved cards.
        SignedInApp.clickText(home, "4111 11** **** 1111")
        val cards = SignedInApp.texts(home)
        assertEquals(listOf("4111 11** **** 1111", "5555 55** **** 4444"), cards.subList(cards.size - 2, cards.size))
        SignedInApp.clickText(home, "5555 55** **** 4444")
        SignedInApp.type(home, "saved_card_cvv_cvc_edit_text", "123")
        SignedInApp.type(home, "amount_card_edit_text", "40")
        // The fee the form quotes on top of the amount is the one the bank charges the card.
        assertTrue(SignedInApp.texts(home).contains("Fee: $0.40"))
        SignedInApp.clickText(home, "Pay $40.40")

        val page = SignedInApp.view(home, "web_view") as WebView
        val order = pendingOrder()
        assertTrue(SignedInApp.server.state()[ReceiveEndpoints.ORDER_PREFIX + order].toString().contains("\"cardId\":\"card-5555554444\""))
        assertTrue(shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, issuerPasses(order)))
        SignedInApp.await("the top-up's status") { SignedInApp.texts(home).contains("The payment is complete") }
        // 40 USD reached the wallet (the card paid the bank's 1 % fee on top).
        assertEquals(1540.0, SignedInApp.demo().balance("USD"), 0.001)
    }

    @Test
    fun theSavedCardsTabShowsItsFormAgainAfterTheNewCardTab() {
        val home = SignedInApp.start { server ->
            business()
            ReceiveEndpoints.saveCard(server.state(), "4111111111111111")
        }
        SignedInApp.click(home, "tab_transfer_in")
        SignedInApp.clickText(home, "From a bank card")
        SignedInApp.clickText(home, "New card")
        SignedInApp.view(home, "bank_card_number_edit_text")
        assertFalse(SignedInApp.texts(home).contains("4111 11** **** 1111"))

        // Back on the saved cards, their form is shown again in place of the new card's.
        SignedInApp.clickText(home, "My cards")
        SignedInApp.await("the saved card's form") { SignedInApp.texts(home).contains("4111 11** **** 1111") }
    }

    @Test
    fun aLinkedCardOnHomeTopsTheWalletUpFromItsUnloadTab() {
        val home = SignedInApp.start { server ->
            business()
            ReceiveEndpoints.saveCard(server.state(), "4111111111111111")
        }
        // The linked card on home opens the outside card's screen (EXTERNAL_CARD_PAYMENT); its "Unload" tab holds the
        // embedded form (EMBEDDED_TRANSFER_TO_EXT_CARD) that moves money from the card to the wallet.
        SignedInApp.clickText(home, "4111 11** **** 1111")
        SignedInApp.clickText(home, "Unload")
        SignedInApp.type(home, "card_amount_edit_text", "25")
        SignedInApp.type(home, "card_cvv_cvc_edit_text", "123")
        SignedInApp.click(home, "proceed")

        val page = SignedInApp.view(home, "web_view") as WebView
        val order = pendingOrder()
        assertTrue(SignedInApp.server.state()[ReceiveEndpoints.ORDER_PREFIX + order].toString().contains("\"cardId\":\"card-4111111111\""))
        assertTrue(shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, issuerPasses(order)))
        // 25 USD reached the wallet (the card paid the bank's 1 % fee on top).
        SignedInApp.await("the wallet topped up") { Math.abs(SignedInApp.demo().balance("USD") - 1525.0) < 0.001 }
    }

    /** From home's "Top up" tab, the form of a top-up from a new card filled with [number] and [amount]. */
    private fun newCard(home: Activity, number: String, amount: String) {
        SignedInApp.click(home, "tab_transfer_in")
        SignedInApp.clickText(home, "From a bank card")
        SignedInApp.type(home, "bank_card_number_edit_text", number)
        SignedInApp.type(home, "card_expire_date_edit_text", "11/28")
        SignedInApp.type(home, "card_cvv_cvc_edit_text", "123")
        SignedInApp.type(home, "card_holder_edit_text", "DEMO CLIENT")
        SignedInApp.type(home, "amount_card_edit_text", amount)
    }

    @Test
    fun aNewCardIsCheckedByItsIssuerAndTopsTheWalletUpShownOnHome() {
        val home = SignedInApp.start { business() }
        newCard(home, "5555555555554444", "70")
        SignedInApp.click(home, "remember")
        SignedInApp.clickText(home, "Pay $70.70")

        val page = SignedInApp.view(home, "web_view") as WebView
        val order = pendingOrder()
        assertTrue(shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, issuerPasses(order)))
        SignedInApp.await("the top-up's status") { SignedInApp.texts(home).contains("The payment is complete") }
        // Home shows the wallet credited with the 70 USD; the card is kept for the next top-up.
        val homeAgain = ShownScreens.closeResult(home)
        SignedInApp.await("home's wallet credited") { "$1,570.00" in ShownScreens.texts(homeAgain, "balance") }
        assertEquals(listOf("card-5555554444"), HomeEndpoints.externalCards(SignedInApp.server.state()).toList())
    }

    @Test
    fun aNewCardTheCheckHoldsAsksForItsPhotoWhichGoesToTheBank() {
        SignedInApp.documentPicker()
        val home = SignedInApp.start { server ->
            business()
            ReceiveEndpoints.heldCards(server.state()) += "4111111111111111"
        }
        // A number failing its check digit is refused on the form.
        newCard(home, "4111111111111112", "50")
        SignedInApp.clickText(home, "Pay $50.50")
        assertTrue(SignedInApp.texts(home).contains("The card number is incorrect"))

        // The card the bank's check holds: the bank asks for its photo.
        SignedInApp.type(home, "bank_card_number_edit_text", "4111111111111111")
        SignedInApp.clickText(home, "Pay $50.50")
        SignedInApp.await("the bank's answer") { SignedInApp.texts(home).contains("Send a photo of the card to go on") }

        // The anti-fraud screen, as the top-up opens it for a held card.
        home.navigator.navigateTo(DependencyLocator.resolve(ScreenFactory::class.java, null, null)
            .getScreen(ScreenType.ANTIFROD, SingleBundle("4111111111111111").toBundle()))
        SignedInApp.idle()
        assertTrue(SignedInApp.texts(home).contains("Card 4111 11** **** 1111"))
        SignedInApp.click(home, "action_text_view")
        SignedInApp.clickText(home, "Choose a file")
        // The user allows reading the photos, and picks one in the system's file picker.
        val asked = shadowOf(home).nextStartedActivityForResult
        val permissions = asked.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
        shadowOf(home.application).grantPermissions(*permissions)
        home.onRequestPermissionsResult(asked.requestCode, permissions, IntArray(permissions.size) { PackageManager.PERMISSION_GRANTED })
        SignedInApp.idle()
        val pick = shadowOf(home).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)
        val photo = File(home.cacheDir, "card.jpg")
        FileOutputStream(photo).use { Bitmap.createBitmap(40, 25, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))

        // The photo went to the bank, which releases the card; the screen says it is sent.
        SignedInApp.view(home, "successContainer")
        assertEquals(listOf("card.jpg"), ReceiveEndpoints.photos(SignedInApp.server.state()).map { it["fileName"] })
        assertTrue(ReceiveEndpoints.heldCards(SignedInApp.server.state()).isEmpty())
    }
}

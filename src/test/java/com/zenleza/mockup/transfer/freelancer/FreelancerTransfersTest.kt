package com.zenleza.mockup.transfer.freelancer

import android.Manifest
import android.app.Activity
import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.SignedInApp.click
import com.zenleza.mockup.SignedInApp.clickText
import com.zenleza.mockup.SignedInApp.text
import com.zenleza.mockup.SignedInApp.type
import com.zenleza.mockup.transfer.clickInDialog
import com.zenleza.mockup.transfer.enterGermanBankDetails
import com.zenleza.mockup.transfer.germanBank
import com.zenleza.mockup.transfer.pay
import com.zenleza.mockup.transfer.typeInto
import com.zenleza.mockup.transfer.verifiedClient
import com.zenleza.mockup.widget.UnderlinedCodeView
import org.junit.After
import android.graphics.Canvas
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.bank.BankTemplatesEndpoints
import stubs.bank.HomeProfileEndpoints
import stubs.bank.LinkingEndpoints
import stubs.bank.TransfersEndpoints

/**
 * A freelancer's transfers from home's "Send" tab: the accounts linked from its list (by a code sent to the
 * phone, or on the bank's linking page), then paid from the wallet and confirmed by the code the bank sent.
 */
@RunWith(RobolectricTestRunner::class)
class FreelancerTransfersTest {

    @After
    fun stopBank() = SignedInApp.stop()

    private fun linkIds(): Set<String> = (SignedInApp.server.state()[LinkingEndpoints.LINKS] as Map<String, *>?)?.keys.orEmpty()

    /** The code the bank sent for the link opened since [before]. */
    private fun linkCode(before: Set<String>): String {
        var opened: String? = null
        SignedInApp.await("a link opened at the bank") { (linkIds() - before).singleOrNull()?.also { opened = it } != null }
        return LinkingEndpoints.code(SignedInApp.server.state(), opened)
    }

    /** Links a QIWI wallet by the code the bank sends to its phone, from the transfers tab. */
    private fun linkQiwiWallet(home: android.app.Activity) {
        click(home, "tab_transfer_out")
        click(home, "bind_account")
        clickText(home, "QIWI")
        type(home, "phone", "+12025550123")
        val before = linkIds()
        click(home, "bind_account")
        type(home, "code_view", linkCode(before))
        text(home, "The QIWI wallet is linked")
        click(home, "button_close")
    }

    @Test
    fun aQiwiWalletIsLinkedByTheCodeSentToItsPhoneThenPaid() {
        val home = SignedInApp.start { it.verifiedClient("Individual") }
        linkQiwiWallet(home)
        clickText(home, "+12025550123")
        pay(home, "money_edit_text", "40", "send")
    }

    @Test
    fun thePaymentsFourDigitCodeShowsFourWholeSlots() {
        val home = SignedInApp.start { it.verifiedClient("Individual") }
        linkQiwiWallet(home)
        clickText(home, "+12025550123")
        type(home, "money_edit_text", "40")
        SignedInApp.await("the fee quoted") { SignedInApp.texts(home).any { it.contains("40.4") } }
        click(home, "send")

        // The code's view, drawn: a line for each of the code's four digits, each wholly inside the view.
        val code = SignedInApp.view(home, "code") as UnderlinedCodeView
        val canvas = Canvas().also { code.draw(it) }
        val lines = (0 until shadowOf(canvas).linePaintHistoryCount).map { shadowOf(canvas).getDrawnLine(it) }
        assertEquals(4, lines.size)
        assertTrue(lines.all { it.startY + it.paint.strokeWidth / 2 <= code.height })
    }

    @Test
    fun aMobilePhoneIsLinkedWithItsOperatorThenToppedUp() {
        val home = SignedInApp.start { it.verifiedClient("Individual") }
        click(home, "tab_transfer_out")
        click(home, "bind_account")
        clickText(home, "Mobile phone")
        click(home, "mobile_phone_operator")
        clickText(home, "MTS")
        type(home, "phone", "+79001234567")
        val before = linkIds()
        click(home, "bind_account")
        type(home, "code_view", linkCode(before))
        text(home, "The phone is linked")
        click(home, "button_close")

        clickText(home, "+79001234567")
        // Roubles for the phone, at the bank's rate.
        SignedInApp.server.state()[TransfersEndpoints.RATE_PREFIX + "USD/RUB"] = 80.0
        pay(home, "money_edit_text", "4000", "send", charged = 50.5)
    }

    @Test
    fun aWebMoneyWalletIsLinkedOnTheBanksPageThenPaid() {
        val home = SignedInApp.start { it.verifiedClient("Individual") }
        click(home, "tab_transfer_out")
        click(home, "bind_account")
        clickText(home, "WebMoney")
        type(home, "wm_wallet_edit_text", "Z123456789012")
        click(home, "bind_account")
        linkOnBanksPage(home)
        text(home, "WebMoney wallet Z123456789012 is linked")
        click(home, "button_close")

        clickText(home, "Z123456789012")
        type(home, "details_edit_text", "Invoice 7")
        pay(home, "money_edit_text", "40", "send_button", done = "The money was sent to the wallet.")
    }

    @Test
    fun aCardIsLinkedOnTheBanksPageThenPaid() {
        val home = SignedInApp.start { it.verifiedClient("Individual") }
        SignedInApp.server.state()[TransfersEndpoints.CARD_BIN_PREFIX + "411111"] = """{"cardCurrencies":["USD"],"bankName":"Bank"}"""
        click(home, "tab_transfer_out")
        click(home, "bind_account")
        clickText(home, "Bank card")
        type(home, "card_number", "4111111111111111")
        type(home, "expire_date", "12/35")
        type(home, "cvc", "123")
        type(home, "cardholder", "DEMO CLIENT")
        click(home, "proceed")
        linkOnBanksPage(home)
        text(home, "The card is linked")
        click(home, "button_close")

        clickText(home, "411111******1111")
        pay(home, "amount_edit_text", "40", "proceed")
    }

    /** Signs a verified private client in and links a German bank account from the Send tab, up to its proof. */
    private fun linkedBankAccount(): com.zenleza.mockup.HomeActivity {
        val home = SignedInApp.start {
            it.verifiedClient("Individual")
            it.germanBank()
        }
        click(home, "tab_transfer_out")
        click(home, "bind_account")
        clickText(home, "Bank account")
        enterGermanBankDetails(home)
        typeInto(home, "Recipient's name", "Demo Client")
        click(home, "button_action")
        return home
    }

    @Test
    fun aBankAccountIsLinkedAndItsProofPhotographed() {
        val home = linkedBankAccount()

        // The proof: photos of the statement, taken (the user lets the app use the camera) and accepted, each into the
        // camera's strip; the fifth is the limit (the take-photo button goes), and all five are uploaded.
        shadowOf(home.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        click(home, "upload_photo")
        clickInDialog(home, "Take photo")
        for (taken in 1..5) {
            click(home, "take_photo")
            click(home, "accept")
            val strip = SignedInApp.view(home, "preview_recycler") as RecyclerView
            SignedInApp.await("$taken photos in the strip") { strip.adapter?.itemCount == taken }
        }
        val takePhoto = home.findViewById<View>(SignedInApp.id(home, "take_photo"))
        SignedInApp.await("the take-photo button hidden") { takePhoto.visibility == View.INVISIBLE && !takePhoto.isEnabled }
        click(home, "done")
        text(home, "Documents uploaded")
        val template = SignedInApp.server.state().entries.single { it.key.startsWith(BankTemplatesEndpoints.TEMPLATE_PREFIX) }
        val proof = SignedInApp.server.state()[BankTemplatesEndpoints.PROOF_PREFIX + template.key.removePrefix(BankTemplatesEndpoints.TEMPLATE_PREFIX)]
        assertEquals(5, (proof as Map<*, *>).size)
    }

    @Test
    fun aBankAccountsProofIsPickedFromTheDevicesFilesAndUploaded() {
        val home = linkedBankAccount()

        // The proof from the device's files (SELECT_FILES_PROOF_OF_BANK_ACCOUNT): the device's document picker
        // answers the screen's "Add" with two statements, which "Accept" uploads.
        SignedInApp.documentPicker()
        click(home, "upload_photo")
        clickInDialog(home, "Choose from device")
        SignedInApp.pickDocuments(home, "march.pdf", "april.pdf")
        click(home, "button_accept")
        text(home, "Documents uploaded")
        val template = SignedInApp.server.state().entries.single { it.key.startsWith(BankTemplatesEndpoints.TEMPLATE_PREFIX) }
        val proof = SignedInApp.server.state()[BankTemplatesEndpoints.PROOF_PREFIX + template.key.removePrefix(BankTemplatesEndpoints.TEMPLATE_PREFIX)]
        assertEquals(2, (proof as Map<*, *>).size)
    }

    @Test
    fun aBankAccountTheBankApprovedIsPaidConfirmedByTheCodeInAPush() {
        val home = SignedInApp.start {
            it.verifiedClient("Individual")
            // The user confirms payments by the code the bank sends to the device in a push.
            it.state()[HomeProfileEndpoints.CONFIRMATION_TYPE] = TransfersEndpoints.PUSH_CODE
            it.germanBank()
            // The account the user linked and proved, which the bank has approved.
            val account = """{"account":"DE89370400440532013000","bankName":"Deutsche Bank","bankIdentity":"DEUTDEFF","bankCountryCode":"276"}"""
            it.state()[BankTemplatesEndpoints.TEMPLATE_PREFIX + "7"] = """{"templateId":7,"currencyCode":"EUR","beneficiaryName":"Demo Client",
                "beneficiaryType":"SelfFunding","beneficiaryAccount":$account,"processWireViaIntermediary":false,"verificationState":"Approved",
                "source":{"beneficiaryName":"Demo Client","beneficiaryType":"SelfFunding","beneficiaryAccount":$account,"processWireViaIntermediary":false}}"""
        }
        click(home, "tab_transfer_out")
        clickText(home, "DE89370400440532013000")
        typeInto(home, "Purpose of payment", "Rent")
        type(home, "details_edit_text", "May")
        pay(home, "money_edit_text", "40", "button_transfer", currency = "EUR", done = "The money will reach the bank account within a few working days.",
            push = true)
    }

    /**
     * On the bank's linking page the form opened (Robolectric's web view loads nothing: the page is read and its form
     * sent as the browser would), the page's answer sends the web view to the app's linking address.
     */
    private fun linkOnBanksPage(home: Activity) {
        val web = SignedInApp.view(home, "web_view") as WebView
        var page: String? = null
        SignedInApp.await("the linking page loaded") { shadowOf(web).lastLoadedUrl?.also { page = it } != null }
        val browser = OkHttpClient.Builder().followRedirects(false).build()
        val finished = browser.newCall(Request.Builder().url(page!!).post(FormBody.Builder().add("consent", "yes").build()).build())
            .execute().use { it.header("Location")!! }
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, finished))
        SignedInApp.idle()
    }
}

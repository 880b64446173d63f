package com.zenleza.mockup.transfer.business

import android.Manifest
import android.app.job.JobScheduler
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import com.google.android.material.textfield.TextInputLayout
import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.drawable.TransferTrackingEventBuilder
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.SignedInApp.click
import com.zenleza.mockup.SignedInApp.clickText
import com.zenleza.mockup.SignedInApp.text
import com.zenleza.mockup.SignedInApp.type
import com.zenleza.mockup.transfer.business.friend.contacts.sync.FriendsSyncService
import com.zenleza.mockup.transfer.demo
import com.zenleza.mockup.transfer.enterGermanBankDetails
import com.zenleza.mockup.transfer.germanBank
import com.zenleza.mockup.transfer.pay
import com.zenleza.mockup.transfer.typeInto
import com.zenleza.mockup.transfer.verifiedClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.bank.BankServer
import stubs.bank.BankTemplatesEndpoints
import stubs.bank.CoreEndpoints
import stubs.bank.ReceiveEndpoints
import stubs.bank.TransfersEndpoints

/**
 * A business client's transfers from home's "Send" tab: the menu's ways to send, each paid from the wallet and
 * confirmed by the code the bank sent.
 */
@RunWith(RobolectricTestRunner::class)
class BusinessTransfersTest {

    /** The phone's contacts (the device's contacts provider): Ann by e-mail, Bob and Carl by phone. */
    class PhoneBook : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor? =
            when (uri) {
                ContactsContract.Contacts.CONTENT_URI -> rows(arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME,
                    ContactsContract.Contacts.PHOTO_URI), arrayOf("1", "Ann", null), arrayOf("2", "Bob", null), arrayOf("3", "Carl", null))
                Phone.CONTENT_URI -> rows(arrayOf(Phone.CONTACT_ID, Phone.NUMBER, Phone.TYPE),
                    arrayOf("2", "+44 7700 900222", "2"), arrayOf("3", "+447700900333", "2"))
                Email.CONTENT_URI -> rows(arrayOf(Email.CONTACT_ID, Email.ADDRESS, Email.TYPE), arrayOf("1", "ann@example.com", "1"))
                ContactsContract.RawContacts.CONTENT_URI -> rows(arrayOf("version"), arrayOf("4"), arrayOf("2"), arrayOf("7"))
                else -> null
            }

        private fun rows(columns: Array<String>, vararg values: Array<String?>) =
            MatrixCursor(columns).apply { values.forEach { addRow(it) } }

        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @After
    fun stopBank() = SignedInApp.stop()

    @Suppress("UNCHECKED_CAST")
    private fun BankServer.users() = state()["users"] as MutableMap<String, CoreEndpoints.Account>

    @Test
    fun theContactsSyncFindsAFriendAtTheBankWhoIsThenPaid() {
        // The device's phone book, which the user lets the app read.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        Robolectric.buildContentProvider(PhoneBook::class.java).create(ContactsContract.AUTHORITY)
        val home = SignedInApp.start {
            it.verifiedClient("Business")
            it.users()["ann@example.com"] = CoreEndpoints.Account("ann@example.com", "-", "Ann", "Lee", "100000002")
        }
        // The sync the app scheduled once the PIN was set, run as the system runs it.
        val job = app.getSystemService(JobScheduler::class.java)!!.allPendingJobs.single { it.service.className == FriendsSyncService::class.java.name }
        val sync = Robolectric.buildService(FriendsSyncService::class.java).create().get()
        sync.onStartJob(null)
        SignedInApp.await("the contacts synced") { shadowOf(sync).isJobFinished }
        // The phone book is unchanged since: the contacts list shows what the sync matched, without asking the bank again.
        val ann = SignedInApp.server.users().remove("ann@example.com")!!

        click(home, "tab_transfer_out")
        clickText(home, "Transfer another person")
        clickText(home, "Ann")
        SignedInApp.server.users()["ann@example.com"] = ann
        pay(home, "money_edit_text", "40", "send_button", done = "The transfer was sent")
        assertEquals(40.0, ann.balance("USD"), 0.001)
    }

    @Test
    fun aSavedCardIsPaidFromItsTabAndANewCardFromTheOther() {
        val home = SignedInApp.start {
            it.verifiedClient("Business")
            // A card the user saved at an earlier top-up, and what the cards' issuers give for them.
            ReceiveEndpoints.saveCard(it.state(), "5555555555554444")
            it.state()[TransfersEndpoints.CARD_BIN_PREFIX + "555555"] = """{"cardCurrencies":["USD"],"bankName":"Bank"}"""
            it.state()[TransfersEndpoints.CARD_BIN_PREFIX + "411111"] = """{"cardCurrencies":["USD"],"bankName":"Bank"}"""
        }
        click(home, "tab_transfer_out")
        clickText(home, "Bank card")
        // With a saved card, its tab opens first.
        text(home, "5555 55** **** 4444")
        pay(home, "money_edit_text", "40", "proceed")
        // Closing the result goes back to the transfers (the app starts its home again, on the Send tab).
        click(home, "close")
        val again = SignedInApp.resume(shadowOf(home).nextStartedActivity)
        click(again, "tab_transfer_out")
        clickText(again, "Bank card")
        text(again, "5555 55** **** 4444")
        clickText(again, "New card")
        type(again, "bank_card_number", "4111 1111 1111 1111")
        type(again, "embossing_name_edit_text", "DEMO CLIENT")
        pay(again, "to_new_card_money", "40", "proceed")
        val payments = SignedInApp.server.state().filterKeys { it.startsWith(TransfersEndpoints.PAYMENT_PREFIX) }.values.map { it.toString() }
        assertTrue(payments.toString(), payments.any { it.contains("card-5555554444") } && payments.any { it.contains("4111111111111111") })
    }

    @Test
    fun aClientWithNoBalanceYetOpensTheTransferToACard() {
        val home = SignedInApp.start {
            it.verifiedClient("Business")
            it.demo().balances.clear()
        }
        click(home, "tab_transfer_out")
        clickText(home, "Bank card")
        text(home, "Transfer to a card")
    }

    @Test
    fun theClientsOwnCardIsLoadedFromTheWallet() {
        loadTheEuroCardFromTheWallet()
        assertTrue(SignedInApp.server.state()[TransfersEndpoints.CARD_BALANCE_PREFIX + "card-42"].toString().contains("145.5"))
    }

    @Test
    fun aCardWithNoWalletInItsCurrencyLeavesTheOtherCardToLoad() {
        // An active pound card besides, a currency the client has no wallet in.
        loadTheEuroCardFromTheWallet(mapOf("id" to "43", "cardIdentity" to "card-43", "cardCurrency" to "GBP", "state" to "Active",
            "displayString" to "5168 **** **** 4343"))
    }

    private fun loadTheEuroCardFromTheWallet(vararg otherCards: Map<String, Any>) {
        val home = SignedInApp.start {
            it.verifiedClient("Business")
            // The client's active euro card, with its balance at the bank.
            it.demo().cards += mapOf("id" to "42", "cardIdentity" to "card-42", "cardCurrency" to "EUR", "state" to "Active",
                "displayString" to "5168 **** **** 4242")
            it.demo().cards += otherCards
            it.state()[TransfersEndpoints.CARD_BALANCE_PREFIX + "card-42"] = """{"currency":"EUR","currentBalance":120.0}"""
        }
        click(home, "tab_transfer_out")
        clickText(home, "My card")
        text(home, "**** 4242")
        type(home, "amount_edit_text", "25.5")
        click(home, "proceed")
        text(home, "The payment was sent")
        assertEquals(224.5, SignedInApp.server.demo().balance("EUR"), 0.001)
    }

    @Test
    fun bankDetailsEnteredArePaidToTheBankAccount() {
        val home = SignedInApp.start {
            it.verifiedClient("Business")
            it.germanBank()
        }
        click(home, "tab_transfer_out")
        clickText(home, "Bank account")
        enterGermanBankDetails(home)
        // A SWIFT code the bank does not know is refused on its field; a known one shows its bank's name.
        val swift = SignedInApp.view(home, "bank_swift_input_layout") as TextInputLayout
        SignedInApp.await("the bank's name") { swift.helperText == "Deutsche Bank" }
        type(home, "bank_swift_edit_text", "DEUTDEFX")
        SignedInApp.await("the unknown code refused: " + swift.error) { swift.error == "Unknown bank code DEUTDEFX" }
        type(home, "bank_swift_edit_text", "DEUTDEFF")
        SignedInApp.await("the bank's name again") { swift.error == null && swift.helperText == "Deutsche Bank" }
        typeInto(home, "First name", "Anna")
        typeInto(home, "Last name", "Schmidt")
        click(home, "button_action")

        // The payment to the details entered, its recipient and bank named.
        text(home, "DE89370400440532013000")
        assertTrue(SignedInApp.texts(home).toString(), SignedInApp.texts(home).containsAll(listOf("Anna Schmidt", "Deutsche Bank")))
        typeInto(home, "Purpose of payment", "Services")
        type(home, "details_edit_text", "Invoice 12")
        pay(home, "money_edit_text", "40", "button_transfer", currency = "EUR",
            done = "The money will reach the bank account within a few working days.")
        val payment = SignedInApp.server.state().filterKeys { it.startsWith(TransfersEndpoints.PAYMENT_PREFIX) }.values.single().toString()
        assertTrue(payment, payment.contains("\"beneficiaryLastName\":\"Schmidt\"") && payment.contains("\"purposeOfPayment\":\"Services\""))
    }

    @Test
    fun aYandexWalletIsPaid() {
        val home = SignedInApp.start {
            it.verifiedClient("Business")
            // Roubles for the wallet, at the bank's rate.
            it.state()[TransfersEndpoints.RATE_PREFIX + "USD/RUB"] = 80.0
        }
        click(home, "tab_transfer_out")
        clickText(home, "Yandex")
        type(home, "yandex_wallet_edit_text", "410011234567890")
        type(home, "details_edit_text", "Invoice 7")
        pay(home, "money", "4000", "send", charged = 50.5)
        assertTrue(SignedInApp.server.state().filterKeys { it.startsWith(TransfersEndpoints.PAYMENT_PREFIX) }.values.single().toString().contains("410011234567890"))
    }

    @Test
    fun aVkAccountIsPaid() {
        val home = SignedInApp.start {
            it.verifiedClient("Business")
            // The bank lets the client pay VK ad accounts.
            it.demo().permissions += "SiteVKontakteAdPayments"
            it.state()[TransfersEndpoints.RATE_PREFIX + "USD/RUB"] = 80.0
        }
        click(home, "tab_transfer_out")
        // The menu's view model opens TRANSFER_TO_VK for TransferMethod.TO_VK, which its list does not offer: opened
        // through home's router as it opens it, with the tracking scope built from the command the Send tab opened the
        // menu with (TransferNavFragment: no currency, TRANSFER_OUT_FROM_MENU).
        val scope = TransferTrackingEventBuilder(null, NavigationAction.TRANSFER_OUT_FROM_MENU).createTrackingEvent(ScreenType.TRANSFER_TO_VK)
        home.navigator.navigateTo(DependencyLocator.resolve(ScreenFactory::class.java, null, null).getScreen(ScreenType.TRANSFER_TO_VK, scope.id.value))
        type(home, "vk_id_edit_text", "1234567890")
        pay(home, "money_edit_text", "4000", "btn_send", charged = 50.5, done = "The payment was sent")
        assertTrue(SignedInApp.server.state().filterKeys { it.startsWith(TransfersEndpoints.PAYMENT_PREFIX) }.values.single().toString().contains("1234567890"))
    }

    @Test
    fun templatesFromAllTemplatesOpenTheirTransferFilled() {
        val home = SignedInApp.start {
            it.verifiedClient("Business")
            // A payment template to a friend, and a bank template to a German account.
            it.state()[TransfersEndpoints.PAYMENT_TEMPLATES] = """[{"templateId":1,"name":"Ann","type":"InternalPayment","paymentsCount":9,
                "paymentInfo":{"fields":{"currency":{"value":"USD","readOnly":true},"receiver":{"value":"ann@example.com","readOnly":true}}}}]"""
            it.state()[BankTemplatesEndpoints.TERMS_PREFIX + "276"] = """{"currencies":[{"fromCurrency":"EUR","toCurrency":"EUR"}],
                "additionalFields":[{"field":"purposeOfPayment","isRequired":true,"isForPaymentOnly":true}]}"""
            it.state()[BankTemplatesEndpoints.BANK_PREFIX + "DEUTDEFF"] = "Deutsche Bank"
            val account = """{"account":"DE89370400440532013000","bankName":"Deutsche Bank","bankIdentity":"DEUTDEFF","bankCountryCode":"276"}"""
            it.state()[BankTemplatesEndpoints.TEMPLATE_PREFIX + "7"] = """{"templateId":7,"templateName":"Rent","currencyCode":"EUR",
                "beneficiaryName":"Muster GmbH","beneficiaryType":"Business","beneficiaryAccount":$account,
                "source":{"beneficiaryName":"Muster GmbH","beneficiaryType":"Business","beneficiaryAccount":$account}}"""
        }
        click(home, "tab_transfer_out")
        // The menu hands the templates it loaded on to the list of all templates.
        text(home, "Ann")
        click(home, "all_templates")
        clickText(home, "Rent")
        text(home, "DE89370400440532013000")
        typeInto(home, "Purpose of payment", "Services")
        type(home, "details_edit_text", "Invoice 12")
        pay(home, "money_edit_text", "40", "button_transfer", currency = "EUR",
            done = "The money will reach the bank account within a few working days.")
        assertTrue(SignedInApp.server.state().filterKeys { it.startsWith(TransfersEndpoints.PAYMENT_PREFIX) }.values.single().toString().contains("\"templateId\":7"))

        click(home, "close")
        val again = SignedInApp.resume(shadowOf(home).nextStartedActivity)
        click(again, "tab_transfer_out")
        text(again, "Ann")
        click(again, "all_templates")
        clickText(again, "Ann")
        val receiver = SignedInApp.view(again, "email_edit_text") as android.widget.EditText
        SignedInApp.await("the template's receiver") { receiver.text.toString() == "ann@example.com" }
        assertFalse(receiver.isEnabled)
        // The template is paid, then deleted from the list of all templates (its row's menu, "Delete", OK).
        pay(again, "money_edit_text", "40", "send_button", done = "The transfer was sent")
        click(again, "close")
        val third = SignedInApp.resume(shadowOf(again).nextStartedActivity)
        click(third, "tab_transfer_out")
        click(third, "all_templates")
        // The row's menu: edit, then delete.
        rowMenuItem(third, "Ann", 1)
        clickText(third, "OK")
        SignedInApp.await("the template deleted at the bank") { SignedInApp.server.state()[TransfersEndpoints.PAYMENT_TEMPLATES].toString() == "[]" }
        SignedInApp.await("the template gone from the list") { "Ann" !in SignedInApp.texts(third) }
    }

    @Test
    fun aBankTemplateIsRenamedFromAllTemplates() {
        val home = SignedInApp.start {
            it.verifiedClient("Business")
            val account = """{"account":"DE89370400440532013000","bankName":"Deutsche Bank","bankIdentity":"DEUTDEFF","bankCountryCode":"276"}"""
            it.state()[BankTemplatesEndpoints.TEMPLATE_PREFIX + "7"] = """{"templateId":7,"templateName":"Rent","currencyCode":"EUR",
                "beneficiaryName":"Muster GmbH","beneficiaryType":"Business","beneficiaryAccount":$account}"""
        }
        click(home, "tab_transfer_out")
        // The menu hands the templates it loaded on to the list of all templates.
        text(home, "Rent")
        click(home, "all_templates")
        // The row's menu: "Rename" first.
        rowMenuItem(home, "Rent", 0)
        type(home, "edit_text", "Office rent")
        clickText(home, "Save")
        SignedInApp.await("the template renamed at the bank") {
            SignedInApp.server.state()[BankTemplatesEndpoints.TEMPLATE_PREFIX + "7"].toString().contains("\"templateName\":\"Office rent\"")
        }
    }

    /** Opens the row's menu and picks its item at [index]; the menu is the last window shown (WindowManagerGlobal's views). */
    private fun rowMenuItem(activity: android.app.Activity, rowText: String, index: Int) {
        SignedInApp.row(activity, rowText).findViewById<View>(SignedInApp.id(activity, "three_dots")).performClick()
        SignedInApp.idle()
        val global = Class.forName("android.view.WindowManagerGlobal")
        @Suppress("UNCHECKED_CAST")
        val shown = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<View>
        val menu = generateSequence(shown.last()) { (it as? ViewGroup)?.getChildAt(0) }.filterIsInstance<ListView>().first()
        menu.performItemClick(menu.getChildAt(index), index, index.toLong())
        SignedInApp.idle()
    }
}

package com.zenleza.mockup.transfer

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.zenleza.mockup.ShownScreens
import com.zenleza.mockup.SignedInApp
import stubs.bank.BankServer
import stubs.bank.BankTemplatesEndpoints
import stubs.bank.CoreEndpoints
import stubs.bank.PhoneResetEndpoints
import stubs.bank.TransfersEndpoints
import java.util.concurrent.ConcurrentHashMap
import org.junit.Assert.assertEquals

/** The demo client at the bank. */
@Suppress("UNCHECKED_CAST")
fun BankServer.demo(): CoreEndpoints.Account = (state()["users"] as Map<String, CoreEndpoints.Account>).getValue(CoreEndpoints.DEMO_LOGIN)

/** The demo client's phone, which the bank has confirmed. */
const val DEMO_PHONE = "+12025550100"

/**
 * Makes the demo client one the transfer screens' access rules let in: its profile verified in full, a tariff
 * set and its phone confirmed; of [clientsType] ("Individual" or "Business").
 */
@Suppress("UNCHECKED_CAST")
fun BankServer.verifiedClient(clientsType: String) {
    demo().apply { profileVerified = true; tariffId = 1; this.clientsType = clientsType }
    (state().computeIfAbsent(PhoneResetEndpoints.PHONES) { ConcurrentHashMap<String, String>() } as MutableMap<String, String>)[CoreEndpoints.DEMO_LOGIN] = DEMO_PHONE
}

/**
 * The code the bank sent for the payment that waits for one: on the payment confirmation's number pad, or for a code
 * sent in a push ([push]) in the push confirmation's code field.
 */
fun enterPaymentCode(activity: Activity, push: Boolean = false) {
    val state = SignedInApp.server.state()
    var code: String? = null
    SignedInApp.await("a payment waiting for its code") {
        (state.entries.singleOrNull { it.key.startsWith(TransfersEndpoints.CODE_PREFIX) }?.value as String?)?.also { code = it } != null
    }
    if (push) SignedInApp.keys(activity, "code_view", code!!)
    else for (digit in code!!) SignedInApp.click(activity, "btn$digit")
}

/** Fred Friend, another client of the bank with the wallet 100000002, put among its users (before the sign-in). */
@Suppress("UNCHECKED_CAST")
fun BankServer.addFriend(): CoreEndpoints.Account =
    CoreEndpoints.Account("friend@example.com", "friend-password", "Fred", "Friend", "100000002")
        .also { (state()["users"] as MutableMap<String, CoreEndpoints.Account>)[it.login] = it }

/**
 * From home's Send tab, "another person" and a new recipient: $25 to the wallet 100000002, sent once the bank quotes
 * its 1 % fee on top, confirmed by the code the bank sent, up to the result "The transfer was sent".
 */
fun sendToFriendsWallet(home: Activity) {
    SignedInApp.click(home, "tab_transfer_out")
    ShownScreens.tap(home, "Transfer another person")
    ShownScreens.tap(home, "New recipient")
    SignedInApp.type(home, "money_edit_text", "25")
    SignedInApp.type(home, "wallet_edit_text", "100000002")
    SignedInApp.await("the quote") { ShownScreens.texts(home, "outgoing_amount") == listOf("$25.25") }
    SignedInApp.click(home, "send_button")
    enterPaymentCode(home)
    SignedInApp.await("the result") { ShownScreens.texts(home, "title") == listOf("The transfer was sent") }
}

/**
 * Types [amount] into [amountField], sends once the bank's quote shows [charged] (what the wallet's [currency]
 * balance gives, with the 1% fee), confirms by the code the bank sent (in a push: [push]) and sees the wallet charged.
 */
fun pay(home: Activity, amountField: String, amount: String, send: String, charged: Double = 40.4,
        currency: String = "USD", done: String = "The operation is complete", push: Boolean = false) {
    val balance = SignedInApp.server.demo().balance(currency)
    SignedInApp.type(home, amountField, amount)
    SignedInApp.await("the fee quoted: " + SignedInApp.texts(home)) { SignedInApp.texts(home).any { it.contains(charged.toString()) } }
    SignedInApp.click(home, send)
    enterPaymentCode(home, push)

    SignedInApp.text(home, done)
    assertEquals(balance - charged, SignedInApp.server.demo().balance(currency), 0.001)
}

/** Types [text] into the shown form field whose hint is [hint] (the fields a form builds from the bank's terms). */
fun typeInto(activity: Activity, hint: String, text: String) {
    var field: TextInputLayout? = null
    SignedInApp.await("a field \"$hint\"") {
        SignedInApp.windows(activity).firstNotNullOfOrNull { window -> fields(window).firstOrNull { it.isShown && it.hint == hint } }?.also { field = it } != null
    }
    field!!.editText!!.setText(text)
    SignedInApp.idle()
}

private fun fields(view: View): List<TextInputLayout> = when (view) {
    is TextInputLayout -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { fields(view.getChildAt(it)) }
    else -> emptyList()
}

/** Taps the item showing [text] on the dialog shown over [activity] (a sheet's choice, named as a button under it may be). */
fun clickInDialog(activity: Activity, text: String) {
    var item: View? = null
    SignedInApp.await("\"$text\" on a dialog") {
        SignedInApp.windows(activity).drop(1).firstNotNullOfOrNull { window -> shown(window).firstOrNull { it is TextView && it.text.toString() == text } }?.also { item = it } != null
    }
    item!!.performClick()
    SignedInApp.idle()
}

private fun shown(view: View): List<View> = when {
    !view.isShown -> emptyList()
    view is ViewGroup -> listOf(view) + (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
    else -> listOf(view)
}

/**
 * The bank takes EUR wires to Germany, to a beneficiary named on the form (an individual by first and last name), and
 * knows Deutsche Bank's SWIFT code.
 */
fun BankServer.germanBank() {
    state()[BankTemplatesEndpoints.COUNTRIES] = """["276"]"""
    for ((type, names) in listOf("" to """{"field":"beneficiaryName","isRequired":true,"isForPaymentOnly":false}""",
            "/Individual" to """{"field":"beneficiaryFirstName","isRequired":true,"isForPaymentOnly":false},
            {"field":"beneficiaryLastName","isRequired":true,"isForPaymentOnly":false}"""))
        state()[BankTemplatesEndpoints.TERMS_PREFIX + "276" + type] = """{"currencies":[{"fromCurrency":"EUR","toCurrency":"EUR"}],
            "additionalFields":[$names,{"field":"purposeOfPayment","isRequired":true,"isForPaymentOnly":true}]}"""
    state()[BankTemplatesEndpoints.BANK_PREFIX + "DEUTDEFF"] = "Deutsche Bank"
}

/** On the bank details form: Germany, EUR, Deutsche Bank's SWIFT code and an account there. */
fun enterGermanBankDetails(home: Activity) {
    SignedInApp.click(home, "bank_country_edit_text")
    SignedInApp.clickText(home, "Germany")
    SignedInApp.click(home, "currency_edit_text")
    SignedInApp.clickText(home, "Euro (EUR)")
    SignedInApp.type(home, "bank_swift_edit_text", "DEUTDEFF")
    SignedInApp.type(home, "bank_account_edit_text", "DE89370400440532013000")
}

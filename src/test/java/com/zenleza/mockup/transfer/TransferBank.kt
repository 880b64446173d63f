package com.zenleza.mockup.transfer

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.google.android.material.textfield.TextInputLayout
import com.zenleza.mockup.SignedInApp
import stubs.bank.BankServer
import stubs.bank.CoreEndpoints
import stubs.bank.PhoneResetEndpoints
import stubs.bank.TransfersEndpoints
import java.util.concurrent.ConcurrentHashMap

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

/** On the payment confirmation's number pad: the code the bank sent for the payment that waits for one. */
fun enterPaymentCode(activity: Activity) {
    val state = SignedInApp.server.state()
    var code: String? = null
    SignedInApp.await("a payment waiting for its code") {
        (state.entries.singleOrNull { it.key.startsWith(TransfersEndpoints.CODE_PREFIX) }?.value as String?)?.also { code = it } != null
    }
    for (digit in code!!) SignedInApp.click(activity, "btn$digit")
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

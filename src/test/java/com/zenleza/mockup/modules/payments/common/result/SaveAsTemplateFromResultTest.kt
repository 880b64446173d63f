package com.zenleza.mockup.modules.payments.common.result

import com.google.gson.JsonArray
import com.zenleza.mockup.ShownScreens
import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.base.BaseFragment3
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.bank.BankServer
import stubs.bank.CoreEndpoints
import stubs.bank.TransfersEndpoints

/**
 * The result of a transfer to a friend, from home, offers to save it as a template: a name another
 * template has already is refused and the offer stays; a new name saves it at the bank, and the
 * result shows it saved.
 */
@RunWith(RobolectricTestRunner::class)
class SaveAsTemplateFromResultTest {

    @After
    fun tearDown() = SignedInApp.stop()

    @Test
    fun aSentTransferIsSavedAsATemplateUnderANameNotTakenYet() {
        val friend = CoreEndpoints.Account("friend@example.com", "friend-password", "Fred", "Friend", "100000002")
        val home = ShownScreens.signedInClient { server ->
            @Suppress("UNCHECKED_CAST")
            (server.state()["users"] as MutableMap<String, CoreEndpoints.Account>)[friend.login] = friend
            server.state()[TransfersEndpoints.PAYMENT_TEMPLATES] = """[{"templateId":1,"name":"Ann","type":"InternalPayment","paymentsCount":9,
                "paymentInfo":{"fields":{"currency":{"value":"USD","readOnly":true},"receiver":{"value":"ann@example.com","readOnly":true}}}}]"""
        }
        val state = SignedInApp.server.state()
        fun templates() = BankServer.GSON.fromJson(state[TransfersEndpoints.PAYMENT_TEMPLATES].toString(), JsonArray::class.java)
            .map { it.asJsonObject.get("name").asString to it.asJsonObject.getAsJsonObject("paymentInfo").toString() }

        SignedInApp.click(home, "tab_transfer_out")
        ShownScreens.tap(home, "Transfer another person")
        ShownScreens.tap(home, "New recipient")
        SignedInApp.type(home, "money_edit_text", "25")
        SignedInApp.type(home, "wallet_edit_text", "100000002")
        SignedInApp.await("the quote") { ShownScreens.texts(home, "outgoing_amount") == listOf("$25.25") }
        SignedInApp.click(home, "send_button")
        SignedInApp.await("the payment at the bank") { state.keys.any { it.startsWith(TransfersEndpoints.CODE_PREFIX) } }
        for (digit in state.filterKeys { it.startsWith(TransfersEndpoints.CODE_PREFIX) }.values.single() as String) SignedInApp.click(home, "btn$digit")
        SignedInApp.await("the result") { ShownScreens.texts(home, "title") == listOf("The transfer was sent") }
        val result = SignedInApp.screen(home, "OperationResultFragment") as BaseFragment3

        saveAs(home, "Ann")
        SignedInApp.await("the refusal") { !result.isDialogShowing }
        assertEquals(listOf("Save as template"), ShownScreens.texts(home, "template"))
        assertEquals(listOf("Ann"), templates().map { it.first })

        saveAs(home, "Fred")
        SignedInApp.await("the saved template") { ShownScreens.texts(home, "template") == listOf("Template saved") }
        val saved = templates().last()
        assertEquals("Fred", saved.first)
        assertEquals("""{"fields":{"currency":{"value":"USD","readOnly":true},"receiver":{"value":"100-000002","readOnly":true}}}""", saved.second)
    }

    private fun saveAs(home: android.app.Activity, name: String) {
        ShownScreens.tap(home, "Save as template")
        SignedInApp.type(home, "edit_text", name)
        SignedInApp.clickText(home, "Save")
    }
}

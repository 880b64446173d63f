package com.zenleza.mockup.modules.payments.common.result

import com.google.gson.JsonArray
import com.zenleza.mockup.ShownScreens
import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.base.BaseFragment3
import com.zenleza.mockup.transfer.addFriend
import com.zenleza.mockup.transfer.sendToFriendsWallet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.bank.BankServer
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
        val home = ShownScreens.signedInClient { server ->
            server.addFriend()
            server.state()[TransfersEndpoints.PAYMENT_TEMPLATES] = """[{"templateId":1,"name":"Ann","type":"InternalPayment","paymentsCount":9,
                "paymentInfo":{"fields":{"currency":{"value":"USD","readOnly":true},"receiver":{"value":"ann@example.com","readOnly":true}}}}]"""
        }
        val state = SignedInApp.server.state()
        fun templates() = BankServer.GSON.fromJson(state[TransfersEndpoints.PAYMENT_TEMPLATES].toString(), JsonArray::class.java)
            .map { it.asJsonObject.get("name").asString to it.asJsonObject.getAsJsonObject("paymentInfo").toString() }

        sendToFriendsWallet(home)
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

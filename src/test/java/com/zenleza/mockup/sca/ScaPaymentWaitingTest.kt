package com.zenleza.mockup.sca

import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.SignedInApp.click
import com.zenleza.mockup.SignedInApp.clickText
import com.zenleza.mockup.SignedInApp.text
import com.zenleza.mockup.SignedInApp.type
import com.zenleza.mockup.transfer.verifiedClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.bank.CoreEndpoints
import stubs.bank.LinkingEndpoints
import stubs.bank.ScaEndpoints
import stubs.bank.TransfersEndpoints

/**
 * A payment from home (Send, a linked QIWI wallet) of a user whose SCA device is linked waits on the screen the
 * transfer opens for it until the device approves; the bank then completes it and the operation status opens.
 */
@RunWith(RobolectricTestRunner::class)
class ScaPaymentWaitingTest {

    @After
    fun tearDown() = SignedInApp.stop()

    @Suppress("UNCHECKED_CAST")
    @Test
    fun paymentWaitsForTheDeviceThenOpensItsStatus() {
        val home = SignedInApp.start {
            it.verifiedClient("Individual")
            (it.state()["scaDevices"] as MutableMap<String, String>)["app-1"] = CoreEndpoints.DEMO_LOGIN
        }
        val state = SignedInApp.server.state()
        click(home, "tab_transfer_out")
        click(home, "bind_account")
        clickText(home, "QIWI")
        type(home, "phone", "+12025550123")
        click(home, "bind_account")
        var link: String? = null
        SignedInApp.await("a link opened at the bank") { (state[LinkingEndpoints.LINKS] as Map<String, *>?)?.keys?.singleOrNull()?.also { link = it } != null }
        type(home, "code_view", LinkingEndpoints.code(state, link))
        click(home, "button_close")
        clickText(home, "+12025550123")
        type(home, "money_edit_text", "40")
        SignedInApp.await("the fee quoted") { SignedInApp.texts(home).any { it.contains("40.4") } }
        click(home, "send")

        text(home, "Confirm the payment")
        val sessions = state[ScaEndpoints.CONFIRMATION_SESSIONS] as MutableMap<String, Boolean>
        SignedInApp.await("the payment's confirmation session") { sessions.isNotEmpty() }
        // Not approved yet: the screen keeps polling the confirmation session.
        Thread.sleep(3_000)
        SignedInApp.idle()
        assertTrue(SignedInApp.texts(home).contains("Confirm the payment"))

        val payment = sessions.keys.single()
        sessions[payment] = true
        text(home, "The operation is complete")
        assertTrue((state[TransfersEndpoints.PAYMENT_PREFIX + payment] as String).contains("Completed"))
        assertEquals(1, sessions.size)
    }
}

package com.zenleza.mockup.changepassword

import com.zenleza.mockup.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.bank.CoreEndpoints

/**
 * Changing the account password from home (More, Security, the password row): a wrong current
 * password is refused with the bank's message; the right one changes it, and "reset PIN codes"
 * drops the PINs set on the devices.
 */
@RunWith(RobolectricTestRunner::class)
class ChangePasswordFromHomeTest {

    @After
    fun tearDown() = SignedInApp.stop()

    @Suppress("UNCHECKED_CAST")
    @Test
    fun rightCurrentPasswordChangesItAndResetsThePins() {
        val home = SignedInApp.start()
        val state = SignedInApp.server.state()
        SignedInApp.click(home, "tab_more")
        SignedInApp.clickText(home, "Account password")
        SignedInApp.type(home, "current_password", "wrong")
        SignedInApp.type(home, "new_password_edit_text", "N3w-pass!")
        SignedInApp.type(home, "password_confirmation", "N3w-pass!")
        SignedInApp.click(home, "reset_pin_codes")
        SignedInApp.click(home, "done")
        SignedInApp.text(home, "The current password is incorrect.")
        SignedInApp.type(home, "current_password", CoreEndpoints.DEMO_PASSWORD)
        SignedInApp.click(home, "done")
        SignedInApp.await("the password changed") { (state["pins"] as Map<*, *>).isEmpty() }
        assertEquals("N3w-pass!", (state["users"] as Map<String, CoreEndpoints.Account>).getValue(CoreEndpoints.DEMO_LOGIN).password)
    }
}

package com.zenleza.mockup.settings

import androidx.appcompat.widget.SwitchCompat
import android.view.View
import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.bank.CoreEndpoints
import stubs.bank.HomeProfileEndpoints
import stubs.bank.SyncEndpoints

/**
 * The More tab's security page after sign-in: changing the app PIN at the bank, the sign-in
 * sessions (ending one), the third-party providers (switching one on) and the anonymous mode; and the
 * redesigned security screen (SECURITY) with its anonymous mode.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class SecurityPageTest {

    @After
    fun stopBank() = SignedInApp.stop()

    /** The switch on the list row that shows [title]. */
    private fun switchOf(home: android.app.Activity, title: String): SwitchCompat =
        SignedInApp.row(home, title).findViewById(SignedInApp.id(home, "switch_compat"))!!

    @Suppress("UNCHECKED_CAST")
    private val pins get() = SignedInApp.server.state()["pins"] as Map<String, Array<String>>

    @Test
    fun changePinTakesTheCurrentPinThenTheNewOneTwice() {
        val home = SignedInApp.start()
        SignedInApp.click(home, "tab_more")
        SignedInApp.clickText(home, "Access code")
        fun enter(vararg codes: String) = codes.forEach { code -> code.forEach { SignedInApp.click(home, "btn$it") } }

        // A wrong current PIN is refused by the bank and the PIN stays.
        enter("0000", "2468", "2468")
        SignedInApp.viewWithText(home, "The current PIN is wrong")
        assertEquals(listOf(SignedInApp.PIN), pins.values.map { it[1] })

        enter(SignedInApp.PIN, "2468", "2468")
        SignedInApp.viewWithText(home, "Access code changed")
        assertEquals(listOf("2468"), pins.values.map { it[1] })
    }

    @Test
    fun sessionsProvidersAndTheAnonymousModeChangeAtTheBank() {
        val home = SignedInApp.start()
        SignedInApp.click(home, "tab_more")

        // Anonymous mode: off while the bank shows the user to friends; switched on, it hides them.
        switchOf(home, "Invisible mode").performClick()
        SignedInApp.await("the mode at the bank") { SignedInApp.server.state()[HomeProfileEndpoints.VISIBLE_TO_FRIENDS] == false }

        // Third-party providers: the switched-off one is switched on.
        SignedInApp.clickText(home, "Third-party providers")
        SignedInApp.clickText(home, "Pay Later")
        @Suppress("UNCHECKED_CAST")
        val providers = SignedInApp.server.state()[HomeProfileEndpoints.TPPS] as Map<String, Map<String, String>>
        SignedInApp.await("the provider switched on") { providers["tpp-pis"]!!["state"] == "Enabled" }
        home.onBackPressed()
        SignedInApp.idle()

        // Sessions: the active ones, the current one first; ending the other one asks first.
        SignedInApp.clickText(home, "Activity history")
        val other = "Latvia \u2022 10.0.0.2"
        assertEquals(View.GONE, SignedInApp.row(home, "Latvia, Riga \u2022 10.0.0.1").findViewById<View>(SignedInApp.id(home, "delete_icon"))!!.visibility)
        SignedInApp.row(home, other).findViewById<View>(SignedInApp.id(home, "delete_icon"))!!.performClick()
        SignedInApp.viewWithText(home, "The device will be signed out.")
        SignedInApp.clickText(home, "End session")
        @Suppress("UNCHECKED_CAST")
        val sessions = SignedInApp.server.state()[HomeProfileEndpoints.SESSIONS] as List<Map<String, Any?>>
        SignedInApp.await("the session ended at the bank") { sessions.mapNotNull { it["sessionId"] } == listOf("s-current") }
    }

    @Test
    fun devicesListTheTrustedAndTheLinkedOnesAndUnlinkOne() {
        val home = SignedInApp.start { server ->
            // Strong customer authentication on: the security page lists the devices instead of two-factor.
            @Suppress("UNCHECKED_CAST")
            (server.state()[SyncEndpoints.SERVICES] as MutableMap<String, Boolean>)["strongcustomerauthentication"] = true
            @Suppress("UNCHECKED_CAST")
            (server.state()["scaDevices"] as MutableMap<String, String>)["sca-phone"] = CoreEndpoints.DEMO_LOGIN
            @Suppress("UNCHECKED_CAST")
            (server.state().getOrPut(HomeProfileEndpoints.BOUND_DEVICES) { LinkedHashMap<String, String>() } as MutableMap<String, String>)["tablet-7"] = "Galaxy Tab"
        }
        SignedInApp.click(home, "tab_more")
        SignedInApp.clickText(home, "Device management")
        SignedInApp.viewWithText(home, "Trusted device")
        assertTrue(SignedInApp.texts(home).containsAll(listOf("Linked devices", "Galaxy Tab, ")))

        SignedInApp.row(home, "Galaxy Tab, ").findViewById<View>(SignedInApp.id(home, "ic_delete"))!!.performClick()
        SignedInApp.idle()
        SignedInApp.clickText(home, "Unlink")
        @Suppress("UNCHECKED_CAST")
        SignedInApp.await("the device unlinked at the bank") { (SignedInApp.server.state()[HomeProfileEndpoints.BOUND_DEVICES] as Map<String, String>).isEmpty() }
        SignedInApp.await("the row gone") { "Galaxy Tab, " !in SignedInApp.texts(home) }
    }

    @Test
    fun theSecurityScreenSwitchesTheAnonymousModeAtTheBank() {
        val home = SignedInApp.start()
        // Opened by the redesigned More menu (off in the app's remote config), with no arguments.
        home.navigator.navigateTo(DependencyLocator.resolve(ScreenFactory::class.java, null, null).getScreen(ScreenType.SECURITY))
        SignedInApp.viewWithText(home, "Access code")
        assertTrue(SignedInApp.texts(home).containsAll(listOf("Two-factor authentication", "Third-party providers")))
        switchOf(home, "Invisible mode").performClick()
        SignedInApp.await("the mode at the bank") { SignedInApp.server.state()[HomeProfileEndpoints.VISIBLE_TO_FRIENDS] == false }
        SignedInApp.await("the switch on") { switchOf(home, "Invisible mode").isChecked }
    }
}

package com.zenleza.mockup.dashboard.detail

import com.zenleza.mockup.ShownScreens
import com.zenleza.mockup.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.bank.HomeProfileEndpoints

/**
 * Binding this device for payment confirmation by push, from home (More, the application's
 * notifications, push, its switch): the bank sends a code under a session; another code is refused
 * and a new one sent, which binds the device.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceBindFromHomeTest {

    @After
    fun tearDown() = SignedInApp.stop()

    @Test
    fun theCodeTheBankMadeBindsTheDeviceAndAnotherIsRefused() {
        val home = ShownScreens.signedInClient()
        val state = SignedInApp.server.state()
        val sessions = HomeProfileEndpoints.bindSessions(state)

        SignedInApp.click(home, "tab_more")
        ShownScreens.tap(home, "Application notifications")
        ShownScreens.tap(home, "Push notifications")
        SignedInApp.click(home, "switch_compat")
        SignedInApp.await("the code screen") { ShownScreens.texts(home, "description") == listOf("Enter the code sent to ${ShownScreens.PHONE}") }
        val sent = sessions.values.single()

        val other = if (sent.getValue("code") == "000000") "111111" else "000000"
        for (digit in other) SignedInApp.click(home, "btn$digit")
        SignedInApp.await("a new code") { sessions.values.singleOrNull()?.let { it !== sent } == true }
        assertTrue(state[HomeProfileEndpoints.BOUND_DEVICES].let { it == null || (it as Map<*, *>).isEmpty() })
        val resent = sessions.values.single()

        for (digit in resent.getValue("code")) SignedInApp.click(home, "btn$digit")
        SignedInApp.await("the device bound") { state[HomeProfileEndpoints.BOUND_DEVICES] != null }
        assertEquals(listOf(resent.getValue("deviceId")), (state[HomeProfileEndpoints.BOUND_DEVICES] as Map<*, *>).keys.toList())
    }
}

package com.zenleza.mockup

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.bank.CoreEndpoints

/**
 * A sign-in from the launcher whose account has the second factor on: the sign-in's answer opens the code screen
 * (the feature module's OtpHandler, with the challenge), and the code sent goes on to the PIN set and home.
 */
@RunWith(RobolectricTestRunner::class)
class SignInSecondFactorTest {

    @After
    fun tearDown() = SignedInApp.stop()

    @Test
    fun theCodeScreenTakesTheSecondFactorOnToHome() {
        val main = SignedInApp.launch()
        @Suppress("UNCHECKED_CAST")
        (SignedInApp.server.state()["otpCodes"] as MutableMap<String, String>)[CoreEndpoints.DEMO_LOGIN] = "482913"
        SignedInApp.signIn(main, CoreEndpoints.DEMO_LOGIN, CoreEndpoints.DEMO_PASSWORD)
        // The challenge says where the code went.
        assertTrue(SignedInApp.texts(main).toString(), "The code was sent to ${CoreEndpoints.DEMO_LOGIN}" in SignedInApp.texts(main))
        SignedInApp.keys(main, "code_view", "482913")
        val home = SignedInApp.setPin(main)
        SignedInApp.await("the wallet on home") { "Wallet 100000001" in SignedInApp.texts(home) }
    }
}

package com.zenleza.mockup.signin.twofactor

import com.zenleza.mockup.SignedInApp
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.bank.CoreEndpoints
import java.util.concurrent.TimeUnit

/**
 * A sign-in whose second factor comes by a missed call, from the launcher: the code screen's "did not
 * receive" once its minute has run, "missed call" in the options, "call me" on the offer, then the last
 * digits of the number that called (a wrong one first) on the confirmation, which signs in (the PIN
 * screen opens).
 */
@RunWith(RobolectricTestRunner::class)
class TwoFactorMissedCallFromStartTest {

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        SignedInApp.stop()
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun theMissedCallsDigitsSignIn() {
        val main = SignedInApp.launch()
        val codes = SignedInApp.server.state()["otpCodes"] as MutableMap<String, String>
        // The account's second factor is on: its sign-in asks for a code.
        codes[CoreEndpoints.DEMO_LOGIN] = "482913"
        // The resend wait's clock, moved on by the test instead of waiting a minute.
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        SignedInApp.signIn(main, CoreEndpoints.DEMO_LOGIN, CoreEndpoints.DEMO_PASSWORD)
        SignedInApp.screen(main, "TwoFactorFragment")
        clock.advanceTimeBy(60, TimeUnit.SECONDS)
        SignedInApp.click(main, "not_receive")
        SignedInApp.clickText(main, main.getString(clientapp.swiftcom.org.R.string.ui_missed_call_button_text))
        SignedInApp.click(main, "call_me")

        SignedInApp.screen(main, "TwoFactorMissedCallConfirmationFragment")
        val digits = codes.getValue(CoreEndpoints.DEMO_LOGIN)
        SignedInApp.keys(main, "code_view", if (digits == "0000") "1111" else "0000")
        SignedInApp.text(main, "The code is incorrect.")
        SignedInApp.keys(main, "code_view", digits)
        SignedInApp.screen(main, "PinSetFragment")
    }
}

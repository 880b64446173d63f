package com.zenleza.mockup.verification

import android.app.Activity
import android.os.Looper
import com.google.gson.JsonObject
import com.zenleza.mockup.HomeActivity
import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.SignedInApp.clickText
import com.zenleza.mockup.SignedInApp.texts
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.garsavex.sdk.views.finished.FinishedActivity
import mobi.evraren.garsavex.views.sessionstart.SessionStartActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.bank.BankServer
import stubs.bank.CoreEndpoints
import stubs.bank.PhoneResetEndpoints
import stubs.bank.VerificationEndpoints
import stubs.bank.VerificationStepsEndpoints
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * The verification's identity proof from home after a sign-in, opened as the app's SCA prompt opens it
 * (VERIFICATION_MAIN through the app's screen factory): the terms agreed, "Continue" hands the bank's
 * session to the identity SDK; the SDK finds the session decided and its "Done" returns to the app, which
 * reads the fields again and sends the verification; fields the bank can't give are read again with growing
 * waits before the failure shows.
 */
@RunWith(RobolectricTestRunner::class)
class VerificationIdentityProofFromHomeTest {

    @After
    fun tearDown() = SignedInApp.stop()

    private fun field(name: String, valid: Boolean, extra: (JsonObject) -> Unit = {}) = VerificationStepsEndpoints.field(name, "I agree", null, null).apply {
        addProperty("description", "My face is checked against my document")
        addProperty("valid", valid)
        addProperty("hasValue", valid)
        extra(this)
    }

    /** The client's contacts are confirmed; the bank's identity session "t-1" is already decided. */
    private fun prepare(server: BankServer) {
        VerificationEndpoints.openSession(server, "t-1", "approved")
        @Suppress("UNCHECKED_CAST")
        (server.state().getOrPut(PhoneResetEndpoints.PHONES) { ConcurrentHashMap<String, String>() } as MutableMap<String, String>)[CoreEndpoints.DEMO_LOGIN] = "+15550100100"
        server.state()["verification.v3"] = linkedMapOf<String, Any>("id" to "v-1", "status" to "Draft", "fields" to linkedMapOf(
            "biometricalAgreement" to field("biometricalAgreement", false),
            "garsavexSession" to field("garsavexSession", true) { it.addProperty("garsavexSessionUrl", server.baseUrl() + "v1/sessions/t-1") }))
    }

    /** From home to the identity SDK's "Done" on the decided session; answers home and the SDK's two activities. */
    private fun identityProofDone(): Triple<HomeActivity, Activity, Activity> {
        val home = SignedInApp.start(::prepare)
        home.navigator.navigateTo(DependencyLocator.resolve(ScreenFactory::class.java, null, null).getScreen(ScreenType.VERIFICATION_MAIN))
        clickText(home, "I agree")
        clickText(home, "Continue")
        val start = SignedInApp.next(home)
        assertEquals(SessionStartActivity::class.java, start.javaClass)
        val finished = SignedInApp.next(start)
        assertEquals(FinishedActivity::class.java, finished.javaClass)
        assertEquals("Draft", verification()["status"])
        SignedInApp.click(finished, "done")
        return Triple(home, start, finished)
    }

    /** The SDK's result goes to the screen in home that started it, as home comes back. */
    private fun backFromSdk(home: HomeActivity, start: Activity, finished: Activity) {
        SignedInApp.controller(home).restart()
        shadowOf(home).receiveResult(start.intent, shadowOf(finished).resultCode, shadowOf(finished).resultIntent)
        SignedInApp.controller(home).resume()
    }

    private fun verification() = VerificationStepsEndpoints.verification(SignedInApp.server.state())

    @Test
    fun theSdkDoneSendsTheVerification() {
        val (home, start, finished) = identityProofDone()
        backFromSdk(home, start, finished)
        SignedInApp.await("the status screen") { "Sent for verification" in texts(home) }
        assertEquals("SENT", verification()["status"])
    }

    /**
     * The bank can't give the fields after the SDK is done (its verification is another now): the app reads them
     * again after 1, 2, 4, 8 and 16 seconds, then shows the failure; its "Retry", once the bank has them again, sends
     * the verification.
     */
    @Test
    fun unreadableFieldsAreRetriedWithGrowingWaitsThenTheFailureOffersARetry() {
        val (home, start, finished) = identityProofDone()
        verification()["id"] = "v-2"
        backFromSdk(home, start, finished)
        val looper = shadowOf(Looper.getMainLooper())
        repeat(30) {
            looper.idleFor(1, TimeUnit.SECONDS)
            Thread.sleep(20)
        }
        assertFalse("The check did not finish" in texts(home))
        SignedInApp.await("the failure") {
            looper.idleFor(1, TimeUnit.SECONDS)
            "The check did not finish" in texts(home)
        }
        assertEquals("Draft", verification()["status"])

        verification()["id"] = "v-1"
        clickText(home, "Retry")
        SignedInApp.await("the status screen") { "Sent for verification" in texts(home) }
        assertEquals("SENT", verification()["status"])
    }
}

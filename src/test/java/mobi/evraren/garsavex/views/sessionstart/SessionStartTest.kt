package mobi.evraren.garsavex.views.sessionstart

import android.app.Activity
import android.content.Intent
import com.garsavex.sdk.views.finished.FinishedActivity
import mobi.evraren.garsavex.views.error.ErrorActivity
import com.garsavex.sdk.internal.SessionLifecycle
import com.garsavex.sdk.views.resubmission.ResubmissionActivity
import mobi.evraren.garsavex.Garsavex
import mobi.evraren.garsavex.GarsavexConfiguration
import mobi.evraren.garsavex.R
import mobi.evraren.garsavex.awaitStarted
import mobi.evraren.garsavex.awaitUntil
import mobi.evraren.garsavex.button
import mobi.evraren.garsavex.find
import mobi.evraren.garsavex.views.country.CountryActivity
import mobi.evraren.garsavex.views.intro.IntroActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.bank.BankServer
import stubs.bank.VerificationEndpoints

@RunWith(RobolectricTestRunner::class)
class SessionStartTest {
    private val server = BankServer.start()

    @After
    fun stop() = server.stop()

    @Suppress("UNCHECKED_CAST")
    private fun session(id: String) = server.state()["verification.session.$id"] as MutableMap<String, Any>

    /** The session screen from the host's launch intent for [token]; answers the screen it opens. */
    private fun launch(token: String): Intent {
        SessionLifecycle.reset()
        val host = Robolectric.buildActivity(Activity::class.java).create().get()
        val launch = Garsavex.createLaunchIntent(host, "${server.baseUrl()}v1/sessions/$token", GarsavexConfiguration.Builder().build())
        return Robolectric.buildActivity(SessionStartActivity::class.java, launch).setup().get().awaitStarted()!!
    }

    /** A decided session opens the finished screen, an unknown one the error screen; a second run of a running session takes it over. */
    @Test
    fun sessionStateChoosesTheScreen() {
        VerificationEndpoints.openSession(server, "t-2", "approved")
        assertEquals(FinishedActivity::class.java.name, launch("t-2").component!!.className)
        assertEquals(ErrorActivity::class.java.name, launch("nope").component!!.className)

        VerificationEndpoints.openSession(server, "t-1", "created")
        assertEquals(IntroActivity::class.java.name, launch("t-1").component!!.className)
        assertTrue((session("t-1")["key"] as String).contains("browserid-t-1"))
        assertEquals(IntroActivity::class.java.name, launch("t-1").component!!.className)
    }

    /** The host's launch intent opens the session screen, which starts the session and opens the intro screen with its start button. */
    @Test
    fun launchIntentOpensIntroScreen() {
        VerificationEndpoints.openSession(server, "t-4", "created")
        val intro = launch("t-4")
        assertEquals(IntroActivity::class.java.name, intro.component!!.className)
        assertEquals("started", session("t-4")["status"])
        val introScreen = Robolectric.buildActivity(IntroActivity::class.java, intro).setup().get()
        assertNotNull(introScreen.button(introScreen.getString(R.string.vrff_start)))
    }

    /** A session asked to resubmit opens, from the host's launch intent, the resubmission screen with the photo guides; its continue opens the country choice with the session's countries. */
    @Test
    fun launchIntentOpensResubmission() {
        VerificationEndpoints.openSession(server, "t-5", "resubmission_requested")
        session("t-5")["resubmission"] = "old-1"
        SessionLifecycle.reset()
        val host = Robolectric.buildActivity(Activity::class.java).create().get()
        val launch = Garsavex.createLaunchIntent(host, "${server.baseUrl()}v1/sessions/t-5", GarsavexConfiguration.Builder().build())
        val start = Robolectric.buildActivity(SessionStartActivity::class.java, launch).setup().get()
        val resubmission = start.awaitStarted()!!
        assertEquals(ResubmissionActivity::class.java.name, resubmission.component!!.className)
        val screen = Robolectric.buildActivity(ResubmissionActivity::class.java, resubmission).setup().get()
        assertNotNull(screen.window.decorView.find { it is android.widget.TextView && it.text.toString() == screen.getString(R.string.vrff_resubmission_title) })
        screen.button(screen.getString(R.string.vrff_continue))!!.performClick()
        val country = shadowOf(screen).nextStartedActivity
        assertEquals(CountryActivity::class.java.name, country.component!!.className)
        assertTrue(screen.isFinishing)
        val countries = Robolectric.buildActivity(CountryActivity::class.java, country).setup().get()
        awaitUntil { countries.button("Estonia") != null }
        assertNotNull(countries.button("Estonia"))
    }
}

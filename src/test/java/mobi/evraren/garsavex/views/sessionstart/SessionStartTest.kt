package mobi.evraren.garsavex.views.sessionstart

import android.app.Activity
import android.os.Looper
import com.garsavex.sdk.internal.BrandingConfig
import com.garsavex.sdk.internal.Schedulers
import com.garsavex.sdk.internal.SessionData
import com.garsavex.sdk.internal.SessionLifecycle
import com.garsavex.sdk.views.resubmission.ResubmissionActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import mobi.evraren.garsavex.Garsavex
import mobi.evraren.garsavex.GarsavexConfiguration
import mobi.evraren.garsavex.R
import mobi.evraren.garsavex.awaitStarted
import mobi.evraren.garsavex.awaitUntil
import mobi.evraren.garsavex.button
import mobi.evraren.garsavex.find
import mobi.evraren.garsavex.data.SessionArguments
import mobi.evraren.garsavex.util.Encryption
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
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class SessionStartTest {
    private val calls = mutableListOf<String>()
    private val server = BankServer.start()

    @After
    fun stop() = server.stop()

    private fun navigator() = Proxy.newProxyInstance(SessionStartNavigator::class.java.classLoader, arrayOf(SessionStartNavigator::class.java)) { _, m, args ->
        calls += m.name + (args?.joinToString(",", "(", ")") { (it as? SessionData)?.sessionToken ?: it.toString() } ?: "")
        null
    } as SessionStartNavigator

    /** Runs the start as SessionStartActivity joins it, until the navigator is told where to go. */
    private fun start(token: String) {
        calls.clear()
        val args = SessionArguments("i", server.baseUrl(), token, null, null, Encryption(false), BrandingConfig(0, 0), false, null)
        SessionLifecycle.reset()
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        SessionLifecycle.start(activity, args)
        val services = SessionLifecycle.sessionServices(args)
        SessionStartPresenter(navigator(), SessionStartModel(activity, args, services, Schedulers.networkIO()),
            services.analytics, false, CoroutineScope(Dispatchers.Main)).start()
        val end = System.currentTimeMillis() + 5000
        while (calls.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun session(id: String) = server.state()["verification.session.$id"] as MutableMap<String, Any>

    /** A new session is started, its browser id loaded and its key handed in, then the intro opens; a second run of the same session takes it over. */
    @Test
    fun newSessionOpensIntro() {
        VerificationEndpoints.openSession(server, "t-1", "created")
        start("t-1")
        assertEquals(listOf("showIntro(t-1)"), calls)
        assertEquals("started", session("t-1")["status"])
        assertTrue((session("t-1")["key"] as String).contains("browserid-t-1"))

        start("t-1")
        assertEquals(listOf("showIntro(t-1)"), calls)
    }

    /** A decided session opens the finished screen; one asked to resubmit opens the resubmission screen; an unknown one the error screen. */
    @Test
    fun sessionStateChoosesTheScreen() {
        VerificationEndpoints.openSession(server, "t-2", "approved")
        start("t-2")
        assertEquals(listOf("showFinished(t-2)"), calls)

        VerificationEndpoints.openSession(server, "t-3", "resubmission_requested")
        session("t-3")["resubmission"] = "old-1"
        start("t-3")
        assertEquals(listOf("showResubmission(t-3,Submitted(sessionId=old-1),t-3)"), calls)

        start("nope")
        assertEquals(listOf("showErrorCode(${SessionStartPresenter.ERROR_SERVER})"), calls)
    }

    /** The host's launch intent opens the session screen, which starts the session and opens the intro screen with its start button. */
    @Test
    fun launchIntentOpensIntroScreen() {
        VerificationEndpoints.openSession(server, "t-4", "created")
        SessionLifecycle.reset()
        val host = Robolectric.buildActivity(Activity::class.java).create().get()
        val launch = Garsavex.createLaunchIntent(host, "${server.baseUrl()}v1/sessions/t-4", GarsavexConfiguration.Builder().build())
        val screen = Robolectric.buildActivity(SessionStartActivity::class.java, launch).setup().get()
        val intro = screen.awaitStarted()!!
        assertEquals(IntroActivity::class.java.name, intro.component!!.className)
        assertTrue(screen.isFinishing)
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

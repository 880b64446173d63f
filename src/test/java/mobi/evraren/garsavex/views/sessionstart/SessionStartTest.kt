package mobi.evraren.garsavex.views.sessionstart

import android.app.Activity
import com.garsavex.sdk.views.resubmission.ResubmissionActivity
import com.zenleza.mockup.SignedInApp
import mobi.evraren.garsavex.Garsavex
import mobi.evraren.garsavex.GarsavexConfiguration
import mobi.evraren.garsavex.R
import mobi.evraren.garsavex.sdkSession
import mobi.evraren.garsavex.startSdk
import mobi.evraren.garsavex.views.country.CountryActivity
import mobi.evraren.garsavex.views.intro.IntroActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.bank.VerificationEndpoints
import java.net.InetAddress
import java.net.ServerSocket
import kotlin.concurrent.thread

/** The session start's routes from the SDK's launch intent, started from the launcher's first screen. */
@RunWith(RobolectricTestRunner::class)
class SessionStartTest {

    @After
    fun stop() = SignedInApp.stop()

    /** A second run of a running session takes it over: its intro again, on the session key the first run made. */
    @Test
    fun aRunningSessionIsTakenOver() {
        val main = SignedInApp.launch()
        VerificationEndpoints.openSession(SignedInApp.server, "t-1", "created")
        val launch = Garsavex.createLaunchIntent(main, "${SignedInApp.server.baseUrl()}v1/sessions/t-1", GarsavexConfiguration.Builder().build())
        val runs = List(2) {
            main.startActivityForResult(launch, 1)
            SignedInApp.next(SignedInApp.next(main)).also { assertEquals(IntroActivity::class.java, it.javaClass) }
        }
        assertTrue((sdkSession()["key"] as String).contains("browserid-t-1"))
        assertEquals("started", sdkSession()["status"])
        SignedInApp.text(runs[1], runs[1].getString(R.string.vrff_start))
    }

    /** The connection drops while the start's answer comes in: the start offers its retry, as for any lost connection. */
    @Test
    fun aDroppedAnswerOffersTheRetry() {
        val main = SignedInApp.launch()
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
            thread {
                server.accept().use {
                    val request = it.getInputStream().bufferedReader()
                    while (request.readLine().isNotEmpty()) continue
                    it.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{\"status\":".toByteArray())
                }
            }
            main.startActivityForResult(Garsavex.createLaunchIntent(main, "http://127.0.0.1:${server.localPort}/v1/sessions/t-1", GarsavexConfiguration.Builder().build()), 1)
            val start = SignedInApp.next(main)
            SignedInApp.text(start, start.getString(R.string.vrff_retry))
        }
    }

    /** A session asked to resubmit opens the resubmission screen with the photo guides; its continue opens the country choice. */
    @Test
    fun aResubmissionShowsTheGuidesThenTheCountries() {
        val resubmission: Activity = startSdk {
            it["status"] = "resubmission_requested"
            it["resubmission"] = "old-1"
        }
        assertEquals(ResubmissionActivity::class.java, resubmission.javaClass)
        SignedInApp.text(resubmission, resubmission.getString(R.string.vrff_resubmission_title))
        SignedInApp.clickText(resubmission, resubmission.getString(R.string.vrff_continue))
        val countries = SignedInApp.next(resubmission)
        assertEquals(CountryActivity::class.java, countries.javaClass)
        assertTrue(resubmission.isFinishing)
        SignedInApp.text(countries, "Estonia")
    }
}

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

package mobi.evraren.garsavex.views.intro

import android.Manifest
import android.app.Activity
import android.os.Looper
import com.garsavex.sdk.internal.BackendClient
import com.garsavex.sdk.internal.BrandingConfig
import com.garsavex.sdk.internal.DeviceSetting
import com.garsavex.sdk.internal.FeatureFlags
import com.garsavex.sdk.internal.SessionData
import com.garsavex.sdk.internal.SessionLifecycle
import com.garsavex.sdk.internal.StepConfig
import mobi.evraren.garsavex.R
import mobi.evraren.garsavex.awaitStarted
import mobi.evraren.garsavex.button
import mobi.evraren.garsavex.data.SessionArguments
import mobi.evraren.garsavex.util.Encryption
import mobi.evraren.garsavex.util.LanguageCountryLocale
import mobi.evraren.garsavex.views.country.CountryActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.bank.BankServer
import stubs.bank.VerificationEndpoints
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class IntroSessionTest {
    private val calls = mutableListOf<String>()
    private val server = BankServer.start()

    @After
    fun stop() = server.stop()

    private fun recorder(type: Class<*>) = Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, a ->
        calls += m.name + (a?.joinToString(",", "(", ")") { (it as? Array<*>)?.joinToString("+") ?: "$it" } ?: "")
        null
    }

    private fun presenter(token: String, flags: FeatureFlags = FeatureFlags(), customIntro: Boolean = false): IntroPresenter {
        val args = SessionArguments("i", server.baseUrl(), token, null, null, Encryption(false), BrandingConfig(0, 0), customIntro, null)
        SessionLifecycle.reset()
        val presenter = IntroPresenter(SessionData(token, token, null, featureFlags = flags, pendingDocument = "PASSPORT"),
            DeviceSetting(true, false), args, BackendClient(SessionLifecycle.sdkServices(args).api))
        presenter.attachView(Proxy.newProxyInstance(IntroControllerApi::class.java.classLoader, arrayOf(IntroControllerApi::class.java)) { _, m, a ->
            calls += m.name + (a?.joinToString(",", "(", ")") { (it as? List<*>)?.size?.toString() ?: it.toString() } ?: "")
            null
        } as IntroControllerApi)
        return presenter
    }

    private fun await() {
        val end = System.currentTimeMillis() + 5000
        while (calls.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** A session the server does not know fails both calls; the flags rule the pending document and the face step. */
    @Test
    fun unknownSessionFailsAndFlagsRule() {
        val presenter = presenter("nope")
        presenter.submitSession(null)
        await()
        assertEquals(listOf("onSessionFailed"), calls)
        calls.clear()
        presenter.changeStatusToStarted2(emptyList())
        await()
        assertEquals(listOf("onError(java.lang.IllegalStateException: Backend call failed with 404)"), calls)

        assertFalse(presenter.hasPendingDocument())
        assertEquals(true, presenter("t", FeatureFlags(isPendingDocumentEnabled = true), customIntro = true).let { it.hasPendingDocument() && it.isFaceRequired() })
        assertFalse(presenter("t").isFaceRequired())
    }

    /** The intro controller asks for the missing camera, then makes the verification and opens the country choice with the pending document. */
    @Test
    fun controllerAsksPermissionThenOpensCountry() {
        VerificationEndpoints.openSession(server, "t-2", "created")
        val presenter = presenter("t-2", FeatureFlags(isPendingDocumentEnabled = true, isAudioAllowed = false))
        var camera = false
        val checker = object : PermissionChecker {
            override fun hasCameraPermission() = camera
            override fun hasAudioPermission() = false
        }
        calls.clear()
        val controller = IntroActivity2(recorder(IntroActivityApi::class.java) as IntroActivityApi, checker, presenter,
            SessionLifecycle.sessionServices(SessionArguments("i", server.baseUrl(), "t-2", null, null, Encryption(false), BrandingConfig(0, 0), false, null)).analytics,
            presenter.sessionData, "de")
        controller.onStart()
        assertEquals(listOf("requestPermissions(android.permission.CAMERA)"), calls)
        calls.clear()
        controller.onPermissionsResult(false, false)
        assertEquals(listOf("showError27"), calls)
        calls.clear()
        camera = true
        controller.onStart()
        await()
        assertEquals(listOf("openCountrySelection(${FeatureFlags(isPendingDocumentEnabled = true, isAudioAllowed = false)},verification-t-2,null,PASSPORT)"), calls)
    }

    /** The intro screen's start, with the camera and microphone allowed, makes the verification and opens the country screen. */
    @Test
    fun introScreenStartOpensCountries() {
        VerificationEndpoints.openSession(server, "t-5", "created")
        SessionLifecycle.reset()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val host = Robolectric.buildActivity(Activity::class.java).create().get()
        IntroActivity.start(host, SessionArguments("i", server.baseUrl(), "t-5", null, null, Encryption(false), BrandingConfig(0, 0), false, null),
            SessionData("t-5", "t-5", null))
        val screen = Robolectric.buildActivity(IntroActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        screen.button(screen.getString(R.string.vrff_start))!!.performClick()
        assertEquals(CountryActivity::class.java.name, screen.awaitStarted()!!.component!!.className)
        assertTrue(screen.isFinishing)
    }
}

package mobi.evraren.garsavex.views.document

import android.os.Looper
import com.garsavex.sdk.internal.BrandingConfig
import com.garsavex.sdk.internal.FeatureFlags
import com.garsavex.sdk.internal.SessionLifecycle
import com.garsavex.sdk.internal.StepConfig
import mobi.evraren.garsavex.awaitStarted
import mobi.evraren.garsavex.button
import mobi.evraren.garsavex.data.Country
import mobi.evraren.garsavex.data.DocumentOption
import mobi.evraren.garsavex.data.SessionArguments
import mobi.evraren.garsavex.util.Encryption
import mobi.evraren.garsavex.views.camera.FlowActivity
import org.junit.After
import org.junit.Assert.assertEquals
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
class DocumentChoiceTest {
    private val calls = mutableListOf<String>()
    private val server = BankServer.start()

    @After
    fun stop() = server.stop()

    private fun view(): DocumentView = Proxy.newProxyInstance(DocumentView::class.java.classLoader, arrayOf(DocumentView::class.java)) { _, m, args ->
        if (m.name == "openFlow" || m.name == "showError") calls += m.name + args.joinToString(",", "(", ")") { a -> if (a is List<*>) a.size.toString() else a.toString() }
        null
    } as DocumentView

    /** Picks a document of the country as the document screen does, until the screen is told what follows. */
    private fun choose(token: String, country: Country, document: String) {
        calls.clear()
        val args = SessionArguments("i", server.baseUrl(), token, null, null, Encryption(false), BrandingConfig(0, 0), false, null)
        SessionLifecycle.reset()
        val services = SessionLifecycle.sessionServices(args)
        val interactor = DocumentInteractor(args, services)
        val presenter = DocumentPresenterImpl(view(), interactor, services.analytics, country, true, FeatureFlags(), true)
        interactor.presenter = presenter
        presenter.start()
        presenter.onDocumentSelected2(DocumentOption(document))
        val end = System.currentTimeMillis() + 5000
        while (calls.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun session(id: String) = server.state()["verification.session.$id"] as Map<String, Any>

    /** A document the server refuses, a session it does not know and a missing token each end in the error screen. */
    @Test
    fun refusedChoicesShowErrors() {
        VerificationEndpoints.openSession(server, "t-2", "created")
        choose("t-2", Country("GB", "United Kingdom", listOf("PASSPORT", "ID_CARD")), "ID_CARD")
        assertEquals(listOf("showError(22)"), calls)

        choose("nope", Country("EE", "Estonia", listOf("PASSPORT")), "PASSPORT")
        assertEquals(listOf("showError(22)"), calls)

        choose("", Country("EE", "Estonia", listOf("PASSPORT")), "PASSPORT")
        assertEquals(listOf("showError(21)"), calls)
    }

    /** The document screen lists the country's documents; a tap on one registers it and opens the capture screen. */
    @Test
    fun documentScreenOpensCapture() {
        VerificationEndpoints.openSession(server, "t-3", "created")
        SessionLifecycle.reset()
        val args = SessionArguments("i", server.baseUrl(), "t-3", null, null, Encryption(false), BrandingConfig(0, 0), false, null)
        val intent = DocumentActivity.createIntent(RuntimeEnvironment.getApplication(), args, "t-3", FeatureFlags(), Country("EE", "Estonia", listOf("PASSPORT", "ID_CARD")), true)
        val screen = Robolectric.buildActivity(DocumentActivity::class.java, intent).setup().get()
        screen.button("PASSPORT")!!.performClick()
        assertEquals(FlowActivity::class.java.name, screen.awaitStarted()!!.component!!.className)
        assertEquals("PASSPORT", session("t-3")["document"])
    }
}

package mobi.evraren.garsavex.views.document

import com.garsavex.sdk.internal.EventLog
import com.garsavex.sdk.internal.ExitSource
import com.garsavex.sdk.internal.FeatureFlags
import com.garsavex.sdk.internal.StepConfig.TAKE_PHOTO_OF_ID_CARD_BACK
import com.garsavex.sdk.internal.StepConfig.TAKE_PHOTO_OF_ID_CARD_FRONT
import com.garsavex.sdk.internal.StepConfig.TAKE_PORTRAIT
import com.garsavex.sdk.internal.StepConfig.TAKE_PORTRAIT_WITH_ID_CARD
import mobi.evraren.garsavex.data.Country
import mobi.evraren.garsavex.data.DocumentOption
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

class DocumentChoiceTest {
    private val calls = mutableListOf<String>()

    private inline fun <reified T> recorder(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
        if (m.name != "setPresenter") calls += m.name + (args?.joinToString(",", "(", ")") { if (it is Array<*>) it.toList().toString() else it.toString() } ?: "")
        null
    } as T

    private fun presenter(isRoot: Boolean, flags: FeatureFlags = FeatureFlags(), isFinal: Boolean = false) = DocumentPresenterImpl(
        recorder(), recorder(), EventLog(), Country("EE", "Estonia", listOf("PASSPORT", "ID_CARD")), isRoot, flags, isFinal)

    /** The country's documents are shown; the picked one is registered, then its capture steps start. */
    @Test
    fun chooseDocument() {
        val p = presenter(isRoot = true)
        p.start()
        p.onDocumentSelected2(DocumentOption("ID_CARD"))
        p.onDocumentRegistered2("ID_CARD")
        assertEquals(listOf("initView(true)", "showDocuments([DocumentOption(id=PASSPORT), DocumentOption(id=ID_CARD)])",
            "selectDocument(ID_CARD,EE)",
            "startFlow(ID_CARD,${listOf(TAKE_PHOTO_OF_ID_CARD_FRONT, TAKE_PHOTO_OF_ID_CARD_BACK, TAKE_PORTRAIT, TAKE_PORTRAIT_WITH_ID_CARD)})"), calls)
    }

    /** Steps follow the session: no face steps when face is off, no portrait with document on the final step. */
    @Test
    fun stepsFollowSession() {
        presenter(false, FeatureFlags(isFaceEnabled = false)).onDocumentRegistered2("ID_CARD")
        presenter(false, isFinal = true).onDocumentRegistered2("ID_CARD")
        assertEquals(listOf("startFlow(ID_CARD,${listOf(TAKE_PHOTO_OF_ID_CARD_FRONT, TAKE_PHOTO_OF_ID_CARD_BACK)})",
            "startFlow(ID_CARD,${listOf(TAKE_PHOTO_OF_ID_CARD_FRONT, TAKE_PHOTO_OF_ID_CARD_BACK, TAKE_PORTRAIT)})"), calls)
    }

    /** A document the country does not take fails; back goes to countries unless this is the first screen. */
    @Test
    fun errorsAndBack() {
        presenter(false).onDocumentRegistered2("DRIVERS_LICENSE")
        presenter(false).onBackPressed3(ExitSource.BACK_BUTTON)
        presenter(true).onBackPressed3(ExitSource.BACK_BUTTON)
        assertEquals(listOf("showError(22)", "goBackToCountries(BACK_BUTTON)", "confirmExit(BACK_BUTTON)"), calls)
    }
}

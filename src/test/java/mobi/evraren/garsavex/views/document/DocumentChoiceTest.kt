package mobi.evraren.garsavex.views.document

import com.zenleza.mockup.SignedInApp
import mobi.evraren.garsavex.R
import mobi.evraren.garsavex.openCountries
import mobi.evraren.garsavex.startSdk
import mobi.evraren.garsavex.views.error.ErrorActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DocumentChoiceTest {
    @After
    fun stop() = SignedInApp.stop()

    /** A document chosen after the session ended at the server is refused: the error screen shows why. */
    @Test
    fun choiceInAnEndedSessionShowsTheError() {
        val country = startSdk().openCountries()
        SignedInApp.clickText(country, "Estonia")
        val document = SignedInApp.next(country)
        SignedInApp.server.state().remove("verification.session.t-1")
        SignedInApp.clickText(document, "PASSPORT")
        val error = SignedInApp.next(document)
        assertEquals(ErrorActivity::class.java, error.javaClass)
        SignedInApp.text(error, error.getString(R.string.vrff_error_message, 22))
    }
}

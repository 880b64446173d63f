package mobi.evraren.garsavex.util

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.garsavex.sdk.internal.CountriesResponse
import mobi.evraren.garsavex.data.Country
import mobi.evraren.garsavex.data.DocumentOption

/** Turns server data into what the screens show. */
object DataMappers {
    @JvmStatic
    fun toDocumentOptions(documents: List<String>): Array<DocumentOption> = documents.map { DocumentOption(it) }.toTypedArray()

    @JvmStatic
    fun toCountries(entries: List<CountriesResponse.CountryEntry>): List<Country> = entries.map { Country(it) }

    /** Closes the soft keyboard over the activity's focused view, if one is open. */
    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: return
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }
}

package mobi.evraren.garsavex.util

import com.garsavex.sdk.internal.CountriesResponse
import mobi.evraren.garsavex.data.Country
import mobi.evraren.garsavex.data.DocumentOption

/** Turns server data into what the screens show. */
object DataMappers {
    @JvmStatic
    fun toDocumentOptions(documents: List<String>): Array<DocumentOption> = documents.map { DocumentOption(it) }.toTypedArray()

    @JvmStatic
    fun toCountries(entries: List<CountriesResponse.CountryEntry>): List<Country> = entries.map { Country(it) }
}

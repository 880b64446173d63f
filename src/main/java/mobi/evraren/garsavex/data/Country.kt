package mobi.evraren.garsavex.data

import com.garsavex.sdk.internal.CountriesResponse
import java.io.Serializable

/** A document-issuing country and the document types accepted from it ("PASSPORT", "ID_CARD", ...). */
data class Country(val code: String, val name: String, val documents: List<String>, val isDefault: Boolean = false) : Serializable {
    constructor(entry: CountriesResponse.CountryEntry) : this(entry.code, entry.name, entry.documents.orEmpty(), entry.isDefault)
}

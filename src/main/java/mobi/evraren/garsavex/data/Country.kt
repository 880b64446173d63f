package mobi.evraren.garsavex.data

import com.garsavex.sdk.internal.CountriesResponse
import android.os.Parcel
import android.os.Parcelable

/** A document-issuing country and the document types accepted from it ("PASSPORT", "ID_CARD", ...). */
data class Country(val code: String, val name: String, val documents: List<String>, val isDefault: Boolean = false) : Parcelable {
    constructor(entry: CountriesResponse.CountryEntry) : this(entry.code, entry.name, entry.documents.orEmpty(), entry.isDefault)

    /** Whether the country accepts the given document type; a null type is accepted by none. */
    fun supportsDocument(documentType: String?) = documentType != null && documentType in documents

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
        parcel.writeStringList(documents)
        parcel.writeInt(if (isDefault) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Country> {
            override fun createFromParcel(parcel: Parcel) =
                Country(parcel.readString()!!, parcel.readString()!!, parcel.createStringArrayList()!!, parcel.readInt() != 0)
            override fun newArray(size: Int) = arrayOfNulls<Country>(size)
        }
    }
}

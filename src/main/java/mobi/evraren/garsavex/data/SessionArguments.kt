/*
 * Carries the values a session is started with (token, server URL, optional log level and flags,
 * encryption, branding, intro-screen choice and locale) across component boundaries as a
 * Parcelable. The parcel constructor reads fields in the same order writeToParcel writes them, so
 * adding or reordering a field means changing both. The companion helpers return changed copies,
 * since every property is read-only.
 */
package mobi.evraren.garsavex.data

import android.os.Parcel
import android.os.Parcelable
import com.garsavex.sdk.internal.BrandingConfig
import mobi.evraren.garsavex.util.Encryption
import java.util.Locale

data class SessionArguments(
    private val sdkInvokeId: String,
    val baseUrl: String,
    val sessionToken: String,
    val webRtcLogLevel: String?,
    val flags: Map<String, String>?,
    val encryption: Encryption,
    val branding: BrandingConfig,
    @get:JvmName("isCustomIntroScreen") val customIntroScreen: Boolean,
    val locale: Locale?
) : Parcelable {

    /**
     * The first three strings are required, and !! throws if any was written as null; flags are
     * read only after a 1 marker, followed by a count and that many key-value pairs.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            // LinkedHashMap keeps the pairs in the order they were written.
            val map = LinkedHashMap<String, String>(size)
            repeat(size) {
                map[parcel.readString()!!] = parcel.readString()!!
            }
            map
        } else null,
        parcel.readParcelable(SessionArguments::class.java.classLoader)!!,
        BrandingConfig.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0,
        parcel.readSerializable() as Locale?
    )

    /** The session the arguments start, by its token, and the host's configuration of the flow (its branding). */
    val sessionId: String get() = sessionToken

    val configuration: BrandingConfig get() = branding

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sdkInvokeId)
        parcel.writeString(baseUrl)
        parcel.writeString(sessionToken)
        parcel.writeString(webRtcLogLevel)
        // this.flags names the property, since plain flags here is the int parameter. A null map
        // writes only the 0 marker, so null and an empty map stay distinct after a round trip.
        if (this.flags != null) {
            parcel.writeInt(1)
            parcel.writeInt(this.flags.size)
            this.flags.forEach {
                parcel.writeString(it.key)
                parcel.writeString(it.value)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeParcelable(encryption, flags)
        // Written directly rather than through writeParcelable, matching the constructor's direct
        // call to BrandingConfig.CREATOR.
        branding.writeToParcel(parcel, 0)
        parcel.writeInt(if (customIntroScreen) 1 else 0)
        parcel.writeSerializable(locale)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<SessionArguments> {
            override fun createFromParcel(parcel: Parcel): SessionArguments {
                return SessionArguments(parcel)
            }

            override fun newArray(size: Int): Array<SessionArguments?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun copyWithBaseUrl(sessionArguments: SessionArguments, newBaseUrl: String): SessionArguments {
           // copy keeps every other field, sharing the same flags, encryption and branding
           // objects.
           return sessionArguments.copy(baseUrl = newBaseUrl)
        }

        @JvmStatic
        fun copyWithLocale(sessionArguments: SessionArguments, locale: Locale?): SessionArguments {
            return sessionArguments.copy(locale = locale)
        }
    }
}

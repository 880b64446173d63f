/*
 * Carries the details of an access-denied error inside a Bundle by making itself Parcelable.
 * toBundle stores the object under one private key, and fromBundle reads it back from that key.
 * The Parcel constructor must read the fields in the same order writeToParcel writes them: error
 * code, sub code, attempts, max attempts, retry delay, message, then the extras bundle.
 */
package com.zenleza.mockup.accessdenied2

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

/**
 * Access denied details, passed around as a parcelable inside a [Bundle].
 */
class AccessDeniedExtras(
        val errorCode: Int,
        var subCode: Int,
        var attempts: Int? = null,
        val maxAttempts: Int? = null,
        val retryAfter: Int? = null,
        val message: String? = null,
        val extras: Bundle? = null) : Parcelable {

    /**
     * The nullable ints arrive as plain ints, so a null written out as 0 comes back as 0, not
     * null. A null message likewise comes back as an empty string.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readBundle(Bundle::class.java.classLoader))

    fun toBundle(): Bundle {
        return Bundle().also {
            it.putParcelable(extrasKey, this)
        }
    }

    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        parcel?.writeInt(errorCode)
        parcel?.writeInt(subCode)
        parcel?.writeInt(attempts ?: 0)
        parcel?.writeInt(maxAttempts ?: 0)
        parcel?.writeInt(retryAfter ?: 0)
        parcel?.writeString(message ?: "")
        parcel?.writeBundle(extras)
    }

    /**
     * Replaces the text (a string resource id) the dialog shows under the code.
     */
    fun setText(text: Int) {
        subCode = text
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        private const val extrasKey = "access_denied_extras_parcelable"

        fun getExtrasKey() = extrasKey

        @JvmField
        val CREATOR = object : Parcelable.Creator<AccessDeniedExtras> {
            override fun createFromParcel(parcel: Parcel): AccessDeniedExtras {
                return AccessDeniedExtras(parcel)
            }

            override fun newArray(size: Int): Array<AccessDeniedExtras?> {
                return arrayOfNulls(size)
            }
        }

        fun fromBundle(bundle: Bundle?): AccessDeniedExtras? {
            // Gives null both for a null bundle and for one without the key, so callers cannot
            // tell those cases apart.
            return if (bundle != null && bundle.containsKey(extrasKey)) {
                bundle.getParcelable(extrasKey)
            } else {
                null
            }
        }
    }
}

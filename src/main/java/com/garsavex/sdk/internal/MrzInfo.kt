package com.garsavex.sdk.internal

import android.os.Parcel
import android.os.Parcelable

/** The machine-readable-zone data of a passport that NFC reading needs; empty until scanned. */
data class MrzInfo(val documentNumber: String, val dateOfBirth: String, val dateOfExpiry: String) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(documentNumber)
        parcel.writeString(dateOfBirth)
        parcel.writeString(dateOfExpiry)
    }

    override fun describeContents() = 0

    companion object {
        @JvmStatic
        fun empty() = MrzInfo("", "", "")

        @JvmField
        val CREATOR = object : Parcelable.Creator<MrzInfo> {
            override fun createFromParcel(parcel: Parcel) = MrzInfo(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<MrzInfo>(size)
        }
    }
}

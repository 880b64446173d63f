package com.garsavex.sdk.internal

import android.os.Parcel
import android.os.Parcelable

/** The capture flow that led to a screen, carried between activities. */
data class FlowSession(val verificationId: String) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(verificationId)

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FlowSession> {
            override fun createFromParcel(parcel: Parcel) = FlowSession(parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<FlowSession>(size)
        }
    }
}

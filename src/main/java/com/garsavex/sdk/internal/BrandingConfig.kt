package com.garsavex.sdk.internal

import android.os.Parcel
import android.os.Parcelable

/** The host's branding of the flow: notification colour and icon. */
data class BrandingConfig(val notificationColor: Int, val notificationIcon: Int) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(notificationColor)
        parcel.writeInt(notificationIcon)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BrandingConfig> {
            override fun createFromParcel(parcel: Parcel) = BrandingConfig(parcel.readInt(), parcel.readInt())
            override fun newArray(size: Int) = arrayOfNulls<BrandingConfig>(size)
        }
    }
}

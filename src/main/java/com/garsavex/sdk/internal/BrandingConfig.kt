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

    /** The host sets its accent colour and logo; unset values keep the SDK's own. */
    class Builder {
        private var color = 0
        private var icon = mobi.evraren.garsavex.Defaults.NOTIFICATION_ICON

        fun notificationColor(color: Int) = apply { this.color = color }

        fun notificationIcon(icon: Int) = apply { this.icon = icon }

        fun build() = BrandingConfig(color, icon)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BrandingConfig> {
            override fun createFromParcel(parcel: Parcel) = BrandingConfig(parcel.readInt(), parcel.readInt())
            override fun newArray(size: Int) = arrayOfNulls<BrandingConfig>(size)
        }
    }
}

package com.garsavex.sdk.internal

import android.os.Parcel
import android.os.Parcelable

/**
 * The verification session the flow runs in, as loaded at its start.
 */
data class SessionData(
    val sessionId: String?,
    val sessionToken: String,
    val sessionUrl: String?,
    val sessionStatus: String? = null,
    val featureFlags: FeatureFlags = FeatureFlags(),
    val decision: DecisionInfo? = null,
    val pendingDocument: String? = null,
    val vendorName: String? = null,
    /** The lines of the intro screen's "what you need" list. */
    val introItems: List<IntroItem>? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sessionId)
        parcel.writeString(sessionToken)
        parcel.writeString(sessionUrl)
        parcel.writeString(sessionStatus)
        parcel.writeSerializable(featureFlags)
        // The decision goes without the session it names: that is this one.
        parcel.writeSerializable(decision?.copy(session = null))
        parcel.writeString(pendingDocument)
        parcel.writeString(vendorName)
        parcel.writeSerializable(introItems?.let { ArrayList(it) })
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SessionData> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel) = SessionData(parcel.readString(), parcel.readString()!!, parcel.readString(),
                parcel.readString(), parcel.readSerializable() as FeatureFlags, parcel.readSerializable() as DecisionInfo?,
                parcel.readString(), parcel.readString(), parcel.readSerializable() as List<IntroItem>?)
            override fun newArray(size: Int) = arrayOfNulls<SessionData>(size)
        }
    }
}

package mobi.evraren.garsavex.util

import android.os.Parcel
import android.os.Parcelable

/** Whether captured media are encrypted before upload. */
data class Encryption(val enabled: Boolean) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeInt(if (enabled) 1 else 0)

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Encryption> {
            override fun createFromParcel(parcel: Parcel) = Encryption(parcel.readInt() != 0)
            override fun newArray(size: Int) = arrayOfNulls<Encryption>(size)
        }
    }
}

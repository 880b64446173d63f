package mobi.evraren.garsavex.data

import android.os.Parcel
import android.os.Parcelable
import com.garsavex.sdk.internal.StepConfig

/** One step of an AuthenticationFlow. */
data class FlowStep(val step: StepConfig) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(step.name)

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FlowStep> {
            override fun createFromParcel(parcel: Parcel) = FlowStep(StepConfig.valueOf(parcel.readString()!!))
            override fun newArray(size: Int) = arrayOfNulls<FlowStep>(size)
        }
    }
}

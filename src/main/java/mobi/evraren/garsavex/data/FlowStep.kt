package mobi.evraren.garsavex.data

import android.os.Parcel
import android.os.Parcelable
import com.garsavex.sdk.internal.StepConfig

/** One step of an AuthenticationFlow; it remembers whether its instructions were shown. */
data class FlowStep(val step: StepConfig) : Parcelable {
    private var instructionsShown = false

    /** The step's configuration, under the name the capture screen reads. */
    val flowStep: StepConfig get() = step

    fun wereInstructionsShown() = instructionsShown

    fun markInstructionsShown() {
        instructionsShown = true
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(step.name)
        parcel.writeInt(if (instructionsShown) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FlowStep> {
            override fun createFromParcel(parcel: Parcel) = FlowStep(StepConfig.valueOf(parcel.readString()!!))
                .apply { instructionsShown = parcel.readInt() != 0 }
            override fun newArray(size: Int) = arrayOfNulls<FlowStep>(size)
        }
    }
}

/*
 * Tracks progress through an ordered list of verification steps. A cursor index advances one step
 * per moveToNextStep call until the last step, after which only the finished flag changes. Steps
 * can be appended or filtered out. The list, the index and the flag are written to a Parcel and
 * rebuilt from it in a fixed order.
 */
package mobi.evraren.garsavex.data

import android.os.Parcel
import android.os.Parcelable
import com.garsavex.sdk.internal.StepConfig

/**
 * Holds the steps of the verification flow, the active step and whether the flow is finished.
 */
class AuthenticationFlow : Parcelable {

    var flowSteps: List<FlowStep>
        private set

    /**
     * Zero-based position in flowSteps that getActiveStep reads; after construction only
     * moveToNextStep changes it.
     */
    private var activeStepIndex: Int

    private var isFinished: Boolean

    constructor(flowSteps: List<FlowStep>, activeStepIndex: Int = 0, isFinished: Boolean = false) {
        this.flowSteps = flowSteps
        this.activeStepIndex = activeStepIndex
        this.isFinished = isFinished

        // The check runs after the fields are assigned, so an empty list throws instead of
        // producing a flow, including one rebuilt from a parcel whose step count is 0.
        if (this.flowSteps.isEmpty()) {
            throw IllegalArgumentException("Expected at least 1 flow step, got zero")
        }
    }

    constructor(steps: List<StepConfig>) : this(steps.map { FlowStep(it) })

    fun isFinished() = isFinished

    /**
     * With 3 steps at index 2, 2 + 1 >= 3 holds, so the flag is set and the index stays at 2;
     * getActiveStep keeps returning the last step once finished.
     */
    fun moveToNextStep() {
        when {
            isLastStepIndex(activeStepIndex) -> isFinished = true
            else -> activeStepIndex += 1
        }
    }

    fun getActiveStep(): FlowStep = flowSteps[activeStepIndex]

    /** getActiveStep under the name the capture screen calls. */
    fun getCurrentStep(): FlowStep = getActiveStep()

    private fun isLastStepIndex(index: Int) = index + 1 >= flowSteps.size

    fun addStep(step: FlowStep) {
        // += on a read-only List property builds a new list with the step at the end and reassigns
        // it.
        flowSteps += step
    }

    fun removeStepsWhere(predicate: (FlowStep) -> Boolean) {
        flowSteps = flowSteps.filterNot(predicate)
    }

    override fun describeContents() = 0

    override fun equals(other: Any?) = when {
        this === other -> true
        other is AuthenticationFlow -> flowSteps == other.flowSteps
                && activeStepIndex == other.activeStepIndex
                && isFinished == other.isFinished
        else -> false
    }

    /**
     * Hashes the same three fields that equals compares, so equal flows hash alike.
     */
    override fun hashCode() = (31 * (31 * flowSteps.hashCode() + activeStepIndex) + if (isFinished) 1 else 0)

    override fun toString() = "AuthenticationFlow(flowSteps=$flowSteps, activeStepIndex=$activeStepIndex, isFinished=$isFinished)"

    //region Parcelable
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Write order is step count, each step, index, then the flag as 1 or 0; createFromParcel
        // reads in exactly this order.
        dest.writeInt(flowSteps.size)
        flowSteps.forEach {
            dest.writeParcelable(it, flags)
        }
        dest.writeInt(activeStepIndex)
        dest.writeInt(if (isFinished) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AuthenticationFlow> {
            override fun createFromParcel(parcel: Parcel): AuthenticationFlow {

                val flowStepsSize = parcel.readInt()
                val flowSteps = ArrayList<FlowStep>(flowStepsSize).apply {
                    for (i in 0 until flowStepsSize) {
                        // !! turns a null step read from the parcel into a NullPointerException.
                        add(parcel.readParcelable(AuthenticationFlow::class.java.classLoader)!!)
                    }
                }
                val activeStepIndex = parcel.readInt()
                val isFinished = parcel.readInt() != 0
                return AuthenticationFlow(flowSteps, activeStepIndex, isFinished)
            }

            override fun newArray(size: Int) = arrayOfNulls<AuthenticationFlow>(size)
        }
    }
    //endregion Parcelable
}

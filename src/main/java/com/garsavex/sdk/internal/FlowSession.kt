package com.garsavex.sdk.internal

import android.os.Parcel
import android.os.Parcelable
import mobi.evraren.garsavex.data.AuthenticationFlow
import mobi.evraren.garsavex.data.FlowStep

/**
 * The capture flow that led to a screen, carried between activities: its verification, its steps
 * with the active one, and the uploads its captures queued (those stay with this process).
 */
data class FlowSession(val verificationId: String, val flow: AuthenticationFlow? = null) : Parcelable {
    /** The form the capture screen makes for its session's steps; the session's token is its intent's. */
    constructor(verificationId: String, sessionToken: String?, flow: AuthenticationFlow) : this(verificationId, flow)

    val uploadQueue: UploadQueue = SessionUploadQueue()

    private fun steps() = checkNotNull(flow) { "The flow session has no steps" }

    val activeStep: FlowStep get() = steps().getActiveStep()

    fun moveToNextStep() = steps().moveToNextStep()

    fun allStepsCompleted() = steps().isFinished()

    /** The upload contexts of the active step's photos: a step takes a first and, where it needs one, a second. */
    val contextForActiveStepFirstPhoto: String get() = activeStep.flowStep.context
    val contextForActiveStepSecondPhoto: String get() = activeStep.flowStep.context + "_second"

    /** How far the upload of the flow's captures has come. */
    var uploadState = UploadState()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(verificationId)
        parcel.writeParcelable(flow, flags)
        parcel.writeSerializable(uploadState)
        val queued = (uploadQueue as SessionUploadQueue).all()
        parcel.writeInt(queued.size)
        queued.forEach { parcel.writeSerializable(it) }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FlowSession> {
            override fun createFromParcel(parcel: Parcel) =
                FlowSession(parcel.readString()!!, parcel.readParcelable(AuthenticationFlow::class.java.classLoader)).apply {
                    uploadState = parcel.readSerializable() as UploadState
                    repeat(parcel.readInt()) { uploadQueue.enqueue(parcel.readSerializable() as UploadRequest) }
                }
            override fun newArray(size: Int) = arrayOfNulls<FlowSession>(size)
        }
    }
}

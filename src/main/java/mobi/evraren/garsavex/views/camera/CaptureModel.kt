/*
 * Holds the state of one capture flow: the session, retake, attempt-limit and recording settings,
 * and MRZ data that the presenter overwrites as it arrives.
 */
package mobi.evraren.garsavex.views.camera

import com.garsavex.sdk.internal.FlowSession
import com.garsavex.sdk.internal.MrzInfo

interface CaptureModel {
    val session: FlowSession
    var pendingMrzInfo: MrzInfo
    val auxiliaryId: String?
    val language: String
    val verificationId: String
    val isRetakeAvailable: Boolean
    val maxCaptureAttempts: Int
    val isRecordingEnabled: Boolean

    /** pendingMrzInfo under the name the capture screen reads. */
    val mrzInfo: MrzInfo get() = pendingMrzInfo
}

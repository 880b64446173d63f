/*
 * Backs the capture model with a flow session and feature flags. Only pendingMrzInfo is stored and
 * mutable; every other value is read from the session or flags on each access.
 */
package mobi.evraren.garsavex.views.camera

import com.garsavex.sdk.internal.FeatureFlags
import com.garsavex.sdk.internal.FlowSession
import com.garsavex.sdk.internal.MrzInfo

class CaptureModelImpl(
    private val featureFlags: FeatureFlags,
    override val session: FlowSession,
    override var pendingMrzInfo: MrzInfo,
    override val auxiliaryId: String?,
    override val language: String
) : CaptureModel {
    override val verificationId: String
        get() = session.verificationId
    /**
     * The block flag wins over the enable flag, so a blocked retake is unavailable even when
     * enabled.
     */
    override val isRetakeAvailable: Boolean
        get() = if (featureFlags.isRetakeBlocked()) false else featureFlags.isRetakeEnabled()
    override val maxCaptureAttempts: Int
        get() = featureFlags.maxCaptureAttempts
    override val isRecordingEnabled: Boolean
        get() = featureFlags.isVideoRecordingEnabled
}

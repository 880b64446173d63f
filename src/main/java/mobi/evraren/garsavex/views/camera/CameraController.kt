package mobi.evraren.garsavex.views.camera

import com.garsavex.sdk.internal.FeatureFlags

/** Holds the camera the capture page opened, while it is open. */
class CameraController(private val featureFlags: FeatureFlags) {
    var camera: Camera? = null
}

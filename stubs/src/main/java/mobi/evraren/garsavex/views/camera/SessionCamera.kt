package mobi.evraren.garsavex.views.camera

import android.content.Context
import android.view.ViewGroup
import com.garsavex.sdk.internal.FeatureFlags
import com.garsavex.sdk.internal.MediaStorage
import com.garsavex.sdk.internal.SessionServices
import mobi.evraren.garsavex.data.SessionArguments
import java.io.File

/**
 * Stand-in for the SDK's session camera (its camera engine can't be had): the platform camera,
 * its photos kept in the app's cache under the session's id.
 */
class SessionCamera(
    context: Context,
    recordAudio: Boolean,
    recordVideo: Boolean,
    sessionArguments: SessionArguments,
    sessionServices: SessionServices,
    featureFlags: FeatureFlags,
    sessionUuid: String,
    previewContainer: ViewGroup,
    listener: Camera.CameraListener
) : LegacyCamera(context, previewContainer, listener, MediaStorage(File(context.cacheDir, "garsavex/$sessionUuid")))

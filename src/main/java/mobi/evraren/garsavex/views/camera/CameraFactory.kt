/*
 * Turns a preview container, lifecycle owner and listener into a Camera, and keeps one
 * process-wide mutable slot for the factory that HOLDER.get reads. SessionCameraFactory packs
 * session configuration into a SessionCamera. RecordingCameraFactory wires a clock, storage,
 * schedulers and a video configuration provider into a RecordingCamera. The slot must be set
 * before it is read.
 */
package mobi.evraren.garsavex.views.camera

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.garsavex.sdk.internal.FeatureFlags
import com.garsavex.sdk.internal.MediaStorage
import com.garsavex.sdk.internal.Scheduler
import com.garsavex.sdk.internal.SessionServices
import mobi.evraren.garsavex.data.SessionArguments
import mobi.evraren.garsavex.util.Clock

interface CameraFactory {

    companion object CameraFactoryHolder {

        /**
         * Null until some caller assigns it, so HOLDER.get returns null before that; it has no
         * synchronization.
         */
        var factory: CameraFactory? = null

    }

    /** The holder's factory, as the capture screen reads it. */
    object HOLDER {
        /**
         * Lets Java callers use CameraFactory.HOLDER.get() as a static method.
         */
        @JvmStatic
        fun get(): CameraFactory? = factory
    }

    fun createCamera(
        previewContainer: ViewGroup,
        lifecycleOwner: LifecycleOwner,
        listener: Camera.CameraListener
    ): Camera

    class SessionCameraFactory(
        private val context: Context,
        private val recordAudio: Boolean,
        private val recordVideo: Boolean,
        private val sessionArguments: SessionArguments,
        private val sessionServices: SessionServices,
        private val featureFlags: FeatureFlags,
        private val sessionUuid: String
    ) : CameraFactory {

        /**
         * The lifecycleOwner is accepted for the interface but is not forwarded to newCamera.
         */
        override fun createCamera(
            previewContainer: ViewGroup,
            lifecycleOwner: LifecycleOwner,
            listener: Camera.CameraListener
        ): Camera {
            return newCamera(previewContainer, lifecycleOwner, listener)
        }

        /**
         * Public and with an inferred SessionCamera return type, so callers that need the concrete
         * type can call it directly; each call builds a new instance.
         */
        fun newCamera(
            previewContainer: ViewGroup,
            lifecycleOwner: LifecycleOwner,
            listener: Camera.CameraListener
        ) =
            SessionCamera(
                context,
                recordAudio,
                recordVideo,
                sessionArguments,
                sessionServices,
                featureFlags,
                sessionUuid,
                previewContainer,
                listener
            )

    }

    /**
     *  Factory for creating [RecordingCamera] instance
     */
    class RecordingCameraFactory(
        private val context: Context,
        private val clock: Clock,
        private val sessionServices: SessionServices,
        private val mediaStorage: MediaStorage,
        private val featureFlags: FeatureFlags,
        private val diskScheduler: Scheduler,
        private val mainScheduler: Scheduler,
        private val videoEncoderScheduler: Scheduler,
        private val audioEncoderScheduler: Scheduler,
        private val videoConfigurationProvider: () -> VideoConfiguration
    ) : CameraFactory {

        /**
         * Builds a new RecordingCamera on each call. The provider is passed uncalled, so the
         * configuration is read whenever RecordingCamera invokes it. Analytics is taken from
         * sessionServices at this moment.
         */
        override fun createCamera(
            previewContainer: ViewGroup,
            lifecycleOwner: LifecycleOwner,
            listener: Camera.CameraListener
        ): Camera {
            return RecordingCamera(
                context,
                clock,
                videoConfigurationProvider,
                featureFlags,
                sessionServices.analytics,
                mediaStorage,
                lifecycleOwner,
                listener,
                diskScheduler,
                mainScheduler,
                videoEncoderScheduler,
                audioEncoderScheduler,
                previewContainer
            )
        }

    }

}

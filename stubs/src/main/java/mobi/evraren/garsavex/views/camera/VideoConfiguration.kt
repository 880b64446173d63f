package mobi.evraren.garsavex.views.camera

import android.media.MediaRecorder
import java.io.File

/** Stand-in for the SDK's video settings (its camera engine can't be had): size, bit rate and frame rate of a recording. */
open class VideoConfiguration(val width: Int, val height: Int, val bitRate: Int, val frameRate: Int)

/** Stand-in for the SDK's video encoder: records the camera into a file with the platform's MediaRecorder. */
class VideoEncoder(private val camera: android.hardware.Camera, private val configuration: VideoConfiguration, private val recordAudio: Boolean) {
    private var recorder: MediaRecorder? = null

    fun start(file: File) {
        camera.unlock()
        recorder = MediaRecorder().apply {
            setCamera(camera)
            if (recordAudio) setAudioSource(MediaRecorder.AudioSource.CAMCORDER)
            setVideoSource(MediaRecorder.VideoSource.CAMERA)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            if (recordAudio) setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setVideoEncoder(MediaRecorder.VideoEncoder.H264)
            setVideoSize(configuration.width, configuration.height)
            setVideoEncodingBitRate(configuration.bitRate)
            setVideoFrameRate(configuration.frameRate)
            setOutputFile(file.absolutePath)
            prepare()
            start()
        }
    }

    fun stop() {
        recorder?.apply {
            stop()
            release()
        }
        recorder = null
        camera.lock()
    }
}

/*
 * Opens a mono microphone AudioRecord by trying PCM encodings in a fixed order (16-bit, then
 * 8-bit, then float). It returns the first one that initializes, paired with the buffer size it
 * was sized from, or null if none do.
 */
package mobi.evraren.garsavex.views.camera

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder

import kotlin.Pair

class AudioRecordFactory2 : AudioRecordFactory {
    override fun createAudioRecord(parameters: AudioRecordParams): Pair<AudioRecord, Int>? {
        val sampleRate = parameters.sampleRate
        listOf(
            AudioFormat.ENCODING_PCM_16BIT,
            AudioFormat.ENCODING_PCM_8BIT,
            AudioFormat.ENCODING_PCM_FLOAT
        ).forEach { format ->
            try {
                // A non-positive minimum from getMinBufferSize falls back to 1024. The record
                // itself is given twice this size, while the returned size stays the single value.
                val bufferSize = AudioRecord.getMinBufferSize(
                    sampleRate, AudioFormat.CHANNEL_IN_MONO, format
                ).let {
                    if (it <= 0) 1024 else it
                }
                val audioRecord = AudioRecord(
                    MediaRecorder.AudioSource.MIC, sampleRate,
                    AudioFormat.CHANNEL_IN_MONO, format, bufferSize * 2
                )

                if (audioRecord.state == AudioRecord.STATE_INITIALIZED) {
                    return kotlin.Pair(audioRecord, bufferSize)
                }
                audioRecord.release()
            } catch (e: Exception) {
                CameraLogger.logger.debug("Could not initialize audio mformat $format", e)
            }
        }
        return null
    }
}

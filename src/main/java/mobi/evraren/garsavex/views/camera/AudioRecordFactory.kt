/*
 * Declares building an AudioRecord from params, paired with an Int, or null.
 */
package mobi.evraren.garsavex.views.camera

import android.media.AudioRecord

interface AudioRecordFactory {

    fun createAudioRecord(params: AudioRecordParams): Pair<AudioRecord, Int>?

}

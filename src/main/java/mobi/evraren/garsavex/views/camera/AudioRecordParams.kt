package mobi.evraren.garsavex.views.camera

/** How the flow's audio is recorded. */
data class AudioRecordParams(val sampleRate: Int)

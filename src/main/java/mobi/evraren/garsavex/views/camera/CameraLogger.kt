package mobi.evraren.garsavex.views.camera

import mobi.evraren.garsavex.util.Logger2

/**
 * Shared across the package, but tagged with AudioRecordFactory's class.
 */
object CameraLogger {
    val logger: Logger2 = Logger2.forClass(AudioRecordFactory::class.java)
}

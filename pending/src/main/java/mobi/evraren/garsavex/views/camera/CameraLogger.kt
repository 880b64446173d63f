package mobi.evraren.garsavex.views.camera

import mobi.evraren.garsavex.util.Logger2

/**
 * Top-level and shared across the package, but tagged with AudioRecordFactory's class.
 */
val logger = Logger2.forClass(AudioRecordFactory::class.java)

package com.garsavex.sdk.internal

import java.io.File

/** Stand-in for the SDK's media storage: the captured photos and videos go to files in one folder. */
open class MediaStorage(private val directory: File) {
    fun newFile(prefix: String, extension: String): File {
        directory.mkdirs()
        return File.createTempFile(prefix + "_", ".$extension", directory)
    }
}

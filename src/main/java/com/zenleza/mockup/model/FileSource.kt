package com.zenleza.mockup.model

import android.net.Uri
import java.io.File

class FileSource {

    /**
     * Each getter returns one shared instance, so fields set through it are seen by every caller.
     */
    companion object Factory {
        @JvmField
        val fileApi19Source = FileSource()
        @JvmField
        val fileApi11Source = FileSource()
        @JvmField
        val photoSource = FileSource()

        /** The companion, under the name the address screens reach the markers by. */
        val factory: Factory
            get() = this

        /**
         * The markers the attachment processor answers with: no attachment (fileApi19Source), a
         * type it refuses, and a file too big that it may not shrink.
         */
        val empty: FileSource
            get() = fileApi19Source
        val empty_type: FileSource
            get() = fileApi11Source
        val empty_compression: FileSource
            get() = photoSource

        fun getFileApi19Source(): FileSource {
            return fileApi19Source
        }

        fun getFileApi11Source(): FileSource {
            return fileApi11Source
        }

        fun getPhotoSource(): FileSource {
            return photoSource
        }
    }

    enum class SourceType { FILE_API19, FILE_API11, PHOTO }

    var uri: Uri? = null
    var file: File? = null
    var name: String? = null
    var size: Long = 0L
    var cachedFile: File? = null
    var label: String? = null
    var bytes: ByteArray? = null

    private constructor() // private constructor to prevent creation of new objects

    /**
     * Size arrives as Int and is widened to Long to match the file constructor.
     */
    constructor(uri: Uri, name: String?, size: Int) : this() {
        this.uri = uri
        this.name = name
        this.size = size.toLong()
        val type = SourceType.FILE_API19
    }

    constructor(file: File, isPhoto: Boolean) : this() {
        this.file = file
        this.name = file.name
        // File.length() gives 0 for a missing file.
        this.size = file.length()
        val type = if (isPhoto) SourceType.PHOTO else SourceType.FILE_API11
    }
}

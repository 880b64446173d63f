package com.zenleza.mockup.files

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileNotFoundException

/**
 * Reads and writes the bytes of the attachments the user picks: from a content or file URI, from
 * a path, and into the uploads cache.
 */
class FileHelper {

    /** Throws FileNotFoundException when the resolver can't open the URI. */
    fun readUri(context: Context, uri: Uri): ByteArray =
            context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
                    ?: throw FileNotFoundException(uri.toString())

    fun readPath(path: String): ByteArray = File(path).readBytes()

    fun writeBytes(bytes: ByteArray, file: File) = file.writeBytes(bytes)
}

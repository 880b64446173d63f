/*
 * Prepares a picked attachment for upload. It rejects types other than jpeg, jpg, pdf and png,
 * copies URI content into an "uploads" cache folder, and stores the content as a Base64 label.
 * Depending on the flags, it compresses or resizes images so the label fits sizeMax.
 * processAttachment runs lazily inside Observable.defer and mutates the passed FileSource in
 * place. It signals rejection with the empty_type and empty_compression sentinels rather than with
 * errors. The size checked against sizeMax is the byte length of the encoded label.
 */
package com.zenleza.mockup.impl.attachment

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.webkit.MimeTypeMap
import com.zenleza.mockup.exceptions.UnknownErrorException
import com.zenleza.mockup.files.Base64Encoder
import com.zenleza.mockup.files.FileHelper
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.requireNotNull
import com.zenleza.mockup.format.ImageUtils
import com.zenleza.mockup.attachment2.FileExtensions
import com.zenleza.mockup.model.FileSource
import io.reactivex.rxjava3.core.Observable
import java.io.File
import kotlin.math.max

class AttachmentProcessor : com.zenleza.mockup.contracts.AttachmentProcessor {

    private val fileReader = FileHelper()
    private val encoder = Base64Encoder()
    private val imageUtils = ImageUtils()

    override fun processAttachment(
        attachment: FileSource,
        context: Context,
        isCompress: Boolean,
        sizeMax: Int,
        isAlternativeResize: Boolean
    ): Observable<FileSource> {
        // Because of defer, all file and bitmap work runs on subscription, and any exception
        // thrown in the block is emitted as the stream's error.
        return Observable.defer {

            // Skip [FileSource.empty]
            if (attachment == FileSource.empty) return@defer Observable.just(attachment)

            // Check if source is allowed
            if (!isAllowedType(context, attachment)) {
                return@defer Observable.just(FileSource.empty_type)
            }

            // Check input param
            if (attachment.file == null) {
                // Any failure while copying is reported as empty_type. This includes
                // createTempFile rejecting a name prefix shorter than three characters.
                try {
                    saveToCache(attachment)
                } catch (e: Exception) {
                    return@defer Observable.just(FileSource.empty_type)
                }
            }

            // Check empty
            val file = attachment.file!!.let {
                // Two cases end the stream with an error here. A source with neither file nor URI
                // throws at the !!, and a zero-length file gives UnknownErrorException.
                if (it.length() == 0L) return@defer Observable.error<FileSource>(UnknownErrorException())
                else it
            }

            // Prepare encoded label
            encodeBase64(attachment)

            // Try to compress image to the limit
            if (isCompress) {
                // An oversized non-image is rejected. An oversized image is compressed once and
                // re-encoded, and the result can still exceed sizeMax.
                return@defer if (isWithinSize(attachment, sizeMax)) {
                    Observable.just(attachment)
                } else {
                    if (!FileExtensions.isImageExtension(file.name)) {
                        return@defer Observable.just(FileSource.empty_compression)
                    }
                    // compressImage deletes the original file. The earlier encode cleared bytes,
                    // so the re-encode reads the new JPEG from disk.
                    attachment.file = compressImage(file, sizeMax)
                    encodeBase64(attachment)
                    return@defer Observable.just(attachment)
                }
            }

            // Resize if within size
            if (isWithinSize(attachment, sizeMax)) {
                // resizeImage only fills cachedFile. Because file is unchanged, this re-encode
                // reads the same file.
                resizeImage(attachment)
                encodeBase64(attachment)
                return@defer Observable.just(attachment)
            }

            // Compress if exceeds and allowed
            if (!isAlternativeResize) {
                return@defer Observable.just(FileSource.empty_compression)
            }

            // Check image
            if (!FileExtensions.isImageExtension(attachment.name)) {
                return@defer Observable.just(FileSource.empty_compression)
            }

            // Failures inside are only logged, so the attachment is still re-encoded and emitted.
            compressIfFile(attachment, sizeMax)
            encodeBase64(attachment)

            return@defer Observable.just(attachment)
        }
    }

    /**
     * Only a direct child of the cache directory named exactly "uploads" is removed.
     */
    override fun release() {
        ResourceUtils.appContext()
            .cacheDir
            ?.listFiles()
            ?.find { it.name == "uploads" }
            ?.deleteRecursively()
    }

    private fun saveToCache(source: FileSource) {

        // Continue only on URI
        if (source.uri == null) {
            return
        }

        // Read bytes from URI
        val bytes = fileReader.readUri(
            ResourceUtils.appContext(),
            source.uri!!
        )

        // Create cache folder if not exists
        val uploads = File(ResourceUtils.appContext().cacheDir, "uploads")
        if (!uploads.exists()) {
            uploads.mkdirs()
        }

        // Write to cache as a file
        val extension = ".${FileExtensions.getExtension(source.name)?.takeIf { it.isNotEmpty() } ?: getExtension(ResourceUtils.appContext(), source)}"
        val fileName = source.name!!
            .let { name -> name.lastIndexOf(extension, ignoreCase = true).let { if (it < 0) name else name.substring(0, it) } }
        val newFile = File.createTempFile(fileName, extension, uploads)
        fileReader.writeBytes(bytes, newFile)

        // The held bytes spare the first encode a file read. Clearing uri leaves file as the only
        // source.
        source.bytes = bytes
        source.file = newFile
        source.uri = null
    }

    /**
     * Held bytes are used when present; otherwise the file is read. The bytes are then dropped, so
     * every later call re-reads the file.
     */
    private fun encodeBase64(source: FileSource): FileSource {
        val bytes = source.bytes
            // Read bytes from the file when none are held
            ?: fileReader.readPath(source.file!!.absolutePath)

        source.label = encoder.encode(bytes)
        // size becomes the byte length of the encoded label, not of the raw file.
        source.size = source.label.requireNotNull().toByteArray().size.toLong()
        source.bytes = null

        return source
    }

    private fun isAllowedType(context: Context, source: FileSource): Boolean {

        val ext = FileExtensions.getExtension(source.name)?.takeIf { it.isNotEmpty() }
            ?: getExtension(context, source)

        // A missing extension is rejected. The match ignores case, so "PNG" passes but "gif" does
        // not.
        return ext != null && when (ext.toLowerCase()) {
            "jpeg",
            "jpg",
            "pdf",
            "png" -> true
            else -> false
        }
    }

    private fun isWithinSize(source: FileSource, maxSize: Int): Boolean {
        return source.size <= maxSize
    }

    private fun compressIfFile(source: FileSource, maxSize: Int): FileSource {
        if (source.file == null) {
            return source
        }

        compressToLimit(source, maxSize)

        return source
    }

    /**
     * Any exception from decoding, compressing or resizing is logged, and the source is returned
     * with whatever was already replaced.
     */
    private fun compressToLimit(source: FileSource, maxSize: Int): FileSource {
        try {
            source.file.requireNotNull().run {
                val compressedFile = compressImage(this, maxSize)
                replaceFile(source, compressedFile)

                resizeImage(source)
            }
        } catch (e: Exception) {
            LogDispatcher.log(e)
        }

        return source
    }

    /**
     * Scales the longest side to max(1080, side / 2), writes a JPEG at quality 100 and repeats
     * while the file exceeds the limit and the longest side was above 1080 px. For example,
     * 4000 px goes to 2000 px, then 1080 px, and a pass that starts at 1080 px is the last.
     */
    private fun compressImage(file: File, sizeLimit: Int): File {
        val decodedFile = BitmapFactory.decodeFile(file.absolutePath)

        val size = when {
            decodedFile.width > decodedFile.height -> decodedFile.width
            else -> decodedFile.height
        }

        val scaledBitmap = imageUtils.scaleToMaxDimension(decodedFile, max(1080, size / 2))
        val compressedFile = imageUtils.createJpegFile()

        imageUtils.compressToFile(
            scaledBitmap,
            compressedFile,
            100
        )

        scaledBitmap.recycle()
        // The input is deleted on every pass, so the caller's original and each intermediate JPEG
        // disappear once the next file exists.
        file.delete()

        // Compress if file size exceeds limit
        return if (compressedFile.length() > sizeLimit && size > 1080) {
            compressImage(compressedFile, sizeLimit)
        } else {
            compressedFile
        }
    }

    private fun replaceFile(source: FileSource, file: File) {
        source.file?.delete()

        source.file = file
        source.name = file.name
        // This raw length is overwritten with the encoded length by the encode that follows.
        source.size = file.length()
        source.bytes = file.readBytes()
    }

    /**
     * The rotated copy is named "temp_" plus the file name and goes into cachedFile. file, and so
     * the label, stays unchanged.
     */
    private fun resizeImage(source: FileSource): FileSource {
        if (source.file == null) return source

        if (!FileExtensions.isImageExtension(source.file!!.name)) {
            return source
        }

        val path = source.file!!.absolutePath
        val rotation = imageUtils.readExifRotation(path)
        var decodedBitmap = imageUtils.decodeBitmap(path, 1080)

        if (rotation != 0) {
            decodedBitmap = imageUtils.rotateBitmap(
                decodedBitmap,
                rotation.toFloat()
            )
        }

        source.cachedFile = imageUtils.saveBitmapToFile(
            decodedBitmap,
            "temp_${source.file!!.name}"
        )

        decodedBitmap.recycle()

        return source
    }

    /**
     * Without a URI, null is returned, and isAllowedType then rejects the source.
     */
    private fun getExtension(context: Context, path: FileSource): String? {
        if (path.uri == null) {
            return null
        }

        // Content URIs are resolved by MIME type through the ContentResolver. Other URIs take the
        // extension from their path.
        return if (path.uri!!.scheme == "content") {
            MimeTypeMap.getSingleton()
                .getExtensionFromMimeType(context.contentResolver.getType(path.uri.requireNotNull()))
                .requireNotNull()
        } else {
            MimeTypeMap.getFileExtensionFromUrl(
                Uri.fromFile(File(path.uri!!.path.requireNotNull())).toString()
            )
        }
    }
}

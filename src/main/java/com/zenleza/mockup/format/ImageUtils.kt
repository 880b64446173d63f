package com.zenleza.mockup.format

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Bitmap helpers for decoding, scaling, rotating and saving images in the "uploads" cache directory.
 */
class ImageUtils {

    @Throws(IOException::class)
    fun saveBitmapToFile(bitmap: Bitmap, fileName: String): File {
        // Overwrites any file with this name and first removes every "temp_" file in the folder.
        val file = prepareUploadFile(fileName)
        compressToFile(bitmap, file)
        return file
    }

    /**
     * Prepares a file in the 'uploads' folder of the application's cache directory,
     * deleting leftover "temp_" files and any existing file with the same name.
     *
     * @param fileName File name
     * @return The file to write to
     */
    private fun prepareUploadFile(fileName: String): File {
        val dir = File(ResourceUtils.appContext.cacheDir, "uploads")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // listFiles gives null for a missing or unreadable folder, and then nothing is deleted.
        dir.listFiles()
                ?.filter { it.name.startsWith("temp_") }
                ?.forEach { it.delete() }
        val out = File(dir, fileName)
        if (out.exists()) {
            out.delete()
        }
        return out
    }

    /**
     * Creates an image file name
     *
     * @return The image file
     */
    fun createJpegFile(): File {
        // Create an image file name
        val timeStamp =
            SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(Date())
        // Uses a millisecond timestamp in Locale.US, so the digits are ASCII and two calls in the
        // same millisecond get the same name.
        val imageFileName = "JPEG_$timeStamp.jpg"
        val storageDir = File(
            ResourceUtils.appContext.cacheDir, "uploads")
        if (!storageDir.exists()) {
            // mkdir is enough because the cache directory already exists.
            storageDir.mkdir()
        }
        return File(storageDir, imageFileName)
    }

    /**
     * Writes the bitmap to the file as JPEG.
     *
     * @param bitmap Image content to be compressed
     * @param file File to store the content in
     * @param imageQuality Image quality (0-100)
     */
    @Throws(IOException::class)
    fun compressToFile(bitmap: Bitmap, file: File, imageQuality: Int = 100) {
        // Сохраняем полученное изображение на телофон
        val out = FileOutputStream(file)
        // Quality runs from 0 to 100, and the default of 100 gives the largest file.
        bitmap.compress(Bitmap.CompressFormat.JPEG, imageQuality, out)
        out.flush()
        out.close()
    }

    /**
     * Creates a bitmap from a region of the source, optionally transformed by the matrix.
     *
     * @param x The x coordinate of the first pixel that will be in the
     * resulting bitmap.
     * @param y The y coordinate of the first pixel that will be in the
     * resulting bitmap.
     * @param width The number of pixels in each row of the resulting
     * bitmap.
     * @param height The number of rows in the resulting bitmap.
     * @param matrix Optional matrix to be applied to the pixels.
     * @param filter true if the source should be filtered.
     * @return A bitmap object.
     */
    fun cropBitmap(
        source: Bitmap,
        x: Int, y: Int,
        width: Int, height: Int,
        matrix: Matrix?,
        filter: Boolean): Bitmap =
        Bitmap.createBitmap(source, x, y, width, height, matrix, filter)

    /**
     * Doubles the sample size while both decoded dimensions stay at or above the requested ones,
     * which are the given size or, if [useScreenSize] is set, the screen size.
     */
    private fun calculateSampleSize(
            options: BitmapFactory.Options,
            requestedSize: Int,
            useScreenSize: Boolean = false): Int {
        val imageHeight = options.outHeight
        val imageWidth = options.outWidth
        val reqWidth = if (useScreenSize) DeviceUtils.getScreenSize().x else requestedSize
        val reqHeight = if (useScreenSize) DeviceUtils.getScreenSize().y else requestedSize
        var inSampleSize = 1
        // Doubles while both sides stay at or above the target. For 4000x3000 with 1000 it goes to
        // 2 and stops because a further doubling would give 3000/4 = 750 < 1000. An image no
        // larger than the target keeps 1.
        if (imageHeight > reqHeight || imageWidth > reqWidth) {
            while ((imageHeight / 2) / inSampleSize >= reqHeight && (imageWidth / 2) / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    /**
     * Decodes the image file subsampled to the requested size; on out of memory
     * it retries with a sample size based on the screen size.
     */
    fun decodeBitmap(path: String, requestedSize: Int): Bitmap {
        val options = BitmapFactory.Options()
        // The first pass reads only the bounds into options. The second decodes the pixels with
        // the computed sample size.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        options.inSampleSize = calculateSampleSize(options, requestedSize)
        options.inJustDecodeBounds = false
        return try {
            BitmapFactory.decodeFile(path, options)
        } catch (e: OutOfMemoryError) {
            // The retry reuses the bounds from the first pass, and a second out-of-memory error is
            // not caught.
            options.inSampleSize = calculateSampleSize(options, requestedSize, true)
            BitmapFactory.decodeFile(path, options)
        }
    }

    /**
     * Returns the rotation in degrees given by the EXIF orientation of the file.
     *
     * @param path The path of an existing file
     * @return rotation in degrees: 0, 90, 180 or 270
     */
    @Throws(IOException::class)
    fun readExifRotation(path: String): Int {
        val exif = ExifInterface(path)
        val orientationConstant = exif.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            ExifInterface.ORIENTATION_NORMAL
        )
        // A missing tag reads as ORIENTATION_NORMAL, and mirrored and transposed orientations also
        // give 0.
        return when (orientationConstant) {
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            else -> 0
        }
    }

    /**
     * The longer side becomes maxDimension and the other keeps the ratio: 4000x3000 with 1000
     * gives 1000x750. Squares take the height branch, and smaller images are scaled up.
     */
    fun scaleToMaxDimension(bitmap: Bitmap, maxDimension: Int): Bitmap {
        val rawHeight = bitmap.getHeight().toFloat()
        val rawWidth = bitmap.getWidth().toFloat()

        val ratio: Float
        if (rawWidth > rawHeight) {
            ratio = maxDimension / rawWidth
            val height = Math.round(rawHeight * ratio)
            // The input bitmap is recycled unless it is returned itself, so callers must use only the returned one.
            val scaledBitmap = Bitmap.createScaledBitmap(bitmap, maxDimension, height, false)
            /* delegate responsibility */
            if (scaledBitmap !== bitmap) bitmap.recycle()
            return scaledBitmap
        } else {
            ratio = maxDimension / rawHeight
            val width = Math.round(rawWidth * ratio)
            val scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, maxDimension, false)
            /* delegate responsibility */
            if (scaledBitmap !== bitmap) bitmap.recycle()
            return scaledBitmap
        }
    }

    /**
     * Rotates the image by the given degrees and mirrors it horizontally if requested.
     *
     * @param source The image received
     * @param degrees The degrees of rotation
     * @param flipHorizontal Flip horizontally if needed
     * @return the transformed image
     */
    fun rotateBitmap(source: Bitmap, degrees: Float, flipHorizontal: Boolean = false): Bitmap {
        val matrix = Matrix()
        // Rotation comes first, so the mirror applies to the rotated image. A rotation of 90 or
        // 270 swaps width and height.
        matrix.postRotate(degrees)
        if (flipHorizontal) {
            matrix.postScale(-1f, 1f)
        }

        // Filtering is on here, unlike in scaleToMaxDimension, and the source is not recycled.
        val result = Bitmap.createBitmap(
                source, 0, 0, source.width, source.height, matrix, true)

        return result
    }

}

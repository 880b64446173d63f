/*
 * Turns a captured camera JPEG into a cropped bitmap and a small saved thumbnail. cropImage chains
 * the steps in order: decodeScaledBitmap loads the file downsampled and rotated upright,
 * cropBitmap cuts out the viewport, createThumbnail shrinks the crop, and saveBitmap writes the
 * thumbnail as a JPEG. Decoding, cropping and thumbnailing run on the computation scheduler,
 * saving runs on io, and the result is delivered on the main thread. Each step recycles its input
 * only when it produced a distinct bitmap.
 */
package com.zenleza.mockup.ui.photo.camera.crop

import android.app.ActivityManager
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.ui.photo.camera.file.PhotoFile
import android.media.ExifInterface
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class PhotoFileProcessor : ImageCropper {

    /**
     * Front camera gets 270 whatever the orientation, the back camera 90 in portrait and 0
     * otherwise; the value drives both the dimension swap and the Matrix rotation.
     */
    private fun rotationDegrees(isFrontCamera: Boolean): Int {
        return when {
            isFrontCamera -> 270
            ResourceUtils.appContext().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT -> 90
            else -> 0
        }
    }

    /**
     * Returns a power of two. Example: height 2400, required 1000 loops 1, 2, 4 (600, 400 off); 2
     * gives 1200, only 200 off, so 2 is returned unless the device is low on RAM. With height 3000
     * the loop gives 4 (750, 250 off) against 2 (1500, 500 off), so 4 stays.
     */
    private fun computeSampleSize(height: Int, requiredHeight: Int): Int {
        var inSampleSize = 1
        val activityManager =
            ResourceUtils.appContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val isLowRamDevice = activityManager.isLowRamDevice

        while (height / inSampleSize > requiredHeight) {
            inSampleSize *= 2
        }
        // Take the smaller sample size when it lands closer to the required height
        if (!isLowRamDevice) {
            val suitableInSampleSize = max(inSampleSize / 2, 1)
            if ((abs(requiredHeight - height / inSampleSize)
                        >= abs(requiredHeight - height / suitableInSampleSize))
            ) {
                inSampleSize = suitableInSampleSize
            }
        }
        return inSampleSize
    }

    /**
     * Maps viewportRect from preview coordinates onto the bitmap: previewDstr is the bitmap fitted
     * to the preview's longer side, the viewport is centered on any axis where that fit overflows,
     * then everything is scaled by bitmap height over fitted height.
     */
    private fun cropBitmap(
        originalBitmap: Bitmap,
        previewRect: Rect,
        viewportRect: Rect
    ): Single<Bitmap> {
        return Single.fromCallable {
            val aspectRatio = originalBitmap.height / originalBitmap.width.toFloat()

            val srcr = Rect(viewportRect)

            val previewDstr = Rect()

            // Example: a 1500x2000 bitmap (ratio 1.333) in a portrait 1080x1920 preview gives
            // previewDstr 1440x1920.
            if (previewRect.height() > previewRect.width()) {
                previewDstr.bottom = previewRect.height()
                previewDstr.right = (previewRect.height() / aspectRatio).roundToInt()
            } else {
                previewDstr.right = previewRect.width()
                previewDstr.bottom = (previewRect.width() * aspectRatio).roundToInt()
            }

            // Center the crop rect if the scaled preview is not exactly the camera preview rect
            if (previewRect != previewDstr) {
                if (previewDstr.width() > previewRect.width()) {
                    srcr.left = (previewDstr.width() / 2f - viewportRect.width() / 2f).roundToInt()
                    srcr.right = srcr.left + viewportRect.width()
                }
                if (previewDstr.height() > previewRect.height()) {
                    srcr.top = previewDstr.height() / 2 - viewportRect.height() / 2
                    srcr.bottom = srcr.top + viewportRect.height()
                }
            }

            val dstr = srcr
            // Example: 2000 / 1920 ≈ 1.042, so 320..1120 becomes about 333..1167 in bitmap pixels.
            val scale = originalBitmap.height / previewDstr.height().toFloat()

            val mapper = RectF(dstr).apply {
                left *= scale
                top *= scale
                right *= scale
                bottom *= scale
            }

            val maxSize = Rect()
            // roundOut floors left and top and ceils right and bottom, so the crop never shrinks
            // below the scaled rect.
            mapper.roundOut(maxSize)

            // A rect reaching past the bitmap edges makes createBitmap throw, which takes the
            // error path below.
            Bitmap.createBitmap(
                originalBitmap,
                maxSize.left,
                maxSize.top,
                maxSize.width(),
                maxSize.height()
            ).also {
                // The original is recycled only when the crop succeeds with a new bitmap; on
                // failure it is logged and returned uncropped.
                if (it !== originalBitmap) {
                    originalBitmap.recycle()
                }
            }

        }.onErrorReturn {
            LogDispatcher.logMessage(it)
            originalBitmap
        }
    }

    /**
     * Divides both sides by one factor so the shorter side comes out at 50dp in pixels; with 50dp
     * = 150px, a 1440x1920 crop gives scale 9.6 and 150x200. On failure the input itself comes
     * back, hence the identity check in cropImage.
     */
    private fun createThumbnail(originalBitmap: Bitmap): Single<Bitmap> {
        return Single.fromCallable {
            val thumbSize = ResourceUtils.dpToPx(50)
            val shortSize = min(originalBitmap.width, originalBitmap.height)
            val scale = shortSize / thumbSize.toFloat()

            val width = (originalBitmap.width / scale).roundToInt()
            val height = (originalBitmap.height / scale).roundToInt()

            Bitmap.createScaledBitmap(
                originalBitmap,
                width,
                height,
                false
            )
        }.onErrorReturn {
            LogDispatcher.logMessage(it)
            originalBitmap
        }
    }

    /**
     * The first decode reads bounds only, so no full-size image is decoded before the sample size
     * is known. Errors here are not caught and fail the whole cropImage chain.
     */
    private fun decodeScaledBitmap(file: File, previewRect: Rect, isFrontCamera: Boolean = false): Single<Bitmap> {
        return Single.fromCallable {
            val rotationDegrees = rotationDegrees(isFrontCamera)

            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }

            BitmapFactory.decodeFile(file.absolutePath, options)

            // For 90 or 270 the stored landscape dimensions are swapped so the sample size is
            // measured against the displayed height.
            val (imageWidth, imageHeight) =
                if (rotationDegrees == 0) {
                    options.run { outWidth to outHeight }
                } else { // for portrait. camera image size is landscape, but shown portrait
                    options.run { outHeight to outWidth }
                }

            options.apply {
                inJustDecodeBounds = false
                inSampleSize = computeSampleSize(imageHeight, previewRect.height())
            }
            LogDispatcher.logThrowable("inSampleSize = ${options.inSampleSize}")

            BitmapFactory.decodeFile(
                file.absolutePath,
                options
            ).run {

                val matrix = Matrix()

                // postScale applies after the rotation, so the front-camera image is mirrored
                // horizontally once already upright.
                val angle = rotationDegrees(isFrontCamera).toFloat()
                matrix.postRotate(angle)

                if (isFrontCamera) {
                    matrix.postScale(-1f, 1f)
                }

                val rotatedBitmap = Bitmap.createBitmap(
                    this,
                    0,
                    0,
                    this.width,
                    this.height,
                    matrix,
                    false
                )
                rotatedBitmap
            }
        }
    }

    /**
     * Writes a quality-100 JPEG into a new file; use closes the stream before ExifInterface
     * reopens the file by path.
     */
    private fun saveBitmap(croppedBitmap: Bitmap, recycle: Boolean = true): Single<File> {
        return Single.fromCallable {
            val file = PhotoFileManager.createImageFile()

            FileOutputStream(file).buffered().use {
                croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                it.flush()
            }

            val oldExif = ExifInterface(file.path)

            // 1 is the normal EXIF orientation
            oldExif.setAttribute("Orientation", 1.toString())

            // The pixels were already rotated, so the rewritten tag keeps viewers from rotating
            // them again.
            oldExif.saveAttributes()

            if (recycle) {
                croppedBitmap.recycle()
            }

            file
        }
    }

    /**
     * No camera flag is passed, so decoding rotates by 90 or 0 by orientation. Only the thumbnail
     * is written to disk; the returned PhotoFile copy gains its path.
     */
    override fun cropImage(
        file: File,
        previewRect: Rect,
        viewportRect: Rect
    ): Single<Pair<Bitmap, PhotoFile>> {

        // Single.just builds the PhotoFile at once on the calling thread; subscribeOn moves only
        // the decode, crop and thumbnail steps.
        return Single.just(PhotoFile(file.absolutePath))
            .subscribeOn(Schedulers.computation())
            .flatMap { photoFile ->

                decodeScaledBitmap(file, previewRect)
                    .flatMap { bitmap ->
                        cropBitmap(bitmap, previewRect, viewportRect)
                    }
                    .flatMap { croppedBitmap ->
                        createThumbnail(croppedBitmap).map { thumbnail ->
                            Triple(croppedBitmap, thumbnail, photoFile)
                        }
                    }
            }
            .observeOn(Schedulers.io())
            .flatMap { (croppedBitmap, thumbnail, photoFile) ->
                // A thumbnail that is the cropped bitmap itself is still returned, so it is not recycled.
                saveBitmap(thumbnail, recycle = thumbnail !== croppedBitmap).map {
                    // The cropped bitmap is returned unrecycled, so the caller owns it.
                    croppedBitmap to photoFile.copy(
                        thumbnailFilePath = it.absolutePath
                    )
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
    }
}

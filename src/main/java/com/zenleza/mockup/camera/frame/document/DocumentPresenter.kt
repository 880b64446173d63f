/*
 * Turns a camera shot into a cropped document image and hands it to the next screen. onCreate
 * reads the document type, subtype and photo side from the shared scope, and they must be set
 * before isReady, onRestoreState or showCropArea run. showCropArea runs createDocumentFile on an
 * IO thread. Then, on the main thread, it stores both paths in a child scope and passes that
 * scope's id to the navigator. A null path or any failure shows a generic error snackbar.
 */
package com.zenleza.mockup.camera.frame.document

import android.graphics.Rect
import android.os.Bundle
import com.zenleza.mockup.base.BasePresenter
import com.zenleza.mockup.camera.R
import com.zenleza.mockup.core.domain.model.common.DocumentPhotoType
import com.zenleza.mockup.core.domain.model.common.DocumentType
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.format.ImageUtils
import com.zenleza.mockup.payment.enrollment.document.DocumentType as SubType
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.createScope
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File

internal class DocumentPresenter(
    private val view: DocumentView,
    private val navigator: StateRestorableView,
    private val scope: Scope
) : BasePresenter(),
    CropView {

    private lateinit var documentType: DocumentType

    private lateinit var documentSubType: SubType

    private lateinit var documentFileType: DocumentPhotoType

    /**
     * Each token's toString gives its type's name, used as the key for scope lookups.
     */
    class DocumentTypeToken : TypeToken<DocumentType>()

    class DocumentSubTypeToken : TypeToken<SubType>()

    class DocumentFileTypeToken : TypeToken<DocumentPhotoType>()

    class StringTypeToken : TypeToken<String>()

    /**
     * True only for a front-side photo of one of the three passport subtypes; any other subtype or
     * side gives false. The same value reaches createDocumentFile as isPassportFront.
     */
    override fun isReady() =
        when (documentSubType) {
            SubType.PASSPORT,
            SubType.INTERNATIONAL_PASSPORT,
            SubType.REGISTRATION_PASSPORT ->
                documentFileType == DocumentPhotoType.FRONT_SIDE
            else ->
                false
        }

    private fun createDocumentFile(
        path: String,
        isLandscape: Boolean,
        width: Int,
        height: Int,
        rectDocument: Rect,
        isPassportFront: Boolean
    ): File {
        val maxDim = rectDocument.width()
        val imageUtils = ImageUtils()
        val sourceBitmap = imageUtils.decodeBitmap(path, maxDim)

        // Landscape shots turn 90 degrees; others turn 270 degrees and are mirrored horizontally.
        var bitmap = if (isLandscape) {
            imageUtils.rotateBitmap(
                source = sourceBitmap,
                degrees = 90f
            )
        } else {
            imageUtils.rotateBitmap(
                source = sourceBitmap,
                degrees = 270f,
                flipHorizontal = true
            )
        }

        // Переводим координаты рамки из координат экрана в координаты изображения
        val scaleWidth = width.toFloat() / bitmap.width

        val scaleHeight = height.toFloat() / bitmap.height

        // Takes the larger factor, so the image fills the screen and overflow is split evenly as a
        // gap. Example: screen 1080x1920 and bitmap 1500x2000 give 0.72 and 0.96, so scale is
        // 0.96, the scaled image is 1440x1920, widthGap is 180 and heightGap is 0.
        val scale = scaleWidth.coerceAtLeast(scaleHeight)

        val scaledWidth = bitmap.width * scale

        val scaledHeight = bitmap.height * scale

        // Both factors equal 1/scale and map screen pixels back to bitmap pixels; in the example a
        // frame left of 100 maps to about (100 + 180) * 1.042 = 291.
        val widthScale = bitmap.width / scaledWidth

        val heightScale = bitmap.height / scaledHeight

        val widthGap = if (scaledWidth > width) (scaledWidth - width).div(2).toInt() else 0

        val heightGap = if (scaledHeight > height) (scaledHeight - height).div(2).toInt() else 0

        // The crop is inset by this width on every side, so its width and height shrink by twice
        // it.
        val strokeWidth = ResourceUtils.getResources().getDimensionPixelSize(R.dimen.dp_3)

        val croppedBitmap = imageUtils.cropBitmap(
            source = bitmap,
            x = ((rectDocument.left + widthGap) * widthScale).toInt() + strokeWidth,
            y = ((rectDocument.top + heightGap) * heightScale).toInt() + strokeWidth,
            width = (rectDocument.width() * widthScale).toInt() - 2 * strokeWidth,
            height = (rectDocument.height() * heightScale).toInt() - 2 * strokeWidth,
            matrix = null,
            filter = false
        )
        sourceBitmap.recycle()
        bitmap.recycle()
        bitmap = croppedBitmap

        val configuredBitmap = imageUtils.rotateBitmap(
            source = bitmap,
            degrees = when {
                // Passport fronts and any non-identity document keep their orientation; other
                // identity document photos turn by -90 degrees.
                isPassportFront || documentType != DocumentType.IDENTITY_DOCUMENT -> 0f
                else -> -90f
            }
        )

        bitmap.recycle()
        bitmap = configuredBitmap

        val documentFile = imageUtils.saveBitmapToFile(
            bitmap = bitmap,
            fileName = "document_$documentType" + '_' + "$documentFileType" + ".jpg"
        )

        bitmap.recycle()

        return documentFile
    }

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)

        // requireNotNull throws if the scope lacks a value; these lateinit fields must be set here
        // before any other method reads them.
        documentType = requireNotNull(scope.getValue(DocumentTypeToken().toString())) as DocumentType

        documentSubType = requireNotNull(scope.getValue(DocumentSubTypeToken().toString())) as SubType

        documentFileType = requireNotNull(scope.getValue(DocumentFileTypeToken().toString())) as DocumentPhotoType
    }

    override fun onRestoreState(savedState: Bundle?) {
        super.onRestoreState(savedState)

        view.showDocument(documentFileType, documentType, isReady())
    }

    override fun showCropArea(path: String?, isLandscape: Boolean, width: Int, height: Int, rectDocument: Rect) {
        if (path == null) {
            view.showSnackbar(ResourceUtils.getString(R.string.error_common_unknown))

            return
        }

        Single.defer {
            Single.just(createDocumentFile(path, isLandscape, width, height, rectDocument, isReady()))
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { file ->
                    val subScope = createScope(parentId = scope.id.key) {
                        // The next screen gets the original and cropped paths joined by a pipe,
                        // under the String token's key.
                        setValue(StringTypeToken().toString(), "$path|${file.absolutePath}")
                    }

                    navigator.restoreState(subScope.id.toBundle())
                },

                { view.showSnackbar(ResourceUtils.getString(R.string.error_common_unknown)) }
            )
            .addTo(lifecycleDisposables)
    }
}

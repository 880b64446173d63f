/*
 * Actions the address-proof camera view model handles: a captured shot with its preview and
 * viewport rectangles, deleting or viewing a photo, batch processing, cancel, upload and close.
 */
package com.zenleza.mockup.verification.addressproof.camera

import android.graphics.Rect
import com.zenleza.mockup.ui.photo.camera.file.PhotoFile
import java.io.File

internal sealed class CameraAction {
    class PhotoTaken(val file: File, val previewRect: Rect, val viewportRect: Rect) : CameraAction()
    class DeletePhoto(val file: PhotoFile) : CameraAction()
    class ViewPhoto(val path: String) : CameraAction()
    object ProcessAll : CameraAction()
    object Cancel : CameraAction()
    object Upload : CameraAction()
    object Close : CameraAction()
}

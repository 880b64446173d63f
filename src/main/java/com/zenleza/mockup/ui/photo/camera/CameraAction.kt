/*
 * Sealed set of user intents the camera screen sends to CameraViewModel; handleAction maps each
 * one to a handler, and only the three classes carry data.
 */
package com.zenleza.mockup.ui.photo.camera

import android.graphics.Rect
import com.zenleza.mockup.ui.photo.camera.file.PhotoFile
import java.io.File

internal sealed class CameraAction {
    class ProcessPhotoAction(
        val file: File,
        val previewRect: Rect,
        val viewportRect: Rect
    ) : CameraAction()

    class DeletePhotoAction(val file: PhotoFile) : CameraAction()

    class OpenViewerAction(val path: String) : CameraAction()

    object ResetAction : CameraAction()

    object DiscardAllAction : CameraAction()

    object UploadAction : CameraAction()

    object BackAction : CameraAction()
}

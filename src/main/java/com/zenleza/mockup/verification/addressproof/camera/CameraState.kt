/*
 * View states posted by the camera view model: a photo list snapshot, limit reached, more photos
 * needed, or dismissal.
 */
package com.zenleza.mockup.verification.addressproof.camera

import com.zenleza.mockup.mvp.arch.state.Stateful
import com.zenleza.mockup.ui.photo.camera.file.PhotoFile

sealed class CameraState : Stateful {
    class ShowPhotos(val files: List<PhotoFile>) : CameraState()
    object Ready : CameraState()
    object Dismiss : CameraState()
    object MoreNeeded : CameraState()
}

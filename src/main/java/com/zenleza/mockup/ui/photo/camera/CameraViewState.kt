/*
 * States CameraViewModel posts: CanAdd below five photos, LimitReached at five or more,
 * PhotosLoaded with a list copy, and Idle on reset.
 */
package com.zenleza.mockup.ui.photo.camera

import com.zenleza.mockup.mvp.arch.state.Stateful
import com.zenleza.mockup.ui.photo.camera.file.PhotoFile

sealed class CameraViewState : Stateful {
    object CanAddPhotosState : CameraViewState()
    object LimitReachedState : CameraViewState()
    class PhotosLoadedState(val files: List<PhotoFile>) : CameraViewState()
    object IdleState : CameraViewState()
}

package com.zenleza.mockup.ui.photo.accept

import android.graphics.Bitmap
import com.zenleza.mockup.mvp.arch.state.Stateful

/**
 * Update model
 */
sealed class PhotoAcceptUpdate : Stateful {
    /**
     * Bitmap update
     *
     * @property bitmap photo to show
     */
    class BitmapUpdate(val bitmap: Bitmap) : PhotoAcceptUpdate()
}

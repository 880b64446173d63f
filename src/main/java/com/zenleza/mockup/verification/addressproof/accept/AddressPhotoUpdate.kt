package com.zenleza.mockup.verification.addressproof.accept

import android.graphics.Bitmap
import com.zenleza.mockup.mvp.arch.state.Stateful

/**
 * PhotoLoaded carries the scoped bitmap that the view model recycles on release, so it must not outlive
 * release.
 */
sealed class AddressPhotoUpdate : Stateful {
    class PhotoLoaded(val bitmap: Bitmap) : AddressPhotoUpdate()
}

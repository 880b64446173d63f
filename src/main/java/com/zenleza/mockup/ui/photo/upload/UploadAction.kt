/*
 * Actions the upload screen sends to its view model; Retry is the only one.
 */
package com.zenleza.mockup.ui.photo.upload

sealed class UploadAction {
    object Retry : UploadAction()
}

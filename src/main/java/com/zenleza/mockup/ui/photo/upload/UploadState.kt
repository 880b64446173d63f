/*
 * The three states the upload screen renders: progress as current of total, failure and success.
 */
package com.zenleza.mockup.ui.photo.upload

import com.zenleza.mockup.mvp.arch.state.Stateful

sealed class UploadState : Stateful {
    class Progress(val total: Long, val current: Long) : UploadState()
    object Failed : UploadState()
    object Success : UploadState()
}

/*
 * Models an upload as idle, finished, or named with a first and last name.
 */
package com.zenleza.mockup.model.transfer

sealed class UploadState {
    object Idle : UploadState()
    class Named(
        val firstName: String,
        val lastName: String
    ) : UploadState()
    object Finished : UploadState()
}

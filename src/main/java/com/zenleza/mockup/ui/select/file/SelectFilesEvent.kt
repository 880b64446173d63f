/*
 * Actions the select-files screen sends to its view model: accepting the attachment list, a
 * granted storage permission, a tapped image, a forwarded activity result, or no viewer app.
 */
package com.zenleza.mockup.ui.select.file

import android.content.Intent
import com.zenleza.mockup.model.FileSource
import java.io.File

sealed class SelectFilesEvent {
    class AcceptDocuments(val documents: List<FileSource>) : SelectFilesEvent()
    object PermissionGranted : SelectFilesEvent()
    class FileSelected(val file: File) : SelectFilesEvent()
    class ActivityResult(
        val requestCode: Int,
        val resultCode: Int,
        val data: Intent?
    ) : SelectFilesEvent()
    object NoAppToOpen : SelectFilesEvent()
}

/*
 * Each subclass is one view event that AddressDocumentsViewModel.handleAction dispatches on. The
 * object cases carry no data, and the others carry a file, a picker result or the chosen files.
 */
package com.zenleza.mockup.verification.addressproof.documents

import android.content.Intent
import com.zenleza.mockup.model.FileSource
import java.io.File

/**
 * Actions coming from View
 */
internal sealed class DocumentAction {
    class ViewPhotoAction(val file: File) : DocumentAction()
    class ActivityResultAction(val requestCode: Int, val resultCode: Int, val data: Intent?) : DocumentAction()
    object AppNotFoundAction : DocumentAction()
    class UploadDocumentsAction(val documents: List<FileSource>) : DocumentAction()
    object LoadingAction : DocumentAction()
}

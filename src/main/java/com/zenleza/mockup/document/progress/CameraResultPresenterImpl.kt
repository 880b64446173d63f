/*
 * Reads the document type, subtype, photo side and photo paths that an earlier step left in the
 * shared scope, then has the view display the photo. It also turns the view's three callbacks into
 * navigation. onRestoreState must run before any callback, since all of them read lateinit fields
 * that it fills. The confirm path stores the original photo path in the service locator before
 * closing, so the next screen can pick it up.
 */
package com.zenleza.mockup.document.progress

import android.os.Bundle
import com.zenleza.mockup.base.BasePresenter
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.domain.model.common.DocumentPhotoType
import com.zenleza.mockup.core.domain.model.common.DocumentType
import com.zenleza.mockup.payment.enrollment.document.DocumentType as DocumentSubType
import com.zenleza.mockup.scope.Scope
import com.google.gson.reflect.TypeToken

internal class CameraResultPresenterImpl(
    private val view: EditorView,
    private val navigator: ScanView,
    private val scope: Scope,
    private val dataRepository: ServiceLocator
) : BasePresenter(), ScanNavigator {

    // Scope values are stored under the string form of their type token
    private class DocumentTypeToken : TypeToken<DocumentType>()
    /**
     * The aliased DocumentSubType is a different class from DocumentType, so its key string
     * differs.
     */
    private class DocumentSubTypeToken : TypeToken<DocumentSubType>()
    private class DocumentFileTypeToken : TypeToken<DocumentPhotoType>()
    private class PicturePathToken : TypeToken<String>()

    private lateinit var documentType: DocumentType
    private lateinit var documentSubType: DocumentSubType
    private lateinit var documentFileType: DocumentPhotoType
    private lateinit var picturePath: String
    private lateinit var pictureOriginalPath: String

    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)

        // requireNotNull throws IllegalArgumentException when an entry is missing, and the cast
        // throws if the stored value has another type.
        documentType = requireNotNull(scope.get(DocumentTypeToken().toString())) as DocumentType
        documentSubType = requireNotNull(scope.get(DocumentSubTypeToken().toString())) as DocumentSubType
        documentFileType = requireNotNull(scope.get(DocumentFileTypeToken().toString())) as DocumentPhotoType

        // Stored as "originalPath|path"
        val pathString = (requireNotNull(scope.get(PicturePathToken().toString())) as String).split("|")
        // For "a|b" the original path is "a" and the shown path is "b". With no separator both get
        // the whole string, and with extra separators the middle parts are dropped.
        pictureOriginalPath = pathString.first()
        picturePath = pathString.last()

        view.openEditor(picturePath, documentType, documentFileType, documentSubType)
    }

    override fun onRetry() {
        // The original path, not the displayed one, is handed on before navigator.close leaves the
        // screen.
        dataRepository.bind(ServiceLocator.photoPathKey, pictureOriginalPath)
        navigator.close()
    }

    override fun hideLoader() {
        view.showDocumentInfo(documentType, documentFileType)
    }

    override fun dismissDialog() {
        navigator.reset()
    }
}

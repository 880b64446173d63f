/*
 * Moves the user on through the document flow. onContinue calls the router's backTo(null) and then
 * opens the document list. openCamera stores the chosen document type, sub-type and photo type in
 * a new scope and opens the document page, passing only that scope's id as its arguments.
 */
package com.zenleza.mockup.document.editor

import androidx.fragment.app.Fragment
import com.zenleza.mockup.base.NavigationDelegate
import com.zenleza.mockup.core.domain.model.common.DocumentPhotoType
import com.zenleza.mockup.core.domain.model.common.DocumentType
import com.zenleza.mockup.document.factory.DocumentListFragmentFactory
import com.zenleza.mockup.document.factory.DocumentPageFactory
import com.zenleza.mockup.scope.createScope
import com.google.gson.reflect.TypeToken

class DocumentTypePresenter(fragment: Fragment) : NavigationDelegate(fragment), CameraView2 {

    override fun onContinue() {
        // Runs before navigateTo, so the list is opened after the router has gone back.
        activityRouter.backTo(null)
        activityRouter.navigateTo(DocumentListFragmentFactory())
    }

    override fun openCamera(
        documentType: DocumentType,
        documentSubType: com.zenleza.mockup.payment.enrollment.document.DocumentType,
        documentFileType: DocumentPhotoType
    ) {
        // Each value is keyed by its TypeToken string, so a reader must build the same TypeToken
        // to find it; the two DocumentType classes are in different packages and so get different
        // keys.
        val scope = createScope {

            documentType?.let {
                put(object : TypeToken<DocumentType>() {}.toString(), it)
            }

            documentSubType?.let {
                put(object : TypeToken<com.zenleza.mockup.payment.enrollment.document.DocumentType>() {}.toString(), it)
            }

            documentFileType?.let {
                put(object : TypeToken<DocumentPhotoType>() {}.toString(), it)
            }
        }

        activityRouter.navigateTo(DocumentPageFactory(scope.id.toBundle()))
    }
}

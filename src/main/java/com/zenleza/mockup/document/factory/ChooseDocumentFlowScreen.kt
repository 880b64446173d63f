/*
 * Screen that, when opened, creates an EditorFragment whose arguments are the bundle passed in,
 * which may be null.
 */
package com.zenleza.mockup.document.factory

import android.os.Bundle
import com.zenleza.mockup.navigation3.AccessControlledDialog
import com.zenleza.mockup.document.editor.EditorFragment

class ChooseDocumentFlowScreen(private val bundle: Bundle? = null) : AccessControlledDialog() {
    override fun getFragment(): EditorFragment {
        return EditorFragment().apply {
            arguments = bundle
        }
    }
}

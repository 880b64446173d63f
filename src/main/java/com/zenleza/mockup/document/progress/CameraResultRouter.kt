package com.zenleza.mockup.document.progress

import androidx.fragment.app.Fragment
import com.zenleza.mockup.base.NavigationDelegate
import com.zenleza.mockup.document.factory.ChooseDocumentFlowScreen

/**
 * close() goes back to the document's form (which takes the photo's path); reset() goes back one screen.
 */
class CameraResultRouter(fragment: Fragment) : NavigationDelegate(fragment), ScanView {

    override fun close() {
        router.backTo(ChooseDocumentFlowScreen())
    }

    override fun reset() {
        router.exit()
    }
}

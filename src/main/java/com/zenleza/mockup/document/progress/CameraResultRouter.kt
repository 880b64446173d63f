package com.zenleza.mockup.document.progress

import androidx.fragment.app.Fragment
import com.zenleza.mockup.base.NavigationDelegate
import com.zenleza.mockup.document.factory.ChooseDocumentFlowScreen

/**
 * close() restarts at document choice; reset() goes back one screen.
 */
class CameraResultRouter(fragment: Fragment) : NavigationDelegate(fragment), ScanView {

    override fun close() {
        router.navigateTo(ChooseDocumentFlowScreen())
    }

    override fun reset() {
        router.exit()
    }
}

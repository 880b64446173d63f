/*
 * Opens the document choice screen: when asked to restore state, it passes the given bundle
 * straight to the router inside a ChooseDocumentScreen.
 */
package com.zenleza.mockup.camera.frame.document

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenleza.mockup.base.NavigationDelegate
import com.zenleza.mockup.document.factory.ChooseDocumentScreen

internal class BundleResultFragment(fragment: Fragment) : NavigationDelegate(fragment), StateRestorableView {
    override fun restoreState(bundle: Bundle) {
        router.navigateTo(ChooseDocumentScreen(bundle))
    }
}

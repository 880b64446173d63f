/*
 * Cicerone screen that creates a ScanFragment and hands it the required bundle as its arguments
 * when navigated to.
 */
package com.zenleza.mockup.document.factory

import android.os.Bundle
import com.zenleza.mockup.document.progress.ScanFragment

class ChooseDocumentScreen(private val bundle: Bundle) : ru.terrakok.cicerone.android.support.SupportAppScreen() {
    override fun getFragment(): ScanFragment {
        return ScanFragment().apply {
            arguments = bundle
        }
    }
}

/*
 * Implements PagesRestorable by navigating the activity router to ChooseDocumentFlowScreen, which
 * passes the bundle on as EditorFragment arguments.
 */
package com.zenleza.mockup.document.pages

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenleza.mockup.base.NavigationDelegate
import com.zenleza.mockup.document.factory.ChooseDocumentFlowScreen

class ChooseDocumentRouter(fragment: Fragment) : NavigationDelegate(fragment), PagesRestorable {
    override fun restoreState(bundle: Bundle) {
        activityRouter.navigateTo(ChooseDocumentFlowScreen(bundle))
    }
}

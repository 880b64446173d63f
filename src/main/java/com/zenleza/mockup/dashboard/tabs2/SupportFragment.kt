/*
 * Support tab fragment: on first view creation it makes the tab's navigator open the support
 * screen.
 */
package com.zenleza.mockup.dashboard.tabs2

import android.os.Bundle
import android.view.View
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.dashboard.tabs.BaseNavigationFragment

class SupportFragment : BaseNavigationFragment() {

    override fun onFirstViewCreated(view: View, bundle: Bundle?) {
        navigator.navigateTo(createScreen(ScreenType.SUPPORT))
    }

}

/*
 * Makes the TRANSACTION screen the tab's sole root the first time its view is created; no
 * arguments or scope are read.
 */
package com.zenleza.mockup.navigation2

import android.os.Bundle
import android.view.View
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.dashboard.tabs.BaseNavigationFragment

class TransactionNavFragment : BaseNavigationFragment() {

    override fun onFirstViewCreated(view: View, savedInstanceState: Bundle?) {
        navigator.newRootScreen(createScreen(ScreenType.TRANSACTION))
    }

}

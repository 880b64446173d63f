/*
 * Declares a navigation fragment that takes no action when its view is first created.
 */
package com.zenleza.mockup.dashboard.tabs2

import android.os.Bundle
import android.view.View
import com.zenleza.mockup.dashboard.tabs.BaseNavigationFragment

class TransferOutEmptyFragment : BaseNavigationFragment() {
    override fun onFirstViewCreated(view: View, savedInstanceState: Bundle?) {
    }
}

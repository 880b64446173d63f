/*
 * Closes the card unblock screen by exiting through the fragment router inherited from
 * NavigationDelegate.
 */
package com.zenleza.mockup.card.unblock

import androidx.fragment.app.Fragment
import com.zenleza.mockup.base.NavigationDelegate

class CardUnblockNavigator(fragment: Fragment) : NavigationDelegate(fragment) {

    fun close() {
        fragmentRouter.exit()
    }
}

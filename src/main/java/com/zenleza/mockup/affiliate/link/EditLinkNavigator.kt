/*
 * Closes the edit-link screen by calling exit on the fragment router.
 */
package com.zenleza.mockup.affiliate.link

import androidx.fragment.app.Fragment
import com.zenleza.mockup.base.NavigationDelegate

class EditLinkNavigator(fragment: Fragment) : NavigationDelegate(fragment) {
    fun close() {
        fragmentRouter.exit()
    }
}

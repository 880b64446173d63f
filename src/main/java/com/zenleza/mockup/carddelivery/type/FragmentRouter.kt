/*
 * Lets the delivery screen go back by calling exit on the fragment's router.
 */
package com.zenleza.mockup.carddelivery.type

import androidx.fragment.app.Fragment
import com.zenleza.mockup.base.NavigationDelegate

class FragmentRouter(fragment: Fragment) : NavigationDelegate(), ShippingCallbacks {
    init {
        setFragment(fragment)
    }

    override fun goBack() {
        fragmentRouter.exit()
    }
}

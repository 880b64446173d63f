/*
 * Sends back navigation to the parent fragment's RouterHolder navigator, which is looked up lazily
 * on the first goBack call.
 */
package com.zenleza.mockup.e1.navigation

import androidx.fragment.app.Fragment
import com.zenleza.mockup.mvp.navigation.RouterHolder

internal class FragmentNavigator(fragment: Fragment) : Navigator {

    private val router by lazy { (fragment.parentFragment as RouterHolder).navigator }

    override fun goBack() {
        router.exit()
    }
}

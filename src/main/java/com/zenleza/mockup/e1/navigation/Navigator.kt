/*
 * Declares back navigation, with a factory that builds the fragment-backed FragmentNavigator.
 */
package com.zenleza.mockup.e1.navigation

import androidx.fragment.app.Fragment

interface Navigator {

    companion object FACTORY {

        fun create(fragment: Fragment): Navigator = FragmentNavigator(fragment)
    }

    fun goBack()
}

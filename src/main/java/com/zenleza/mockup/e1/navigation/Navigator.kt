package com.zenleza.mockup.e1.navigation

import androidx.fragment.app.Fragment

interface Navigator {

    companion object {

        /**
         * The only implementation; goBack routes through the parent fragment.
         */
        fun create(fragment: Fragment): Navigator = FragmentNavigator(fragment)
    }

    fun goBack()
}

/*
 * Navigation delegate bound to one fragment, also used as the card-selection view.
 */
package com.zenleza.mockup.cardselection

import androidx.fragment.app.Fragment
import com.zenleza.mockup.base.NavigationDelegate

class FragmentScope(fragment: Fragment) : NavigationDelegate(), CardSelectionView {

    init {
        setFragment(fragment)
    }
}

/*
 * close() is done by calling exit() on whatever toBase() returns.
 */
package com.zenleza.mockup.support.ticketchat

import androidx.fragment.app.Fragment

class FragmentCloser(fragment: Fragment) : BaseFragmentPresenter(fragment) {
    override fun close() {
        toBase().exit()
    }
}

package com.zenleza.mockup.support.ticketchat

import androidx.fragment.app.Fragment
import com.zenleza.mockup.base.NavigationDelegate
import ru.terrakok.cicerone.Router

/**
 * Navigation of a chat screen: each screen says how it closes; toBase() is the router of the
 * screen's own container.
 */
abstract class BaseFragmentPresenter(fragment: Fragment) : NavigationDelegate(fragment) {

    abstract fun close()

    fun toBase(): Router = fragmentRouter
}

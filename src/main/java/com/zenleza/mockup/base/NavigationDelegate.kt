package com.zenleza.mockup.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.zenleza.mockup.navigation3.ScreenNavigatorHolder
import com.zenleza.mockup.contracts.ActivityStarter
import com.zenleza.mockup.contracts.SizeProvider
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.logging.LogDispatcher
import ru.terrakok.cicerone.Router

/**
 * ScreenPresenter that holds a fragment and activity and answers back presses through registered
 * listeners.
 */
open class NavigationDelegate() : ScreenPresenter {

    constructor(fragment: Fragment) : this() {
        this.fragment = fragment
    }

    private var cachedActivity: FragmentActivity? = null
    private fun findRouterInParents(fragment: Fragment?): Router {
        val parent = fragment?.parentFragment

        // The nearest parent fragment that holds a navigator wins; with none, the activity's
        // router is used.
        return parent?.let {
            (it as? ScreenNavigatorHolder)?.navigator ?: findRouterInParents(it)
        }
            ?: router
    }

    val router: Router by lazy {
        (activity as? ScreenNavigatorHolder)?.navigator ?:
            throw IllegalStateException("Activity must implement RouterHolder")
    }

    // The cached activity takes precedence over the fragment's current one.
    protected val activity: FragmentActivity?
        get() = cachedActivity ?: fragment?.activity

    // Router of the nearest parent fragment holding one, else the activity's router
    open val parentRouter: Router by lazy { findRouterInParents(fragment) }

    /** The router of the screen's own container, as most navigators name it. */
    val fragmentRouter: Router
        get() = parentRouter

    /** The activity's router. */
    val activityRouter: Router
        get() = router
    protected val activityStarter by lazy {
        DependencyLocator.resolve<ActivityStarter>(ActivityStarter::class.java, null, null)
    }
    protected val sizeProvider by lazy { DependencyLocator.resolve<SizeProvider>(SizeProvider::class.java, null, null) }

    private val listeners = mutableListOf<ScreenPresenter.BackPressListener>()

    protected var fragment: Fragment? = null
        private set

    /** For the navigators made with no fragment, which hand it in from their init. */
    fun setFragment(fragment: Fragment) {
        this.fragment = fragment
    }

    override fun onBackPressed(): Boolean {
        // Stops at the first listener returning true; with no listeners it returns false.
        return listeners.any { it.onBackPressed() }
    }

    override fun onDestroy() {
        LogDispatcher.instance.logThrowable("onDestroy()")

        listeners.clear()
        // Drops the references, so activity is null from here on.
        fragment = null
        cachedActivity = null
    }

    override fun finishActivity() {
        cachedActivity = activity

        // With no activity to act on, this only logs.
        if (cachedActivity == null) {
            LogDispatcher.instance.logMessage("Activity is null")
            return
        }

        cachedActivity?.finish()

    }

}

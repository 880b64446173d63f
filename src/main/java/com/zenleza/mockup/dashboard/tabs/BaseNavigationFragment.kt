/*
 * Hosts a nested Cicerone navigation chain inside a single FragmentContainerView with id
 * R.id.container. The router comes from a CiceroneViewModel kept in this fragment's own
 * viewModelStore, so it outlives view and configuration recreation. The CommandNavigator is
 * attached only between onResume and onPause. Back presses, activity results and permission
 * results go to whichever child currently fills the container. Subclasses add their first screen
 * in onFirstViewCreated, which a saved flag limits to one call across restores.
 */
package com.zenleza.mockup.dashboard.tabs

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.base.BackPressHandler
import com.zenleza.mockup.base.BaseFragment
import com.zenleza.mockup.navigation3.CiceroneViewModel
import com.zenleza.mockup.navigation3.CommandNavigator
import com.zenleza.mockup.navigation3.ScreenNavigatorHolder
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.resources.R
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType

abstract class BaseNavigationFragment : BaseFragment(), ScreenNavigatorHolder, BackPressHandler {

    override val navigator: ru.terrakok.cicerone.Router
        get() = cicerone.router

    /**
     * Scoped to this fragment's store rather than the activity's, so each subclass instance gets
     * its own Cicerone and router.
     */
    private val cicerone: ru.terrakok.cicerone.Cicerone<ru.terrakok.cicerone.Router> by lazy {
        ViewModelProvider(viewModelStore, ViewModelProvider.NewInstanceFactory()).get(CiceroneViewModel::class.java).cicerone
    }

    private val containerNavigator: CommandNavigator by lazy { CommandNavigator(this, R.id.container) }

    private val screenRouter: ScreenFactory by lazy { DependencyLocator.resolve(ScreenFactory::class.java, null, null) }

    /**
     * Saved in onSaveInstanceState, so a restored fragment does not add its first screen again
     * over the children the fragment manager restores.
     */
    private var viewCreatedFirstTime = true

    /**
     * Exits the nested chain if its back stack is not empty; returns whether it did.
     */
    fun handleBack(): Boolean {
        return if (!isBackStackEmpty) {
            navigator.exit()
            true
        } else {
            false
        }
    }

    /**
     * Passing null to backTo returns the chain to its root screen.
     */
    fun backToRoot() {
        navigator.backTo(null)
    }

    /**
     * With zero child back stack entries there is nothing for exit() to pop, so handleBack returns
     * false and leaves back handling to the caller.
     */
    val isBackStackEmpty: Boolean
        get() = childFragmentManager.backStackEntryCount == 0

    fun createScreen(id: ScreenType, extras: Bundle? = null): ru.terrakok.cicerone.Screen {
        return screenRouter.getScreen(id, extras)
    }

    override fun onBackPressed(): Boolean {
        // A child that is not a BackPressHandler, or an empty container, yields false.
        return when (val currentFragment = childFragmentManager.findFragmentById(R.id.container)) {
            is BackPressHandler -> {
                currentFragment.onBackPressed()
            }
            else -> false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val currentFragment = childFragmentManager.findFragmentById(R.id.container)
        currentFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to true when there is no saved state or the key is absent.
        viewCreatedFirstTime = savedInstanceState?.getBoolean(STATE_VIEW_CREATED_FIRST_TIME, true) ?: true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            FragmentContainerView(inflater.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // Must match the id used by findFragmentById and by containerNavigator.
                id = R.id.container
            }

    abstract fun onFirstViewCreated(view: View, savedInstanceState: Bundle?)

    override fun onPause() {
        super.onPause()
        // While paused, router commands are not applied to the container.
        cicerone.navigatorHolder.removeNavigator()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val currentFragment = childFragmentManager.findFragmentById(R.id.container)
        currentFragment?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        cicerone.navigatorHolder.setNavigator(containerNavigator)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(STATE_VIEW_CREATED_FIRST_TIME, viewCreatedFirstTime)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Example: first creation sees true, clears it and builds the screen. After rotation the
        // restored false skips the call.
        if (viewCreatedFirstTime) {
            viewCreatedFirstTime = false
            onFirstViewCreated(view, savedInstanceState)
        }
    }

    companion object {
        private const val STATE_VIEW_CREATED_FIRST_TIME = "view_created_first_time"
    }
}

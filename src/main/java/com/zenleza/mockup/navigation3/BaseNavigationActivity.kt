/*
 * Gives an activity a Cicerone router kept in a ViewModel, so queued navigation survives
 * recreation. The navigator is attached only between onResumeFragments and onPause, and Cicerone
 * holds commands sent while none is attached.
 */
package com.zenleza.mockup.navigation3

import com.zenleza.mockup.mvp.navigation.RouterHolder
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.base.ContainerActivity
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.Router

/**
 * Activity implementing [RouterHolder] through a Cicerone-based [CommandNavigator].
 * Automatically binds/unbinds in [onResumeFragments]/[onPause]
 *
 */
abstract class BaseNavigationActivity : ContainerActivity(), RouterHolder {

    /**
     * The ViewModel comes from this activity's store, so a configuration change returns the same
     * Cicerone and router.
     */
    private val ciceroneLazy = lazy {
        ViewModelProvider(viewModelStore, ViewModelProvider.NewInstanceFactory())
            .get(CiceroneViewModel::class.java)
            .cicerone
    }
    private val cicerone: Cicerone<Router> get() = ciceroneLazy.value

    private val routerLazy = lazy { cicerone.router }
    override val navigator: Router get() = routerLazy.value

    private val navigatorLazy = lazy { CommandNavigator(this, containerId) }
    private val navigator2: CommandNavigator get() = navigatorLazy.value

    override fun onResumeFragments() {
        super.onResumeFragments()
        // Attached after fragments are resumed, so transactions run against restored fragment
        // state.
        cicerone.navigatorHolder.setNavigator(navigator2)
    }

    override fun onPause() {
        super.onPause()
        cicerone.navigatorHolder.removeNavigator()
    }
}

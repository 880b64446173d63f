/*
 * Gives a fragment its own Cicerone router, separate from the activity's, to navigate inside its
 * container. The router lives in a ViewModel. A navigator is attached on resume and removed on
 * pause, so commands issued while paused wait. Saved state also carries the application's token.
 */
package com.zenleza.mockup.navigation3

import com.zenleza.mockup.mvp.navigation.RouterHolder
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.di.AppInstanceCodeProvider
import com.zenleza.mockup.base.BaseFragment3
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.Router

/**
 * Fragment implementing [RouterHolder] via a Cicerone-based [CommandNavigator].
 * Automatically bind/unbind in [onResume]/[onPause], passes app_code into saved state
 *
 */
abstract class BaseNavigationFragment : BaseFragment3(), RouterHolder {

    abstract val containerId: Int

    override fun handleBackPress(): Boolean {
        // Back is consumed only while the child back stack has entries. With none, it returns
        // false so the caller handles it.
        if (childFragmentManager.backStackEntryCount > 0) {
            navigator.exit()
            return true
        }
        return false
    }


    /**
     * Uses this fragment's viewModelStore, so each fragment gets a Cicerone distinct from the
     * activity's.
     */
    private val ciceroneLazy = lazy {
        ViewModelProvider(viewModelStore, ViewModelProvider.NewInstanceFactory())
            .get(CiceroneViewModel::class.java)
            .cicerone
    }
    private val cicerone: Cicerone<Router> get() = ciceroneLazy.value

    private val routerLazy = lazy { cicerone.router }
    override val navigator: Router get() = routerLazy.value


    /**
     * Needs the fragment to be attached to an activity, and the application must be an
     * AppInstanceCodeProvider or the cast throws.
     */
    private val appCodeProviderLazy = lazy {
        val application = activity?.application
        Preconditions.requireNotNull(application)
        application as AppInstanceCodeProvider
    }
    private val appCodeProvider get() = appCodeProviderLazy.value

    override fun onResume() {
        super.onResume()
        // A new navigator is built on each resume, bound to this fragment and its containerId.
        cicerone.navigatorHolder.setNavigator(CommandNavigator(this, containerId))
    }

    override fun onPause() {
        super.onPause()
        cicerone.navigatorHolder.removeNavigator()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the token under the app_code key.
        outState.putString(APP_CODE_KEY, appCodeProvider.token)
    }

    companion object {
        private const val APP_CODE_KEY = "app_code"
    }
}

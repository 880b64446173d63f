/*
 * Hosts the device binding step of a restore flow. The fragment only builds its view model and
 * starts rendering. The view model does the binding and navigation. The view model is created
 * lazily by a local factory. The factory passes the fragment's scope and activity router and
 * resolves every other dependency from DependencyLocator. It is kept in the fragment's own view
 * model store, so one instance serves the fragment across configuration changes. State updates
 * reach onStateChanged, which does nothing with them.
 */
package com.zenleza.mockup.sca.okay.ui.restore.binding

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.payment.enrollment.EnrollmentManager as AccountHelper
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.contracts.ResourceNames
import com.zenleza.mockup.contracts.SyncService
import com.zenleza.mockup.auth.AuthService
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.enrollment.AccountRepository
import com.zenleza.mockup.enrollment.EnrollmentManager
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.mvp.arch.state.Stateful
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.sca.R
import com.zenleza.mockup.scope.getScopeNotNull

class ScaBindingDeviceFragment : RoutedFragment(), StateChangeListener<Stateful> {

    override fun getLayoutId(): Int = R.layout.sca_fragment_binding_device

    private val viewModel: ScaBindingDeviceViewModel by lazy {
        val factory = object : ViewModelProvider.Factory {
            // The cast is unchecked because the factory builds this one view model type for any
            // class it is asked for.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(clazz: Class<T>): T {
                return ScaBindingDeviceViewModel(
                    this@ScaBindingDeviceFragment.getScopeNotNull(),
                    DependencyLocator.resolve(AccountRepository::class.java, null, null),
                    DependencyLocator.resolve(AuthService::class.java, null, null),
                    DependencyLocator.resolve(SyncService::class.java, null, null),
                    DependencyLocator.resolve(AccountHelper::class.java, null, null),
                    DependencyLocator.resolve(ResourceNames::class.java, null, null),
                    DependencyLocator.resolve(ScreenFactory::class.java, null, null),
                    getActivityRouter(),
                    DependencyLocator.resolve(EnrollmentManager::class.java, null, null)
                ) as T
            }
        }
        // The factory runs only when the store has no instance yet; later calls return the stored
        // one.
        ViewModelProvider(viewModelStore, factory).get(ScaBindingDeviceViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first access here creates the view model. Passing viewLifecycleOwner ties rendering
        // to the view's lifetime rather than the fragment's.
        viewModel.render(viewLifecycleOwner, this, this)
    }

    override fun onStateChanged(update: Stateful, init: Boolean) { }
}

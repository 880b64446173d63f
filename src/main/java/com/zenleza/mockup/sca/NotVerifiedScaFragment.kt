/*
 * Shows the dashboard_fragment_not_verified_sca layout with the top inset applied as padding and
 * immersive mode on, then hands rendering to NotVerifiedScaViewModel. The view model is built
 * lazily by a custom factory that takes EnrollmentManager, ProfileSource and ScreenFactory from
 * DependencyLocator, along with this fragment's activityRouter. Navigation therefore happens in
 * the view model rather than in this fragment.
 */
package com.zenleza.mockup.sca

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.enrollment.EnrollmentManager
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.mvp.arch.state.Stateful
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.resources7.LayoutResources

class NotVerifiedScaFragment : RoutedFragment() {

    /**
     * Scoped to this fragment's viewModelStore, so the factory runs only when the store holds no
     * instance yet; later lookups return the stored one.
     */
    private val viewModel: NotVerifiedScaViewModel by lazy {
        ViewModelProvider(viewModelStore,
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(clazz: Class<T>): T {
                        return NotVerifiedScaViewModel(
                                DependencyLocator.get(EnrollmentManager::class.java, null, null),
                                DependencyLocator.get(ProfileSource::class.java, null, null),
                                activityRouter,
                                DependencyLocator.get(ScreenFactory::class.java, null, null)) as T
                    }
                })
                .get(NotVerifiedScaViewModel::class.java)
    }

    override fun getLayoutId() = LayoutResources.dashboard_fragment_not_verified_sca

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.applyTopInsetAsPadding()
        setImmersive(true)

        // onStateChanged is empty, so state updates cause no view changes through this listener.
        val updateListener = NotVerifiedScaUpdateListener()
        // Passes viewLifecycleOwner rather than the fragment, tying rendering to the view's
        // lifecycle.
        viewModel.render(viewLifecycleOwner, updateListener, this)
    }

    class NotVerifiedScaUpdateListener : StateChangeListener<Stateful> {
        override fun onStateChanged(update: Stateful, first: Boolean) {
        }
    }
}

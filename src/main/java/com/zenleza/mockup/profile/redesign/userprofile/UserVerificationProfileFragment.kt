/*
 * A profile screen that reuses BaseUserProfileFragment's list, dialog, menu and click wiring while
 * changing three things: the layout, a view model built with flag = true, and a close icon in
 * place of the back arrow.
 */
package com.zenleza.mockup.profile.redesign.userprofile

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.entity.widget.BalancesSync
import com.zenleza.mockup.drawable3.DrawableResources
import com.zenleza.mockup.drawable3.LayoutResourceIds
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.payment.enrollment.EnrollmentManager

class UserVerificationProfileFragment : BaseUserProfileFragment() {

    /**
     * Replaces the base lazy, so the base one is never evaluated. Every use of viewModel,
     * including the base's clicks and render, goes through this override. The only difference is
     * flag = true.
     */
    override val viewModel: UserProfileViewModel by lazy {
        val viewModelProvider = ViewModelProvider(viewModelStore, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(clazz: Class<T>): T =
                UserProfileViewModel(
                    userRepository = DependencyLocator.resolve(ProfileSource::class.java, null, null),
                    widgetRepository = DependencyLocator.resolve(BalancesSync::class.java, null, null),
                    router = parentRouter,
                    activityRouter = activityRouter,
                    accountHelper = DependencyLocator.resolve(EnrollmentManager::class.java, null, null),
                    screenFactory = DependencyLocator.resolve(ScreenFactory::class.java, null, null),
                    flag = true
                ) as T
        })
        viewModelProvider[UserProfileViewModel::class.java]
    }

    /**
     * The base onViewCreated looks up the toolbar and recyclerView ids in this layout, so both
     * must be present in it.
     */
    @LayoutRes
    override fun getLayoutId() = LayoutResourceIds.moreprofile_fragment_user_verification

    /**
     * Runs after onViewCreated, so it overwrites the back icon the base set there; the navigation
     * click still calls onBackPressed. toolbar is initialized by this point because the base
     * assigns it in onViewCreated.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        toolbar.setNavigationIcon(DrawableResources.ic_close_black)
    }
}

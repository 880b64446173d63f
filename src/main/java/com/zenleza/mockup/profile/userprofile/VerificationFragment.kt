/*
 * Verification variant of the profile screen, reusing all of UserProfileFragment's wiring. It
 * changes only three things: the layout, a view model created with fromVerification = true, and a
 * close icon in place of the back arrow. The close icon still triggers the inherited back-press
 * handling.
 */
package com.zenleza.mockup.profile.userprofile

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.drawable3.DrawableResources
import com.zenleza.mockup.drawable3.LayoutResourceIds
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.entity.widget.BalancesSync
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.payment.enrollment.EnrollmentManager

class VerificationFragment: UserProfileFragment() {
    override fun getLayoutId(): Int = LayoutResourceIds.moreprofile_fragment_user_verification

    /**
     * Overriding the getter means the parent's lazy block is never reached, so only this factory,
     * with its verification flag, builds the view model.
     */
    override val viewModel: UserProfileViewModel by lazy {
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    UserProfileViewModel(
                            profileSource = DependencyLocator.resolve(ProfileSource::class.java, null, null),
                            balanceSync = DependencyLocator.resolve(BalancesSync::class.java, null, null),
                            parentRouter = parentRouter,
                            activityRouter = activityRouter,
                            enrollmentManager = DependencyLocator.resolve(EnrollmentManager::class.java, null, null),
                            fromVerification = true,
                            screenFactory = DependencyLocator.resolve(ScreenFactory::class.java, null, null)
                    ) as T
        }
        ViewModelProvider(viewModelStore, factory).get(UserProfileViewModel::class.java)
    }

    /**
     * onViewStateRestored runs after onViewCreated, so this replaces the back icon the parent set
     * there.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        toolbar.setNavigationIcon(DrawableResources.ic_close_black)
    }
}

/*
 * Shows the settings page: user name, verification status, an unread badge and a profile indicator
 * above a tabbed ViewPager. onAttach builds the SettingsRouter, which the lazily created
 * SettingsViewModel receives, so the router must exist before the view model is first touched.
 * Clicks are forwarded to the view model as SettingsAction values, and the view model pushes
 * UserUpdate values back through onStateChanged, which writes each one into its view.
 */
package com.zenleza.mockup.more

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.entity.notifications.SyncSettings
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.more.SettingsAction.ProfileClicked as ToInvitationsAction
import com.zenleza.mockup.more.SettingsAction.SettingsClicked as ToSettingsAction
import com.zenleza.mockup.more.SettingsAction.BackClicked as ToSupportAction
import com.zenleza.mockup.more.UserUpdate.ProfileIndicatorUpdate
import com.zenleza.mockup.more.UserUpdate.UnreadCountUpdate
import com.zenleza.mockup.more.UserUpdate.UserNameUpdate
import com.zenleza.mockup.more.UserUpdate.VerificationStatusUpdate
import com.zenleza.mockup.more.adapter.SettingsPagerAdapter
import com.zenleza.mockup.more.view.NotificationBadgeTextView
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation3.RoutedFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout

internal class SettingsFragment : RoutedFragment(), StateChangeListener<UserUpdate> {

    private lateinit var appBar: AppBarLayout

    private lateinit var viewPager: ViewPager
    private lateinit var userNameView: TextView
    private lateinit var verificationStatusView: TextView
    private lateinit var invitationsTextView: TextView
    private lateinit var supportTextView: TextView

    private lateinit var userContainer: LinearLayout
    private lateinit var tabLayout: TabLayout

    /**
     * Set in onAttach and read by the view model factory, so it must be assigned before viewModel
     * is first accessed.
     */
    private lateinit var settingsRouter: ScreenCallbacks
    private lateinit var notificationsBadge: NotificationBadgeTextView

    private lateinit var profileActionIndicator: ImageView

    /**
     * The factory runs only when viewModelStore holds no SettingsViewModel, so a reused instance
     * keeps the router and dependencies it was first built with.
     */
    private val viewModel by lazy {
        val factory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(clazz: Class<T>): T {
                return SettingsViewModel(
                    DependencyLocator.resolve(SnackbarHost::class.java, null, null),
                    DependencyLocator.resolve(ProfileSource::class.java, null, null),
                    settingsRouter,
                    DependencyLocator.resolve(SyncSettings::class.java, null, null)
                ) as T
            }
        }
        ViewModelProvider(viewModelStore, factory).get(SettingsViewModel::class.java)
    }

    /**
     * childFragmentManager keeps the page fragments nested under this fragment.
     */
    private val pagerAdapter by lazy { SettingsPagerAdapter(childFragmentManager) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The two-argument constructor makes both routers of SettingsRouter parentRouter.
        settingsRouter = SettingsRouter(parentRouter, DependencyLocator.resolve(ScreenFactory::class.java, null, null))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(
            R.layout.fragment_main_page_settings,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the listeners and render below, since they use lateinit views that throw
        // if unassigned.
        bindViews(view)
        userContainer.setOnClickListener { viewModel.handleAction(ToSettingsAction) }
        // Through the import aliases, ToInvitationsAction is ProfileClicked and ToSupportAction is
        // BackClicked.
        invitationsTextView.setOnClickListener { viewModel.handleAction(ToInvitationsAction) }
        supportTextView.setOnClickListener { viewModel.handleAction(ToSupportAction) }
        // viewLifecycleOwner ties the rendering to the view, which is destroyed before the
        // fragment itself.
        viewModel.render(viewLifecycleOwner, this, this)
    }

    override fun onStateChanged(update: UserUpdate, refresh: Boolean) {
        // Covers all four UserUpdate subclasses; refresh is not read.
        when (update) {
            is UserNameUpdate -> userNameView.text = update.userName
            is VerificationStatusUpdate -> verificationStatusView.text = getString(update.resId)
            is ProfileIndicatorUpdate -> {
                profileActionIndicator.visibility = if (update.visible) View.VISIBLE else View.GONE
            }
            is UnreadCountUpdate -> setNotificationsCount(update.count)
        }
    }

    private fun setNotificationsCount(count: Int) {
        notificationsBadge.setCount(count)
        // Only zero hides the badge, with GONE so it takes no space; a count of 3 shows it, and so
        // would a negative count.
        notificationsBadge.visibility = if (count != 0) View.VISIBLE else View.GONE
    }

    private fun bindViews(view: View) {
        appBar = view.findViewById(R.id.app_bar)
        setImmersive(false)
        userNameView = view.findViewById(R.id.user_name)
        verificationStatusView = view.findViewById(R.id.verification_status)
        tabLayout = view.findViewById(R.id.tab_layout)
        invitationsTextView = view.findViewById(R.id.invitations)
        supportTextView = view.findViewById(R.id.support)
        userContainer = view.findViewById(R.id.user_container)
        notificationsBadge = view.findViewById(R.id.notifications_badge)
        profileActionIndicator = view.findViewById(R.id.profile_action_indicator)
        // With no outline provider the app bar casts no elevation shadow.
        appBar.outlineProvider = null
        viewPager = view.findViewById(R.id.viewpager)
        viewPager.adapter = pagerAdapter
        // Tabs are built from pagerAdapter, which must already be set on viewPager.
        tabLayout.setupWithViewPager(viewPager)
        // userNameView sends the same SettingsClicked action as userContainer.
        userNameView.setOnClickListener { viewModel.handleAction(ToSettingsAction) }
    }
}

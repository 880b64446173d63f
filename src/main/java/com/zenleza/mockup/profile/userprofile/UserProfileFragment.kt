/*
 * Shows the user's profile as a list and sends every user action to a UserProfileViewModel. The
 * fragment builds that view model from DependencyLocator services and its own routers. Taps on
 * list items, the toolbar menu and the logout confirmation all go in through viewModel.onAction.
 * Updates come back through onStateChanged, which either fills the adapter or opens the logout
 * dialog. onViewCreated sets up the toolbar and list before it calls render, so the first update
 * already has a configured list to fill.
 */
package com.zenleza.mockup.profile.userprofile

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.inflateToolbarMenu
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.drawable3.DrawableResources
import com.zenleza.mockup.drawable3.LayoutResourceIds
import com.zenleza.mockup.drawable3.MenuResourceIds
import com.zenleza.mockup.drawable3.ResourceIds
import com.zenleza.mockup.drawable3.StringResources
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.entity.widget.BalancesSync
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.payment.enrollment.EnrollmentManager
import com.zenleza.mockup.settings.DividerDecoration

open class UserProfileFragment : RoutedFragment(), StateChangeListener<UserProfileUpdate> {

    override fun getLayoutId(): Int = LayoutResourceIds.moreprofile_fragment_user

    /**
     * ViewModelProvider returns the instance already held in viewModelStore, so this factory runs
     * only when the store has none. The view model therefore keeps its state across view
     * recreation.
     */
    open val viewModel: UserProfileViewModel by lazy {
        val factory = object : ViewModelProvider.Factory {
            // The cast holds because get only asks for UserProfileViewModel.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    UserProfileViewModel(
                            profileSource = DependencyLocator.resolve(ProfileSource::class.java, null, null),
                            balanceSync = DependencyLocator.resolve(BalancesSync::class.java, null, null),
                            parentRouter = parentRouter,
                            activityRouter = activityRouter,
                            enrollmentManager = DependencyLocator.resolve(EnrollmentManager::class.java, null, null),
                            screenFactory = DependencyLocator.resolve(ScreenFactory::class.java, null, null)
                    ) as T
        }
        ViewModelProvider(viewModelStore, factory).get(UserProfileViewModel::class.java)
    }

    /**
     * Protected so a subclass can restyle the toolbar; reading it before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var toolbar: Toolbar

    private lateinit var recyclerView: RecyclerView

    /**
     * Created with the fragment rather than the view, so it outlives each view hierarchy; taps are
     * wrapped as ItemClicked actions.
     */
    private val adapter = UserProfileAdapter().apply {
        clickListener = { item ->
            viewModel.onAction(UserProfileAction.ItemClicked(item))
        }
    }

    /**
     * isInitial is ignored, so both update types are handled the same way whether or not they are
     * the first one delivered.
     */
    override fun onStateChanged(update: UserProfileUpdate, isInitial: Boolean) {
        when (update) {
            is UserProfileUpdate.ItemsLoaded
                -> adapter.setItems(update.items)
            is UserProfileUpdate.LogoutRequested
                -> showLogoutDialog()
        }
    }

    private fun showLogoutDialog() {
        // With no attached activity the dialog is silently skipped.
        activity?.let { activity ->
            MaterialDialog(activity).show {
                message(res = StringResources.user_profile_logout_message)
                // Only confirming sends OpenMain; the cancel button has no callback of its own.
                positiveButton(res = StringResources.content_settings_application_logout) {
                    viewModel.onAction(UserProfileAction.OpenMain)
                }
                negativeButton(res = StringResources.btn_dialog_common_cancel)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar = view.findViewById(ResourceIds.toolbar)
        toolbar.applyTopInsetAsPadding()
        setImmersive(true)
        recyclerView = view.findViewById(ResourceIds.recyclerView)
        toolbar.setNavigationIcon(DrawableResources.ic_back_black)
        // The back icon simply delegates to the activity's back handling.
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        toolbar.inflateToolbarMenu(MenuResourceIds.moreprofile_menu_user)
        // Every menu item sends Close, whatever its id; returning true marks the click as handled.
        toolbar.setOnMenuItemClickListener {
            viewModel.onAction(UserProfileAction.Close)
            true
        }
        recyclerView.layoutManager = LinearLayoutManager(view.context)
        recyclerView.addItemDecoration(DividerDecoration(view.context))
        recyclerView.adapter = adapter

        // Called last so that updates reach an adapter already attached to a laid-out list; it is
        // tied to viewLifecycleOwner, not to the fragment.
        viewModel.render(viewLifecycleOwner, this, this)
    }

    override fun onDestroyView() {
        // The adapter field outlives this view, so detaching it lets the destroyed RecyclerView be
        // released.
        recyclerView.adapter = null
        super.onDestroyView()
    }

}

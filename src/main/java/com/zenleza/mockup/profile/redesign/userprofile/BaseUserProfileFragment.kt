/*
 * Shows the user profile as a vertical list and turns list taps, toolbar menu taps and the logout
 * confirmation into UserProfileAction values sent to a lazily built UserProfileViewModel. The view
 * model sends UserProfileUpdate values back through onStateChanged, which either replaces the
 * adapter's items or opens the logout dialog. onViewCreated wires the toolbar and list before it
 * starts rendering, and onDestroyView detaches the adapter again. Subclasses may swap the layout
 * and the view model, and toolbar is protected so they can restyle it once the view exists.
 */
package com.zenleza.mockup.profile.redesign.userprofile

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.inflateToolbarMenu
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.entity.widget.BalancesSync
import com.zenleza.mockup.drawable3.DrawableResources
import com.zenleza.mockup.drawable3.LayoutResourceIds
import com.zenleza.mockup.drawable3.MenuResourceIds
import com.zenleza.mockup.drawable3.ResourceIds
import com.zenleza.mockup.drawable3.StringResources
import com.zenleza.mockup.drawable3.Styles
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.payment.enrollment.EnrollmentManager
import com.zenleza.mockup.settings.DividerDecoration

open class BaseUserProfileFragment : RoutedFragment(), StateChangeListener<UserProfileUpdate> {

    /**
     * Built on first access, not at construction. The provider keeps the instance in this
     * fragment's viewModelStore, so the factory runs only when the store has no
     * UserProfileViewModel yet. Only then are the DependencyLocator lookups made and parentRouter
     * and activityRouter captured; later accesses return the stored instance.
     */
    open val viewModel: UserProfileViewModel by lazy {
        val viewModelProvider = ViewModelProvider(viewModelStore, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(clazz: Class<T>): T =
                UserProfileViewModel(
                    userRepository = DependencyLocator.resolve(ProfileSource::class.java, null, null),
                    widgetRepository = DependencyLocator.resolve(BalancesSync::class.java, null, null),
                    router = parentRouter,
                    activityRouter = activityRouter,
                    accountHelper = DependencyLocator.resolve(EnrollmentManager::class.java, null, null),
                    screenFactory = DependencyLocator.resolve(ScreenFactory::class.java, null, null)
                ) as T
        })
        viewModelProvider[UserProfileViewModel::class.java]
    }

    /**
     * Created with the fragment, so it outlives each view. The click lambda reads viewModel only
     * when a tap happens, so a subclass override of viewModel is the one that receives
     * ItemClickAction.
     */
    private val adapter = RedesignUserProfileAdapter().apply {
        clickListener = {
            viewModel.onAction(UserProfileAction.ItemClickAction(it))
        }
    }

    protected lateinit var toolbar: Toolbar

    private lateinit var recyclerView: RecyclerView

    @LayoutRes
    override fun getLayoutId() = LayoutResourceIds.moreprofile_fragment_user

    /**
     * Does nothing when the fragment has no activity. Only the positive button reaches the view
     * model, with OpenMainAction; cancel just dismisses.
     */
    private fun showLogoutDialog() {
        activity?.let {
            AlertDialog.Builder(it, Styles.UserProfileAlertDialog).run {
                setMessage(StringResources.user_profile_logout_message)
                setPositiveButton(StringResources.content_settings_application_logout) { _, _ ->
                    viewModel.onAction(UserProfileAction.OpenMainAction)
                }
                setNegativeButton(StringResources.btn_dialog_common_cancel, null)
                show()
            }
        }
    }

    override fun onStateChanged(update: UserProfileUpdate, restored: Boolean) {
        when (update) {
            is UserProfileUpdate.ItemsUpdate -> {
                adapter.setItems(update.items)
            }
            UserProfileUpdate.LogoutUpdate -> {
                showLogoutDialog()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar = view.findViewById<Toolbar>(ResourceIds.toolbar).also {
            it.applyTopInsetAsPadding()
        }
        setImmersive(true)
        recyclerView = view.findViewById(ResourceIds.recyclerView)
        toolbar.setNavigationIcon(DrawableResources.ic_back_black)
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        toolbar.inflateToolbarMenu(MenuResourceIds.moreprofile_menu_redesign_user)
        // Every menu item sends CloseAction, whichever one was tapped; returning true marks the
        // click as handled.
        toolbar.setOnMenuItemClickListener {
            viewModel.onAction(UserProfileAction.CloseAction)
            true
        }
        recyclerView.layoutManager = LinearLayoutManager(view.context)
        recyclerView.addItemDecoration(DividerDecoration(view.context))
        recyclerView.adapter = adapter

        // Started last, after the adapter is attached, so the first ItemsUpdate reaching
        // onStateChanged fills a ready list; this fragment is passed as the state listener.
        viewModel.render(viewLifecycleOwner, this, this)
    }

    override fun onDestroyView() {
        // The adapter is a fragment field that survives the view, so it is detached here, which
        // unregisters the destroyed RecyclerView's observer from it.
        recyclerView.adapter = null
        super.onDestroyView()
    }
}

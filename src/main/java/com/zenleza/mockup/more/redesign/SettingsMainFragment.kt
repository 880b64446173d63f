/*
 * Shows the settings main page: a user header with name, verification status and a profile
 * indicator, above a menu list. The ViewModel pushes MainPageUpdate values into onStateChanged,
 * which writes each one into its own view or into the list adapter. Taps on the header, the
 * invitations block and the menu rows go the other way, as SettingsAction values passed to
 * viewModel.onAction. onViewCreated binds the views before rendering starts, because every update
 * writes into lateinit views.
 */
package com.zenleza.mockup.more.redesign

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.getColor
import com.zenleza.mockup.more.Layout2
import com.zenleza.mockup.more.MoreColors
import com.zenleza.mockup.more.ResourceIds
import com.zenleza.mockup.more.StringResources
import com.zenleza.mockup.more.redesign.SettingsAction as MainPageAction
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.settings.adapter.SettingsAdapter
import com.google.android.material.appbar.AppBarLayout

class SettingsMainFragment : RoutedFragment(), StateChangeListener<MainPageUpdate> {

    private val layoutResId: Int = Layout2.fragment_redesign_main_page_settings

    private lateinit var appBar: AppBarLayout
    private lateinit var userNameView: TextView
    private lateinit var profileActionIndicator: ImageView
    private lateinit var verificationStatusView: TextView
    private lateinit var invitations: ConstraintLayout
    private lateinit var userContainer: ConstraintLayout

    /**
     * Created once with the fragment rather than per view, so the same adapter is attached to each
     * new RecyclerView in onViewCreated.
     */
    private val menuAdapter = SettingsAdapter()

    /**
     * The factory ignores modelClass and always builds a SettingsViewModel, hence the unchecked
     * cast. ViewModelProvider keeps the instance in viewModelStore, so the factory runs only when
     * the store holds none yet. The routers are therefore captured from the fragment that first
     * created it.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(viewModelStore, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                SettingsViewModel(
                    appMessages = DependencyLocator.resolve(SnackbarHost::class.java, null, null),
                    userRepository = DependencyLocator.resolve(ProfileSource::class.java, null, null),
                    tabRouter = parentRouter,
                    fullScreenRouter = activityRouter,
                    screenFactory = DependencyLocator.resolve(ScreenFactory::class.java, null, null)
                ) as T
        }).get(SettingsViewModel::class.java)
    }

    /**
     * First read in onViewCreated, so the ViewModel is not created until a view exists.
     */
    private val viewModel by viewModelLazy

    override fun getLayoutId(): Int = layoutResId

    /**
     * isInitialState is not used. Each update touches only its own view, so updates can arrive in
     * any order, but only after bindViews has run.
     */
    override fun onStateChanged(update: MainPageUpdate, isInitialState: Boolean) {
        when (update) {
            is MainPageUpdate.UserNameUpdate -> userNameView.text = update.userName
            is MainPageUpdate.VerificationStatusUpdate -> updateVerificationStatus(update)
            is MainPageUpdate.ProfileActionUpdate -> {
                profileActionIndicator.visibility = if (update.visible) View.VISIBLE else View.GONE
            }
            is MainPageUpdate.MenuItemsUpdate -> {
                // The whole list is replaced rather than diffed.
                menuAdapter.items = update.data
                // Redraws every row. Since the item animator is cleared in onViewCreated, this
                // happens without change animations.
                menuAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * statusResId is a string resource id. getString resolves it for display, and the text color
     * is chosen by comparing that id against two known ids.
     */
    private fun updateVerificationStatus(update: MainPageUpdate.VerificationStatusUpdate) {
        verificationStatusView.text = getString(update.statusResId)

        // Verified and pending statuses are shown in the neutral color, any other status in the alert color
        if (update.statusResId == StringResources.content_user_status_verified ||
                update.statusResId == StringResources.content_user_status_verification_pending) {
            verificationStatusView.setTextColor(
                    getColor(MoreColors.spun_pearl))
        } else {
            verificationStatusView.setTextColor(getColor(MoreColors.cardinal))
        }
    }

    /**
     * Order matters here: views are bound first, then listeners and the adapter are set, and
     * rendering starts last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViews(view)

        // Clicks carry no logic here; each is turned into an action and handled by the ViewModel.
        userContainer.setOnClickListener {
            viewModel.onAction(MainPageAction.ProfileAction)
        }

        invitations.setOnClickListener {
            viewModel.onAction(MainPageAction.AffiliateAction)
        }

        view.findViewById<RecyclerView>(ResourceIds.settings_menu_list).let { menuListView ->
            menuListView.layoutManager = LinearLayoutManager(view.context)
            menuListView.adapter = menuAdapter
            // With no item animator, notifyDataSetChanged swaps the rows without animation.
            menuListView.itemAnimator = null
        }
        // The adapter passes the clicked item, which is wrapped in SettingAction.
        menuAdapter.onItemClick = {
            viewModel.onAction(MainPageAction.SettingAction(it))
        }

        // Called last so that any state delivered right away finds bound views and an attached
        // adapter.
        with(viewModel) {
            render(viewLifecycleOwner, this@SettingsMainFragment, this@SettingsMainFragment)
        }
    }

    private fun bindViews(view: View) {
        setImmersive(true)
        appBar = view.findViewById(ResourceIds.app_bar)
        // Pads the app bar by the top window inset so its content is not drawn under the status
        // bar.
        appBar.applyTopInsetAsPadding()
        userNameView = view.findViewById(ResourceIds.user_name)
        verificationStatusView = view.findViewById(ResourceIds.verification_status)
        invitations = view.findViewById(ResourceIds.invitations)
        userContainer = view.findViewById(ResourceIds.user_container)
        profileActionIndicator = view.findViewById(ResourceIds.profile_action_indicator)
        // A null outline provider gives the app bar no outline, so it casts no elevation shadow.
        appBar.outlineProvider = null
    }
}

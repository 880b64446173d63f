/*
 * Shows a user's sessions in a tabbed pager and redraws it from the SessionsState values the view
 * model sends. onViewCreated binds the views and then calls render, after which states arrive in
 * onStateChanged. UpdatedSessions builds a new pager adapter, LoadedSessions refreshes that same
 * adapter, and SingleSession opens a confirm dialog that sends ConfirmRevoke back. Loading and
 * errors go through the shimmer layout, and its retry sends Retry. A LoadedSessions state needs an
 * adapter already set by an earlier UpdatedSessions, or the lateinit access throws.
 */
package com.zenleza.mockup.settings.activityhistory

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.afollestad.materialdialogs.MaterialDialog
import com.zenleza.mockup.dialog.RetryCallback
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.resources.DrawableIds
import com.zenleza.mockup.resources.LayoutIds
import com.zenleza.mockup.resources.StringResources
import com.zenleza.mockup.resources.ViewIds
import com.zenleza.mockup.settings.activityhistory.sessions.SessionWrapper
import com.google.android.material.tabs.TabLayout

class ActivityHistoryFragment : RoutedFragment(), StateChangeListener<SessionsState> {
    override fun getLayoutId(): Int = LayoutIds.moresettings_fragment_activity_history

    private lateinit var viewPager: ViewPager
    private lateinit var tabLayout: TabLayout
    private lateinit var divider: View

    /**
     * Set from the shimmer_layout view in onViewCreated; the cast throws if that view does not
     * implement RetryCallback.
     */
    private lateinit var shimmerLayout: RetryCallback

    /**
     * Assigned only in showSessions, so it exists only after the first UpdatedSessions state.
     */
    private lateinit var viewPagerAdapter: SessionsPagerAdapter

    /**
     * Updates the existing adapter in place instead of replacing it. Tabs and divider show only
     * when at least one revoked session exists, so the first revoke turns them on.
     */
    private fun updateSessions(action: SessionsState.LoadedSessions) {
        tabLayout.isVisible = action.lastSessions.isNotEmpty()
        divider.isVisible = action.lastSessions.isNotEmpty()
        viewPagerAdapter.updateSessions(action.activeSessions, action.lastSessions)
        // Without this the pager keeps showing pages built from the old lists.
        viewPagerAdapter.notifyDataSetChanged()
    }

    /**
     * Only the positive button reaches the view model, and the revoke itself happens there; cancel
     * just closes the dialog.
     */
    private fun showRevokeDialog(session: SessionWrapper) {
        val dialog = MaterialDialog(requireContext())
        dialog.title(StringResources.dialog_title_revoke_active_session)
        dialog.message(StringResources.dialog_body_revoke_active_session)
        dialog.positiveButton(StringResources.dialog_positive_button_title_revoke_active_session) {
            viewModel.onAction(ActivityHistoryAction.ConfirmRevoke(session))
        }
        dialog.negativeButton(StringResources.btn_dialog_common_cancel) { dialog.dismiss() }
        dialog.show()
    }

    /**
     * Used for a full load, so it builds a fresh adapter instead of updating the old one.
     */
    private fun showSessions(
        active: List<SessionWrapper>,
        last: List<SessionWrapper>
    ) {
        tabLayout.isVisible = last.isNotEmpty()

        divider.isVisible = last.isNotEmpty()

        // childFragmentManager makes the page fragments children of this fragment.
        viewPagerAdapter = SessionsPagerAdapter(childFragmentManager, active, last)
        viewPager.adapter = viewPagerAdapter
    }

    /**
     * The factory ignores the requested class and always builds an ActivityHistoryViewModel with a
     * new SessionRepository. ViewModelProvider calls create only when this store holds no instance
     * yet, so a recreated view reuses the same view model.
     */
    val viewModel: ActivityHistoryViewModel by lazy {
        ViewModelProvider(viewModelStore, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(clazz: Class<T>): T {
                return ActivityHistoryViewModel(SessionRepository()) as T
            }
        }).get(ActivityHistoryViewModel::class.java)
    }

    // The shared renderer reports the shimmer through onLoadingChanged and errors through
    // showMessage; the shimmer layout shows itself on onDismiss and hides on onBackPressed.
    override fun onLoadingChanged(isLoading: Boolean) = if (isLoading) showProgress() else hideProgress()

    /**
     * The success flag is ignored; every message is shown as an error with a retry.
     */
    override fun showMessage(message: String?, success: Boolean) = showError(message)

    fun showProgress() {
        shimmerLayout.onDismiss()
    }

    fun hideProgress() {
        shimmerLayout.onBackPressed()
    }

    /**
     * The retry sends Retry, which makes the view model run its whole session load again.
     */
    fun showError(message: String?) {
        shimmerLayout.showDialog(message) {
            viewModel.onAction(ActivityHistoryAction.Retry)
        }
    }

    /**
     * forceReplaceState is ignored; each state is handled the same way whatever its value.
     */
    override fun onStateChanged(state: SessionsState, forceReplaceState: Boolean) {
        when (state) {
            is SessionsState.LoadedSessions -> updateSessions(state)
            is SessionsState.UpdatedSessions -> showSessions(state.activeSessions, state.lastSessions)
            is SessionsState.SingleSession -> showRevokeDialog(state.session)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewPager = view.findViewById(ViewIds.pager)
        tabLayout = view.findViewById(ViewIds.tab_layout)

        // Tabs are linked before any adapter exists; their titles come from the adapter once
        // showSessions attaches it.
        tabLayout.setupWithViewPager(viewPager)

        shimmerLayout = view.findViewById<View>(ViewIds.shimmer_layout) as RetryCallback

        divider = view.findViewById(ViewIds.divider)

        val toolbar = view.findViewById<Toolbar>(ViewIds.toolbar)

        setImmersive(true)
        toolbar.applyTopInsetAsPadding()

        toolbar.setTitle(getString(StringResources.content_settings_activity_history))
        toolbar.setNavigationIcon(DrawableIds.ic_back_black)

        // Back navigation is left to the hosting activity.
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        // Called last because state callbacks touch the views bound above; viewLifecycleOwner ties
        // updates to the view's lifetime.
        viewModel.render(viewLifecycleOwner, this, this)
    }
}

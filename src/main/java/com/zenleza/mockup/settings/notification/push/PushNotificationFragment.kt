/*
 * Shows the push notification settings list and turns view model states into changes on screen.
 * onViewCreated sets up the toolbar, progress view, RecyclerView with a MoreSettingsAdapter and
 * the system-disabled warning, then calls render so PushNotificationViewModel delivers PushState
 * updates to onStateChanged. Adapter callbacks and the warning's action button send PushIntent
 * actions back to the view model, so data leaves as intents and returns as states. Single-item
 * updates patch the adapter's existing items in place by id rather than replacing the list.
 */
package com.zenleza.mockup.settings.notification.push

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.contracts.SizeProvider
import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.dialog.ProgressView2
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.setLightStatusBar
import com.zenleza.mockup.dashboard.R
import com.zenleza.mockup.resources.navigation.AppSettingsNavigator
import com.zenleza.mockup.dashboard.detail.DeviceBindInteractor
import com.zenleza.mockup.dashboard.mapping.MoreSettingsAdapter
import com.zenleza.mockup.items.BaseItem
import com.zenleza.mockup.items.LoadableCheckboxItem
import com.zenleza.mockup.items.SettingKey
import com.zenleza.mockup.items.SwitchItem
import com.zenleza.mockup.items.SwitchWithDescItem
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.settings.redesign.notifications.NotificationSettingsRepositoryImpl
import com.zenleza.mockup.navigation3.RoutedFragment

internal class PushNotificationFragment : RoutedFragment(), StateChangeListener<PushState> {

    /**
     * Must be assigned before applyWarningIcon runs, since that method sets the tinted icon on it.
     */
    private lateinit var systemPushDisabledWarningTextView: TextView

    /**
     * Exhaustive over the sealed PushState, so adding a subclass without a branch fails to
     * compile; each branch maps one state to one view update.
     */
    override fun onStateChanged(update: PushState, animate: Boolean) = when (update) {
        is PushState.ItemsState -> setItems(update.items)
        is PushState.ToggleState -> setListVisible(update.enabled)
        is PushState.ErrorState -> showError(update.text, update.action)
        // IdleState is an object, so it is matched by equality instead of an is check.
        PushState.IdleState -> showProgress()
        is PushState.HelperState -> updatePushSwitch(update.helperText, update.enabled)
        is PushState.ItemState -> updateItem(update.item)
    }

    private lateinit var adapter: MoreSettingsAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var progressView: ProgressView2
    private lateinit var systemPushDisabledWarning: View

    /**
     * Resolved on first use; its marginTop value serves as the view id when the progress view is
     * looked up in onViewCreated.
     */
    private val progressViewHolder by lazy { DependencyLocator.resolve<SizeProvider>() }

    /**
     * The factory ignores the requested class and always builds a PushNotificationViewModel,
     * casting it to T; activityRouter comes from RoutedFragment.
     */
    private val pushViewModel: PushNotificationViewModel by lazy {
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(clazz: Class<T>): T {
                return PushNotificationViewModel(
                    DependencyLocator.resolve(),
                    DependencyLocator.resolve(),
                    DependencyLocator.resolve(),
                    NotificationSettingsRepositoryImpl(),
                    DeviceBindInteractor(),
                    DependencyLocator.resolve(),
                    activityRouter,
                    DependencyLocator.resolve(),
                    DependencyLocator.resolve(),
                    DependencyLocator.resolve()
                ) as T
            }
        }

        // Returns the instance already held in this fragment's viewModelStore if there is one, so
        // the factory runs only when none exists yet.
        ViewModelProvider(viewModelStore, factory).get(PushNotificationViewModel::class.java)
    }

    /**
     * Replaces the whole list, and notifyDataSetChanged rebinds every row.
     */
    private fun setItems(items: List<BaseItem>) {
        val adapter = recyclerView.adapter as MoreSettingsAdapter
        adapter.setItems(items)
        adapter.notifyDataSetChanged()
    }

    /**
     * Exactly one of the two views is visible: true hides the list and shows the warning, false
     * does the reverse.
     */
    private fun setListVisible(systemDisabled: Boolean) {
        recyclerView.isVisible = !systemDisabled
        systemPushDisabledWarning.isVisible = systemDisabled
    }

    /**
     * Only clears any error shown on the progress view.
     */
    private fun showProgress() {
        progressView.dismissError()
    }

    private fun updatePushSwitch(text: String?, enabled: Boolean) {
        val adapter = recyclerView.adapter as MoreSettingsAdapter
        // Returns -1 when the items have not loaded yet or contain no push row, and the update is
        // then dropped.
        val index = adapter.items.indexOfFirst { it.id == SettingKey.PUSH_NOTIFICATIONS }

        if (index == -1) return

        // Assumes the push row is a SwitchWithDescItem; a null text becomes an empty description,
        // and the switch is always left disabled. this.enabled is needed because the parameter
        // enabled shadows the property.
        with(adapter.items[index] as SwitchWithDescItem) {
            descResText = text.orEmpty()
            checked = enabled
            this.enabled = false
        }

        adapter.notifyItemChanged(index)
    }

    private fun updateItem(item: BaseItem) {
        val adapter = recyclerView.adapter as MoreSettingsAdapter
        val index = adapter.items.indexOfFirst { it.id == item.id }

        if (index == -1) return

        // Copies fields from the incoming item onto the existing item with the same id; the casts
        // assume both are of the same type. Items other than SwitchItem and LoadableCheckboxItem
        // are left unchanged but still get notified.
        with(adapter.items[index]) {
            if (this is SwitchItem) checked = (item as SwitchItem).checked
            else if (this is LoadableCheckboxItem) {
                // Casts item so the lines below can read its fields, while the unqualified
                // checked, loading and enabled refer to the existing list item.
                item as LoadableCheckboxItem
                checked = item.checked
                loading = item.loading
                enabled = item.enabled
            }
        }

        adapter.notifyItemChanged(index)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.moresettings_fragment_pushnotifications, container, false)

    /**
     * Clears the adapter callbacks so they stop sending intents to the view model once the view is
     * gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        adapter.apply {
            setLoadableListener(null)
            setSwitchListener(null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setLightStatusBar(false)
        view.findViewById<Toolbar>(R.id.toolbar).let { toolbar ->
            toolbar.applyTopInsetAsPadding()
            toolbar.setNavigationIcon(R.drawable.ic_back_white)
            toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
            toolbar.title = getString(R.string.content_settings_notification_push_header)

            // dpToPx returns an Int, so both values are converted to Float: 4dp of translationZ on
            // top of 2dp of elevation.
            toolbar.translationZ = DeviceUtils.dpToPx(toolbar.context, 4).toFloat()
            toolbar.elevation = DeviceUtils.dpToPx(toolbar.context, 2).toFloat()
        }

        // The cast throws if the view found under that id is not a ProgressView2.
        progressView = view.findViewById<View>(progressViewHolder.marginTop) as ProgressView2

        recyclerView = view.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.setHasFixedSize(true)
        adapter = MoreSettingsAdapter().apply {
            // The loadable checkbox callback sends ItemToggleIntent, while the switch callback
            // below sends ItemClickIntent.
            setLoadableListener { id, enabled ->
                pushViewModel.onAction(PushIntent.ItemToggleIntent(id, enabled))
            }

            setSwitchListener { id, enabled ->
                pushViewModel.onAction(PushIntent.ItemClickIntent(id, enabled))
            }
        }
        recyclerView.adapter = adapter

        systemPushDisabledWarning = view.findViewById(R.id.system_disabled_push_warning)

        systemPushDisabledWarningTextView = view.findViewById(R.id.warning)

        // Reports the action to the view model first, then opens the app's system settings, with a
        // SnackbarHost passed to the navigator.
        view.findViewById<View>(R.id.action_button)
            .setOnClickListener {
                pushViewModel.onAction(PushIntent.OpenSettingsIntent)
                val navigator = AppSettingsNavigator(DependencyLocator.resolve<SnackbarHost>())
                navigator.open(requireContext())
            }

        applyWarningIcon()

        // Called last, after every lateinit view and the adapter are assigned, because the state
        // handlers read them and would throw if a state arrived earlier.
        pushViewModel.render(viewLifecycleOwner, this, this)
    }

    private fun applyWarningIcon() {
        // Wrapping with DrawableCompat lets the tint apply across API levels; the orange icon is
        // placed at the start edge of the warning text.
        ResourceUtils.getDrawable(R.drawable.ic_info_white).run {
            val drawable = DrawableCompat.wrap(this)
            DrawableCompat.setTint(drawable, ResourceUtils.getColor(R.color.orange))
            systemPushDisabledWarningTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
        }
    }

    private fun showError(msg: String?, action: () -> Unit) {
        progressView.apply {
            // A null message falls back to the common unknown-error string, and retry runs the
            // action carried by the ErrorState.
            showError(msg ?: getString(R.string.error_common_unknown))
            setOnRetryListener(action)
        }
    }
}

package com.zenleza.mockup.settings.redesign.notifications

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.contracts.Gate
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.items.BaseItem
import com.zenleza.mockup.items.LoadableSwitchWithDescriptionItem as LoadableSwitchWithDescSettingItem
import com.zenleza.mockup.items.SettingKey
import com.zenleza.mockup.items.SheetItem as SheetSettingItem
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.settings.adapter.SettingsAdapter
import com.zenleza.mockup.resources.DrawableIds
import com.zenleza.mockup.resources.LayoutIds
import com.zenleza.mockup.resources.StringResources
import com.zenleza.mockup.resources.ViewIds
import com.zenleza.mockup.resources.navigation.AppSettingsNavigator
import com.zenleza.mockup.settings.redesign.notifications.sheet.NotificationsSettingsFragment as NotificationSheetFragment

/**
 * A fragment that displays notification settings. Renders itself according to [NotificationsViewModel] updates.
 *
 * @see NotificationsViewModel
 */
class NotificationsFragment : RoutedFragment(), StateChangeListener<NotificationsUpdate> {

    override fun getLayoutId(): Int = LayoutIds.moresettings_fragment_notifications

    /**
     * Helper instance for opening system application settings.
     */
    private val linkOpener = AppSettingsNavigator(DependencyLocator.get(SnackbarHost::class.java, null, null))

    /**
     * View model created on first access through a [ViewModelProvider] bound to this fragment.
     */
    private val viewModel by lazy {
        // The factory runs only when viewModelStore holds no NotificationsViewModel yet, so a
        // recreated view reuses the existing instance.
        ViewModelProvider(viewModelStore, object : ViewModelProvider.Factory {
            // The factory is only asked for NotificationsViewModel, so the cast to T holds.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(clazz: Class<T>): T {
                val profileSource = DependencyLocator.get(ProfileSource::class.java, null, null)
                return NotificationsViewModel(
                    NotificationSettingsRepositoryImpl(),
                    profileSource,
                    DependencyLocator.get(ServiceLocator::class.java, null, null),
                    DependencyLocator.get(Gate::class.java, null, null)
                ) as T
            }
        }).get(NotificationsViewModel::class.java)
    }

    /**
     * Recycler view adapter instance.
     */
    private lateinit var adapter: SettingsAdapter

    /**
     * Card view that represents settings warning panel.
     */
    private lateinit var warningContainer: CardView

    /**
     * Update types with no branch here, including ChildItemUpdate, are ignored.
     */
    override fun onStateChanged(update: NotificationsUpdate, viewRecreated: Boolean) {
        when (update) {
            is NotificationsUpdate.ItemsUpdate -> showItems(update.items)
            is NotificationsUpdate.SmsToggleUpdate -> applySmsToggle(update)
            is NotificationsUpdate.ItemSwitchUpdate -> applyItemSwitchUpdate(update)
            is NotificationsUpdate.WarningVisibilityUpdate ->
                warningContainer.visibility = if (update.visible) View.VISIBLE else View.GONE
            is NotificationsUpdate.ItemChangeUpdate -> applyItemChange(update)
            else -> Unit
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Toolbar>(ViewIds.toolbar).apply {
            this@NotificationsFragment.setImmersive(true)
            applyTopInsetAsPadding()
            setTitle(StringResources.content_settings_application_notifications)
            setNavigationIcon(DrawableIds.ic_back_black)
            setNavigationOnClickListener {
                // When the fragment is detached, activity is null and the click does nothing.
                activity?.onBackPressed()
            }
        }

        adapter = SettingsAdapter().apply {
            // Every switch in the list is reported as a card operation toggle; the item argument
            // is ignored.
            onSwitchChanged = { _, enabled ->
                viewModel.onAction(NotificationsAction.CardOperationToggle(enabled))
            }
            // Clickable rows must be SheetSettingItem, or the cast throws ClassCastException.
            onItemClick = {
                showSheet(it as SheetSettingItem)
            }
        }

        view.findViewById<RecyclerView>(ViewIds.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@NotificationsFragment.adapter

            // Set some optimization
            setHasFixedSize(true)
            // With no animator, notifyItemChanged redraws the row without a change animation.
            itemAnimator = null
        }

        warningContainer = view.findViewById(ViewIds.warning_container)
        view.findViewById<View>(ViewIds.warning).apply {
            setOnClickListener(WarningClickListener(this, this@NotificationsFragment))
        }

        // This must come after adapter and warningContainer are assigned, because onStateChanged
        // uses both lateinit properties.
        viewModel.render(viewLifecycleOwner, this, this)
    }

    /**
     * Show items passed in, notify [RecyclerView] adapter
     * about changes.
     * @param items notification items to be shown in RecyclerView.
     */
    private fun showItems(items: List<BaseItem>) {
        adapter.apply {
            // Show notification items
            this.items = items

            // Ask recycler view to render itself with new items
            notifyDataSetChanged()
        }
    }

    /**
     * Show a bottom sheet for [item] unless one is already shown.
     * @param item notification item to manage.
     */
    private fun showSheet(item: SheetSettingItem) {
        // Find out previous fragment that has same tag (type)
        val type = NotificationSheetFragment::class.java.name
        // The tag check stops a second sheet from opening on repeated taps, or when a restored
        // sheet is still attached.
        if (childFragmentManager.findFragmentByTag(type) == null) {
            // If no such fragment had been found, create one and show it
            NotificationSheetFragment.newInstance(item).show(childFragmentManager, type)
        }
    }

    /**
     * Update the flags of the sheet item in [NotificationsFragment.adapter]'s data source
     * that has the same id as [update].
     */
    private fun applyItemChange(update: NotificationsUpdate.ItemChangeUpdate) {
        // An item with update.id must be in the list, or first throws NoSuchElementException. Here
        // enabled maps to fullscreen and sound to expanded; a null value leaves that flag
        // unchanged.
        adapter.items.first { update.id == it.id }.let {
            it as SheetSettingItem
            update.enabled?.let { enabled ->
                it.fullscreen = enabled
            }
            update.sound?.let { enabled ->
                it.expanded = enabled
            }
        }
    }

    /**
     * Apply the new switch values from [update] to the matching sheet item and redraw it.
     */
    private fun applyItemSwitchUpdate(update: NotificationsUpdate.ItemSwitchUpdate) {
        // If no item has update.id, indexOfFirst returns -1 and the next line throws.
        val index = adapter.items.indexOfFirst { update.id == it.id }
        val item = adapter.items[index]
        item as SheetSettingItem
        // Setting a value also clears the matching flag that applyItemChange sets: fullscreen
        // here, expanded for sound.
        update.enabled?.let {
            item.cancelable = it
            item.fullscreen = false
        }
        update.sound?.let {
            item.dismissible = it
            item.expanded = false
        }
        // Only this row is rebound; the rest of the list is left as it is.
        adapter.notifyItemChanged(index)
    }

    /**
     * Find the SMS notification item and apply the toggle state from [update].
     */
    private fun applySmsToggle(update: NotificationsUpdate.SmsToggleUpdate) {
        adapter.run {
            // The SMS item must be in the list and be a LoadableSwitchWithDescSettingItem, or the
            // index or the cast throws.
            val index = items.indexOfFirst { it.id === SettingKey.SMS_NOTIFICATION }
            val item = items[index] as LoadableSwitchWithDescSettingItem
            item.enabled = false
            item.checked = update.enabled
            notifyItemChanged(index)
        }
    }

    private class WarningClickListener(
        private val view: View,
        private val fragment: NotificationsFragment
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            // The context comes from the warning view the listener was created with, not from the
            // clicked view.
            val context = view.context
            fragment.linkOpener.openSettings(context)
        }

    }
}

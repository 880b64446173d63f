/*
 * Shows a bottom sheet with push and email switches for one notification group, seeded from
 * arguments that newInstance packs from a SheetItem. onViewCreated reads the group id, fills the
 * adapter with two loadable switch rows and sets header and description text for that group.
 * Toggling a switch sends a SettingChanged action to the parent NotificationsViewModel, after
 * first offering a system-settings dialog if push is being turned on while the gate refuses it.
 * While resumed, updateCallback is registered under 10004 and rewrites the matching row. The id
 * must be set in onViewCreated before any update arrives, because the callback reads it.
 */
package com.zenleza.mockup.settings.redesign.notifications.sheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.base.findParentViewModel
import com.zenleza.mockup.contracts.Gate
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.dialog2.BottomSheetBaseDialog
import com.zenleza.mockup.items.LoadableSwitchWithDescriptionItem as LoadableSwitchWithDescSettingItem
import com.zenleza.mockup.items.SettingKey as SettingId
import com.zenleza.mockup.items.SheetItem
import com.zenleza.mockup.resources.DrawableIds
import com.zenleza.mockup.resources.LayoutIds
import com.zenleza.mockup.resources.StringResources
import com.zenleza.mockup.settings.R.style as StyleRes
import com.zenleza.mockup.resources.ViewIds
import com.zenleza.mockup.resources.navigation.AppSettingsNavigator
import com.zenleza.mockup.settings.adapter.SettingsAdapter
import com.zenleza.mockup.settings.redesign.notifications.NotificationsAction
import com.zenleza.mockup.settings.redesign.notifications.NotificationsUpdate
import com.zenleza.mockup.settings.redesign.notifications.NotificationsViewModel

class NotificationsSettingsFragment : BottomSheetBaseDialog() {


    companion object Factory {

        /**
         * Stores the SheetItem fields under argument keys: id as the group id, cancelable as email
         * enabled, dismissible as push enabled, fullscreen as email progress and expanded as push
         * progress. onViewCreated and populateItems read them back under the same keys.
         */
        fun newInstance(settingsItem: SheetItem): NotificationsSettingsFragment {
            val fragment = NotificationsSettingsFragment()
            fragment.arguments = bundleOf(
                "arg_settings_id" to settingsItem.id,
                "arg_email_enabled" to settingsItem.cancelable,
                "arg_push_enabled" to settingsItem.dismissible,
                "arg_email_progress" to settingsItem.fullscreen,
                "arg_push_progress" to settingsItem.expanded
            )
            return fragment
        }
    }

    /**
     * Lazy, so the parent lookup happens on first use, which is the first switch change.
     */
    private val viewModel: NotificationsViewModel by lazy {
        findParentViewModel(this, NotificationsViewModel::class.java)
    }

    private val listenerRegistry: ServiceLocator by lazy { DependencyLocator.resolve<ServiceLocator>() }
    private val permissionChecker: Gate by lazy { DependencyLocator.resolve<Gate>() }
    /**
     * Resolved when the fragment is constructed, unlike the two lazy dependencies above.
     */
    private val systemSettingsNavigator = AppSettingsNavigator(DependencyLocator.resolve())

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var id: SettingId
    private lateinit var adapter: SettingsAdapter

    /**
     * Ignores updates for other groups and expects update.id to match a row in adapter.items.
     */
    private val updateCallback: (NotificationsUpdate.ChildItemUpdate) -> Unit = { update ->
        if (update.parentId == id) {
            val childIndex = adapter.items.indexOfFirst { it.id == update.id }
            val child = adapter.items[childIndex] as LoadableSwitchWithDescSettingItem
            // sound wins over enabled, and the row keeps its current value when both are null; for
            // example, sound null and enabled true gives checked true.
            child.checked = update.sound ?: update.enabled ?: child.checked
            // Every matched update leaves the row disabled.
            child.enabled = false
            adapter.notifyItemChanged(childIndex)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutIds.moresettings_fragment_notifications_sheet, container, false)
    }

    override fun onPause() {
        super.onPause()
        listenerRegistry.observeAll(updateCallback)
    }

    override fun onResume() {
        super.onResume()
        // Registers under key 10004 on each resume.
        listenerRegistry.observe(10004, updateCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If arguments are null, the null result fails the cast to the non-null SettingId.
        id = arguments?.getSerializable("arg_settings_id") as SettingId

        adapter = SettingsAdapter()
        // Routes every row toggle to applyNotificationSetting with the row's key.
        adapter.onSwitchChanged = { key, checked ->
            applyNotificationSetting(key, checked)
        }
        // Set up recycler view
        view.findViewById<RecyclerView>(ViewIds.recycler_view).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@NotificationsSettingsFragment.adapter
            setHasFixedSize(true)
            // With no animator, notifyItemChanged redraws a row in place without a change
            // animation.
            itemAnimator = null
        }

        val header = view.findViewById<TextView>(ViewIds.textView6)
        val description = view.findViewById<TextView>(ViewIds.textView7)
        bindGroupHeaders(header, description)
        populateItems()
    }

    private fun populateItems() {
        // A missing key makes getBoolean return false, and null arguments fall back to false
        // through the elvis.
        val email = arguments?.getBoolean("arg_email_enabled") ?: false
        val push = arguments?.getBoolean("arg_push_enabled") ?: false

        // Push comes first, then email; these row ids are the keys that applyNotificationSetting
        // compares against.
        adapter.items = mutableListOf(
            LoadableSwitchWithDescSettingItem(
                SettingId.PUSH_NOTIFICATIONS,
                titleRes = DrawableIds.ic_redesign_notifications,
                iconRes = StringResources.content_settings_notification_push_header,
                checked = push,
                loading = arguments?.getBoolean("arg_push_progress") ?: false
            ),
            LoadableSwitchWithDescSettingItem(
                SettingId.EMAIL_NOTIFICATIONS,
                titleRes = DrawableIds.ic_redesign_email,
                iconRes = StringResources.content_settings_change_email_header,
                checked = email,
                loading = arguments?.getBoolean("arg_email_progress") ?: false
            )
        )
        // The whole list was replaced, so the full data set is refreshed.
        adapter.notifyDataSetChanged()
    }

    private fun bindGroupHeaders(header: TextView, description: TextView) {
        // Any id not listed leaves both TextViews with whatever text the layout sets.
        when (id) {
            SettingId.NOTIF_INCOMING_TRANSFER -> {
                header.setText(StringResources.content_settings_notification_group_incomingtransfer)
                description.setText(StringResources.notification_refill_summary)
            }

            SettingId.NOTIF_OUTGOING_TRANSFER -> {
                header.setText(StringResources.content_settings_notification_group_outgoingtransfer)
                description.setText(StringResources.notification_payments_summary)
            }

            SettingId.NOTIF_CARD_OPERATIONS -> {
                header.setText(StringResources.content_settings_notification_group_cardoperations)
                description.setText(StringResources.notification_cards_summary)
            }

            SettingId.NOTIF_TICKETS -> {
                header.setText(StringResources.content_settings_notification_group_tickets)
                description.setText(StringResources.notification_tickets_summary)
            }

            SettingId.NOTIF_NEWS -> {
                header.setText(StringResources.content_settings_notification_group_news)
                description.setText(StringResources.notification_news_summary)
            }

            SettingId.NOTIF_MERCHANT -> {
                header.setText(StringResources.content_settings_notification_group_merchant)
                description.setText(StringResources.notification_merchant_summary)
            }

            else -> {}
        }
    }

    private fun applyNotificationSetting(key: SettingId, checked: Boolean) {
        // The dialog appears only when push is being switched on and the gate refuses the context.
        if (key == SettingId.PUSH_NOTIFICATIONS && checked && !permissionChecker.isAllowed(requireContext())) {
            val builder = AlertDialog.Builder(requireContext(), StyleRes.PushDisabledAlertDialog)
            builder.setMessage(StringResources.settings_push_disabled_by_system_warning)
            builder.setNegativeButton(StringResources.btn_dialog_common_cancel, null)
            // The positive button opens this app's page in the system settings.
            builder.setPositiveButton(StringResources.app_system_settings) { _, _ ->
                systemSettingsNavigator.openAppSettings(requireContext())
            }
            builder.show()
        }
        // The action is sent whether or not the dialog was shown. At most one of emailChanged and
        // pushChanged is true; switching email off, for example, gives emailChanged true,
        // pushChanged false and enabled false.
        viewModel.onAction(
            NotificationsAction.SettingChanged(
                id,
                key,
                emailChanged = key == SettingId.EMAIL_NOTIFICATIONS,
                pushChanged = key == SettingId.PUSH_NOTIFICATIONS,
                enabled = checked
            )
        )
    }

}

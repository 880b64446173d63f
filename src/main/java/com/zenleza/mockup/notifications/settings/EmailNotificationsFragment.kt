/*
 * Shows the email notification settings as a list and passes each checkbox toggle to the
 * presenter, which updates the list back through showItems and updateItem. onViewCreated creates
 * the adapter and sets it on recyclerView. Both view methods read the adapter from the
 * RecyclerView, so they must not run before onViewCreated. The change listener is attached in
 * onViewCreated, removed in onPause and attached again in onResume.
 */
package com.zenleza.mockup.notifications.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.base.BaseScreen
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.items.BaseItem
import com.zenleza.mockup.items.LoadableCheckboxItem as LoadableCheckboxSettingItem
import com.zenleza.mockup.items.SettingKey
import com.zenleza.mockup.settings.R
import com.zenleza.mockup.dashboard.mapping.MoreSettingsAdapter as NotificationAdapter

class EmailNotificationsFragment : BaseScreen(), NotificationsView {

    /**
     * Must be assigned before the first toggle, because the listener lambda calls it and lateinit
     * throws when it is unset.
     */
    lateinit var presenter: ItemChangeListener

    lateinit var recyclerView: RecyclerView

    private lateinit var adapter: NotificationAdapter

    /**
     * A single lambda instance is kept, so onViewCreated and onResume attach the same listener
     * object.
     */
    private val itemChangedListener: (SettingKey, Boolean) -> Unit = { id, isChecked ->
        presenter.onItemChanged(id, isChecked)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.moresettings_fragment_emailnotifications, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When toolbar is null, the inset and elevation setup is skipped.
        toolbar?.let { tb ->
            setWindowFlag(false)
            tb.applyTopInsetAsPadding()
            // Without a host activity the rest of the setup is skipped
            val hostActivity = uiContext.dialog ?: return
            // Sets translationZ to 4dp and elevation to 2dp, each converted to pixels against the
            // host.
            tb.translationZ = DeviceUtils.dpToPx(hostActivity, 4).toFloat()
            tb.elevation = DeviceUtils.dpToPx(hostActivity, 2).toFloat()
        }
        setTitleRes(R.string.content_settings_notifications_email)
        recyclerView = view.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(uiContext.dialog)
        recyclerView.setHasFixedSize(true)
        adapter = NotificationAdapter()
        adapter.setLoadableListener(itemChangedListener)
        recyclerView.adapter = adapter
    }

    override fun onPause() {
        super.onPause()
        adapter.setLoadableListener(null)
    }

    override fun onResume() {
        super.onResume()
        adapter.setLoadableListener(itemChangedListener)
    }

    override fun showItems(items: List<BaseItem>) {
        val a = recyclerView.adapter as NotificationAdapter
        a.setItems(items)
        // The whole list is replaced, so every row is redrawn.
        a.notifyDataSetChanged()
    }

    /**
     * A null argument leaves that field unchanged. For example, updateItem(id, null, true, false)
     * sets enabled to true and loading to false and keeps checked as it was.
     */
    override fun updateItem(id: SettingKey, checked: Boolean?, enabled: Boolean?, loading: Boolean?) {
        val a = recyclerView.adapter as NotificationAdapter
        val index = a.items.indexOfFirst { it.id == id }
        // An unknown id is a no-op and nothing is redrawn.
        if (index == -1) {
            return
        }
        val item = a.items.get(index)
        if (item is LoadableCheckboxSettingItem) {
            enabled?.let { item.enabled = it }
            loading?.let { item.loading = it }
            checked?.let { item.checked = it }
        }
        // The row is redrawn even when it is not a LoadableCheckboxSettingItem.
        a.notifyItemChanged(index)
    }
}

/*
 * Shows a list of headers, device rows and empty placeholders, and lets the user swipe a device
 * row to reveal a delete icon. The owner fills the list through setDevices and reports each
 * confirmed deletion through removeDevice. A tap on the delete icon goes to the listener passed to
 * the constructor, together with the row's item, its current position and a SwipeCloseable handle
 * that closes that row's swipe. Trusted devices cannot be swiped, and when the last untrusted
 * device goes, its header goes with it.
 */
package com.zenleza.mockup.settings.devices.management

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.core.utils.checkNotNull
import com.zenleza.mockup.core.utils.getString
import com.zenleza.mockup.resources.DrawableIds
import com.zenleza.mockup.resources.LayoutIds
import com.zenleza.mockup.resources.StringResources
import com.zenleza.mockup.resources.ViewIds
import com.zerobranch.layout.SwipeLayout
import java.util.Locale

class DeviceManagementAdapter(private val itemDeleteClickListener: (DevicesListItem.DeviceItem, Int, SwipeCloseable) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list owned by the adapter; every structural change goes through setDevices or
     * removeDevice so that the notify calls match it.
     */
    private val devices: MutableList<DevicesListItem> = mutableListOf()

    fun setDevices(devices: List<DevicesListItem>) {
        this.devices.clear()
        this.devices.addAll(devices)
        notifyDataSetChanged()
    }

    /**
     * Expects position to point at a device row; the extra removal in the first branch also needs
     * position to be at least 1.
     */
    fun removeDevice(position: Int) {
        devices.removeAt(position)
        // Once no removable device is left, the section header right before it goes too
        if (devices.none { it is DevicesListItem.DeviceItem && !it.device.isTrusted }) {
            // Example: [Header, A] with A untrusted, removing position 1 leaves [Header]; no
            // untrusted device remains, so index 0 is dropped and rows 0 to 1 are reported
            // removed.
            devices.removeAt(position - 1)
            notifyItemRangeRemoved(position - 1, 2)
        } else {
            notifyItemRemoved(position)
        }
    }

    override fun getItemCount(): Int = devices.size

    /**
     * These numbers must match the cases in onCreateViewHolder, or the else branch there throws.
     */
    override fun getItemViewType(position: Int): Int = when (devices[position]) {
        is DevicesListItem.HeaderItem -> 0
        is DevicesListItem.DeviceItem -> 1
        is DevicesListItem.EmptyItem -> 2
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = when (val item = devices[position]) {
        is DevicesListItem.HeaderItem -> with(holder.itemView as TextView) { text = item.text }
        is DevicesListItem.DeviceItem -> (holder as DeviceViewHolder).bind(item)
        is DevicesListItem.EmptyItem -> {}
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        with(LayoutInflater.from(parent.context)) {
            when (viewType) {
                0 -> PlaceholderViewHolder(inflate(LayoutIds.moresettings_item_device_header, parent, false))
                1 -> DeviceViewHolder(
                    inflate(LayoutIds.moresettings_item_device, parent, false), itemDeleteClickListener
                )
                2 -> PlaceholderViewHolder(inflate(LayoutIds.moresettings_item_device_empty, parent, false))
                else -> error("not implemented")
            }
        }

    interface SwipeCloseable {
        fun close()
    }

    private class PlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Holds the delete listener itself, so a click can reach the adapter's owner without a
     * reference to the adapter.
     */
    private class DeviceViewHolder(view: View, private val itemDeleteClickListener: (DevicesListItem.DeviceItem, Int, SwipeCloseable) -> Unit) :
        RecyclerView.ViewHolder(view) {

        private val swipeLayout = itemView.findViewById<SwipeLayout>(ViewIds.swipe_layout)
        private val rightItem = itemView.findViewById<View>(ViewIds.right_item)
        private val deleteIcon = itemView.findViewById<ImageView>(ViewIds.ic_delete)
        private val icon = itemView.findViewById<ImageView>(ViewIds.icon)
        private val deviceName = itemView.findViewById<TextView>(ViewIds.device_name)
        private val currentLabel = itemView.findViewById<TextView>(ViewIds.current_label)
        private val deviceHint = itemView.findViewById<TextView>(ViewIds.device_hint)

        init {
            // The listener is set once per holder and reads the item from the tag set in bind, so
            // a recycled holder always reports the item it currently shows.
            deleteIcon.setOnClickListener {
                itemDeleteClickListener(
                    itemView.tag as DevicesListItem.DeviceItem,
                    adapterPosition,
                    object : SwipeCloseable {
                        override fun close() {
                            swipeLayout.close()
                        }
                    })
            }
        }

        /**
         * Called for every bind, so each view property is set on both branches; nothing from a
         * previously bound item stays visible.
         */
        fun bind(item: DevicesListItem.DeviceItem) {
            itemView.tag = item
            with(item.device) {
                icon.setImageResource(
                    if (deviceOS == null) {
                        DrawableIds.ic_settings_phone
                    } else if (deviceOS.checkNotNull().lowercase(Locale.ROOT).contains("android")) {
                        DrawableIds.ic_android
                    } else {
                        DrawableIds.ic_apple
                    }
                )
                // The unknown-device text is used only when both model and name are null.
                // Otherwise the model is preferred and the name is the fallback, and a null OS
                // leaves an empty part: model null, name "Pixel", OS null gives "Pixel, ".
                this@DeviceViewHolder.deviceName.text = if (deviceModel == null && this.deviceName == null) {
                    getString(StringResources.device_management_unknown_device)
                } else {
                    String.format("%s, %s", deviceModel ?: this.deviceName, deviceOS ?: "")
                }
                currentLabel.isVisible = isActive
                // Trusted devices show the hint, cannot be swiped and have no delete item;
                // untrusted ones are the reverse.
                deviceHint.isVisible = isTrusted
                swipeLayout.setEnabledSwipe(!isTrusted)
                rightItem.isVisible = !isTrusted
            }
        }
    }
}

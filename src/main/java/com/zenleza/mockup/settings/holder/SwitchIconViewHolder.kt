/*
 * Binds a SwitchItem into a row with an optional icon, a title and a switch, and reports user
 * toggles through checkedListener with the item's SettingKey. The old listener is removed before
 * the checked state is restored and a new one is attached afterwards, so rebinding a reused holder
 * does not fire the callback.
 */
package com.zenleza.mockup.settings.holder

import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import com.zenleza.mockup.items.BaseItem
import com.zenleza.mockup.items.SettingKey
import com.zenleza.mockup.items.SwitchItem
import com.zenleza.mockup.resources4.ColorRes
import com.zenleza.mockup.resources4.ViewIds

class SwitchIconViewHolder(view: View, val checkedListener: ((SettingKey, Boolean) -> Unit)?) : BaseViewHolder(view) {
    private val icon: ImageView = view.findViewById(ViewIds.icon)
    private val title: TextView = view.findViewById(ViewIds.title)
    private val switchCompat: SwitchCompat = view.findViewById(ViewIds.switch_compat)

    override fun bind(item: BaseItem) {
        // Detach the listener so restoring the checked state does not report a change
        switchCompat.setOnCheckedChangeListener(null)

        // This is an unchecked cast: a non-SwitchItem throws ClassCastException.
        val switchItem = item as SwitchItem

        title.setText(switchItem.iconRes)

        // A value of -1 means no image, so the icon is cleared and hidden and a recycled row does
        // not keep the previous image.
        if (switchItem.titleRes != -1) {
            icon.setImageResource(switchItem.titleRes)
            icon.visibility = View.VISIBLE

            if (item.id == SettingKey.BIOMETRIC) {
                // Only the BIOMETRIC row is tinted, using SRC_ATOP with the setting icon color;
                // the safe call skips tinting when the ImageView has no drawable.
                icon.drawable?.setColorFilter(ContextCompat.getColor(itemView.context, ColorRes.setting_icon_color),
                        PorterDuff.Mode.SRC_ATOP)
            }
        } else {
            icon.setImageDrawable(null)
            icon.visibility = View.GONE
        }

        switchCompat.isChecked = switchItem.checked

        // The lambda captures this bind's item, so a rebind replaces both the listener and the key
        // it reports.
        switchCompat.setOnCheckedChangeListener { _, _ ->
            checkedListener?.invoke(item.id, switchCompat.isChecked)
        }
    }
}

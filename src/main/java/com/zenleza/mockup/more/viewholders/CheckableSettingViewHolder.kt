/*
 * Binds a SwitchItem row with a title, an optional icon and a switch, and reports each user toggle
 * as the item's id with the new checked state. The listener is removed first and attached again
 * last, so setting the stored checked state during binding does not reach onCheckedChange.
 */
package com.zenleza.mockup.more.viewholders

import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import com.zenleza.mockup.items.BaseItem
import com.zenleza.mockup.items.SettingKey
import com.zenleza.mockup.items.SwitchItem
import com.zenleza.mockup.more.MoreColors
import com.zenleza.mockup.more.ResourceIds

class CheckableSettingViewHolder(view: View,
                                 val onCheckedChange: ((SettingKey, Boolean) -> Unit)?) : BaseSettingViewHolder(view) {

    private val icon = view.findViewById<ImageView>(ResourceIds.icon)
    private val title = view.findViewById<TextView>(ResourceIds.title)
    private val switchCompat = view.findViewById<SwitchCompat>(ResourceIds.switch_compat)

    override fun bind(item: BaseItem) {
        // Without this, a recycled holder's old listener would fire when isChecked is set below
        // and report the previous item's key.
        switchCompat.setOnCheckedChangeListener(null)
        with(item as SwitchItem) {
            title.setText(iconRes)
            if (titleRes != -1) {
                icon.setImageResource(titleRes)
                icon.visibility = View.VISIBLE
                // Only the BIOMETRIC row is tinted, by drawing the setting icon color over the
                // drawable with SRC_ATOP.
                if (item.id == SettingKey.BIOMETRIC) {
                    icon.drawable?.setColorFilter(
                        ContextCompat.getColor(
                            view.context,
                            MoreColors.setting_icon_color
                        ), PorterDuff.Mode.SRC_ATOP
                    )
                }
            } else {
                icon.setImageDrawable(null)
                // GONE, unlike an empty image, frees the icon's space in the row.
                icon.visibility = View.GONE
            }
            switchCompat.isChecked = checked

            switchCompat.setOnCheckedChangeListener { _, _ ->
                onCheckedChange?.invoke(item.id, switchCompat.isChecked)
            }
        }
    }

}

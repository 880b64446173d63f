/*
 * Binds a LoadableSwitchWithDescriptionItem row whose switch can give way to a progress bar, and
 * reports user toggles as the item id with the new checked state. The enabled and loading flags
 * choose between the progress bar, a disabled switch and an enabled switch. The description shows
 * summaryRes or is cleared.
 */
package com.zenleza.mockup.more.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.zenleza.mockup.items.BaseItem
import com.zenleza.mockup.items.LoadableSwitchWithDescriptionItem
import com.zenleza.mockup.items.SettingKey
import com.zenleza.mockup.more.ResourceIds

class SwitchSettingViewHolder(view: View,
                              val onCheckedChange: ((SettingKey, Boolean) -> Unit)?) : BaseSettingViewHolder(view) {

    private val icon = view.findViewById<ImageView>(ResourceIds.icon)
    private val title = view.findViewById<TextView>(ResourceIds.title)
    private val progress = view.findViewById<ProgressBar>(ResourceIds.progress)
    private val description = view.findViewById<TextView>(ResourceIds.description)
    private val switchCompat = view.findViewById<SwitchCompat>(ResourceIds.switch_compat)

    override fun bind(item: BaseItem) {
        // Detach the listener so restoring the checked state does not trigger a callback
        switchCompat.setOnCheckedChangeListener(null)
        with(item as LoadableSwitchWithDescriptionItem) {
            title.setText(iconRes)

            if (item.titleRes != -1) {
                icon.setImageResource(item.titleRes)
            } else {
                icon.setImageDrawable(null)
            }

            // The three checks run in order, and later ones override earlier ones. With enabled
            // and loading set, only the progress bar shows. With enabled but not loading, or with
            // neither flag, a disabled switch shows. With loading but not enabled, an enabled
            // switch shows.
            if (enabled) {
                switchCompat.visibility = View.GONE
                switchCompat.isEnabled = false
                progress.visibility = View.VISIBLE
            }

            if (!loading) {
                progress.visibility = View.GONE
                switchCompat.visibility = View.VISIBLE
                switchCompat.isEnabled = false
            }

            if (!enabled && loading) {
                progress.visibility = View.GONE
                switchCompat.visibility = View.VISIBLE
                switchCompat.isEnabled = true
            }

            // The checked state is restored in every case, while the listener is detached.
            switchCompat.isChecked = checked

            if (summaryRes == -1) {
                // Setting null clears any text left from a previous item, while the view itself
                // stays visible.
                description.text = null
            } else {
                description.setText(summaryRes)
            }
            switchCompat.setOnCheckedChangeListener { _, _ ->
                onCheckedChange?.invoke(item.id, switchCompat.isChecked)
            }
        }
    }
}

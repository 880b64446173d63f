/*
 * Binds a SwitchWithDescItem into a row with an icon, a title, a switch and an optional
 * description, and forwards user toggles to checkedListener with the item's SettingKey. Holders
 * are reused, so bind clears the old switch listener, sets the checked and enabled state, then
 * attaches a fresh listener; only later user changes reach the callback. The description shows a
 * string resource when summaryRes is set, otherwise literal text with an 8 dp start margin, and
 * otherwise it is hidden.
 */
package com.zenleza.mockup.settings.holder

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.items.BaseItem
import com.zenleza.mockup.items.SettingKey
import com.zenleza.mockup.items.SwitchWithDescItem
import com.zenleza.mockup.resources4.ViewIds

class SwitchDescriptionViewHolder(view: View, val checkedListener: ((SettingKey, Boolean) -> Unit)?) : BaseViewHolder(view) {
    private val icon: ImageView = view.findViewById(ViewIds.icon)
    private val title: TextView = view.findViewById(ViewIds.title)
    private val description: TextView = view.findViewById(ViewIds.description)
    private val switchCompat: SwitchCompat = view.findViewById(ViewIds.switch_compat)

    override fun bind(item: BaseItem) {
        // This is an unchecked cast: bind must only receive a SwitchWithDescItem, or it throws
        // ClassCastException.
        val switchItem = item as SwitchWithDescItem

        title.setText(switchItem.iconRes)
        icon.setImageResource(switchItem.titleRes)

        // Detach the listener so restoring the checked state does not report a change
        switchCompat.setOnCheckedChangeListener(null)
        switchCompat.isChecked = switchItem.checked
        switchCompat.isEnabled = !switchItem.enabled

        itemView.alpha = when (switchItem.enabled) {
            true -> 0.7f
            false -> 1f
        }

        // The current state is read from the view rather than from the lambda arguments, and the
        // key reported is the id of the item bound in this call.
        switchCompat.setOnCheckedChangeListener { _, _ ->
            checkedListener?.invoke(item.id, switchCompat.isChecked)
        }

        when {
            // A value of -1 means no summary resource; when both are present, the summary wins
            // over descResText.
            switchItem.summaryRes != -1 -> {
                description.visibility = View.VISIBLE
                description.setText(switchItem.summaryRes)
            }
            switchItem.descResText != "" -> {
                description.visibility = View.VISIBLE
                description.text = switchItem.descResText

                // This cast needs the description's parent to be a RelativeLayout. The margin is
                // set only in this branch and is never reset, so a reused view keeps the 8 dp
                // start margin after it once shows text.
                val params = description.layoutParams as RelativeLayout.LayoutParams
                params.marginStart = ResourceUtils.dpToPx(8)
                description.layoutParams = params
            }
            else -> {
                // GONE rather than INVISIBLE, so the row keeps no space for a missing description.
                description.visibility = View.GONE
            }
        }
    }
}

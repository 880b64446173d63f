/*
 * Binds a row that opens a sheet: title, optional icon, and a status line derived from two flags
 * on SheetItem. The item is stored as the view tag, and the click listener reads it back from the
 * tag and passes it to onItemClick. With both cancelable and dismissible set, the status joins two
 * header strings. With one flag it shows that flag's string, and with neither it shows
 * notifications_off in a different colour.
 */
package com.zenleza.mockup.settings.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.items.BaseItem as SettingItem
import com.zenleza.mockup.items.SheetItem as SheetSettingItem
import com.zenleza.mockup.resources4.ColorRes
import com.zenleza.mockup.resources4.StringResources2
import com.zenleza.mockup.resources4.ViewIds

class SheetViewHolder(view: View, val onItemClick: ((SettingItem) -> Unit)?) : BaseViewHolder(view) {

    private val icon: ImageView = view.findViewById(ViewIds.icon)
    private val title: TextView = view.findViewById(ViewIds.title)
    private val descriptionView = view.findViewById<TextView>(ViewIds.description)

    override fun bind(item: SettingItem) {

        // The tag is set before the cast; the click handler below casts it back to SheetItem.
        view.setTag(item)
        item as SheetSettingItem
        title.setText(item.titleRes)

        // -1 means no icon, and the drawable is cleared so a recycled row loses the old one.
        if (item.iconRes != -1) {
            icon.setImageResource(item.iconRes)
        } else {
            icon.setImageDrawable(null)
        }


        if (item.cancelable && item.dismissible) {
            // Produces "first, second" from the push header string and the email header string, in
            // that order.
            descriptionView.text = String.format("%s, %s", ResourceUtils.getString(StringResources2.content_settings_notification_push_header), ResourceUtils.getString(StringResources2.content_settings_change_email_header))

            descriptionView.setTextColor(ResourceUtils.getColor(ColorRes.spun_pearl))
        } else if (item.cancelable) {
            descriptionView.text = ResourceUtils.getString(StringResources2.content_settings_change_email_header)
            descriptionView.setTextColor(ResourceUtils.getColor(ColorRes.spun_pearl))
        } else if (item.dismissible) {
            descriptionView.text = ResourceUtils.getString(StringResources2.content_settings_notification_push_header)
            descriptionView.setTextColor(ResourceUtils.getColor(ColorRes.spun_pearl))
        } else {
            descriptionView.text = ResourceUtils.getString(StringResources2.notifications_off)
            descriptionView.setTextColor(ResourceUtils.getColor(ColorRes.cardinal))
        }

        // Re-set on every bind; the item comes from the tag, so a click always reports the item
        // bound last.
        view.setOnClickListener { onItemClick?.let { it(view.tag as SheetSettingItem) } }


    }
}

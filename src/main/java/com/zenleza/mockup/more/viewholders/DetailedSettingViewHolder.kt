/*
 * Binds a SwitchWithDescItem row with a title, an optional tinted icon, a switch and an optional
 * description. Whether an icon is shown also sets the title's left margin. The switch is filled
 * while its listener is detached, so only user toggles reach onCheckedChange, which gets the item
 * id and the new checked state. The description comes from summaryRes when it is set, otherwise
 * from a non-empty descResText, and is hidden when neither applies.
 */
package com.zenleza.mockup.more.viewholders

import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.items.BaseItem
import com.zenleza.mockup.items.SettingKey
import com.zenleza.mockup.items.SwitchWithDescItem
import com.zenleza.mockup.more.MoreColors
import com.zenleza.mockup.more.ResourceIds

class DetailedSettingViewHolder(view: View,
                                val onCheckedChange: ((SettingKey, Boolean) -> Unit)?) : BaseSettingViewHolder(view) {
    private val icon = view.findViewById<ImageView>(ResourceIds.icon)
    private val title = view.findViewById<TextView>(ResourceIds.title)
    private val description = view.findViewById<TextView>(ResourceIds.description)
    private val switchCompat = view.findViewById<SwitchCompat>(ResourceIds.switch_compat)

    override fun bind(item: BaseItem) {
        with(item as SwitchWithDescItem) {
            title.setText(iconRes)
            // The title is indented further when an icon is shown
            val leftMarginPx = if (item.titleRes != -1) {
                // The last expression of each branch, scaledResId, becomes leftMarginPx: 72 dp
                // here leaves room for the icon, and 16 dp below is used when there is none.
                val scaledResId = DeviceUtils.dpToPx(view.context, 72)
                var drawable = ResourceUtils.getDrawableForRes(item.titleRes)
                // A sortOrder other than -1 is used as a color resource, and wrapping the drawable
                // lets setTint apply to it.
                if (item.sortOrder != -1) {
                    drawable = DrawableCompat.wrap(drawable)
                    DrawableCompat.setTint(drawable, ResourceUtils.getColorForRes(item.sortOrder))
                }
                icon.setImageDrawable(drawable)
                icon.visibility = View.VISIBLE
                // For BIOMETRIC the color filter is applied after the tint, on the drawable now
                // held by the icon.
                if (item.id == SettingKey.BIOMETRIC) {
                    icon.drawable?.setColorFilter(
                        ContextCompat.getColor(
                            view.context,
                            MoreColors.setting_icon_color
                        ), PorterDuff.Mode.SRC_ATOP
                    )
                }
                scaledResId
            } else {
                val scaledResId = DeviceUtils.dpToPx(view.context, 16)
                icon.setImageDrawable(null)
                icon.visibility = View.GONE
                scaledResId
            }

            (title.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = leftMarginPx

            switchCompat.setOnCheckedChangeListener(null)
            switchCompat.isChecked = checked
            // The switch is enabled only when the item's enabled flag is false.
            switchCompat.isEnabled = !enabled
            switchCompat.setOnCheckedChangeListener { _, _ ->
                onCheckedChange?.invoke(item.id, switchCompat.isChecked)
            }

            if (summaryRes != -1) {
                description.visibility = View.VISIBLE
                description.setText(summaryRes)
            } else if (descResText != "") {
                description.visibility = View.VISIBLE
                description.text = descResText
                val params = description.layoutParams as RelativeLayout.LayoutParams
                params.setMarginStart(ResourceUtils.dpToPx(16))
                description.layoutParams = params
            }
            else {
                description.visibility = View.GONE
            }
        }
    }
}

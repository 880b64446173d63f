/*
 * Binds a SwitchWithDescItem into a row with an optional tinted icon, a title, a switch, an
 * optional description and a divider. Whether the icon is present sets the title's left margin.
 * The divider depends on the row's place in the list passed at creation. The switch listener is
 * removed before its state is set and attached again afterwards, so only user toggles call
 * checkedListener.
 */
package com.zenleza.mockup.moresettings.adapter.holder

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
import com.zenleza.mockup.core.utils.getColor
import com.zenleza.mockup.core.utils.getDrawable
import com.zenleza.mockup.core.utils.toPx
import com.zenleza.mockup.items.BaseItem
import com.zenleza.mockup.items.SettingKey
import com.zenleza.mockup.items.SwitchWithDescItem
import com.zenleza.mockup.moresettings.R

class SwitchViewHolder(
    view: View,
    items: List<BaseItem>,
    val checkedListener: ((SettingKey, Boolean) -> Unit)?
) : BaseViewHolder(view, items) {
    private val icon: ImageView = view.findViewById(R.id.icon)
    private val title: TextView = view.findViewById(R.id.title)
    private val description: TextView = view.findViewById(R.id.description)
    private val switchCompat: SwitchCompat = view.findViewById(R.id.switch_compat)
    private val divider: View = view.findViewById(R.id.divider)

    override fun bind(item: BaseItem) {
        val switchItem = item as SwitchWithDescItem
        // In this item, iconRes holds the title's string resource and titleRes holds the icon's
        // drawable resource.
        title.setText(switchItem.iconRes)
        val marginSize: Int
        // -1 means no icon, and the title then sits 16dp from the left instead of the 72dp that
        // leaves room for the icon.
        if (switchItem.titleRes != -1) {
            marginSize = DeviceUtils.dpToPx(getView().context, 72)
            var drawable = getDrawable(switchItem.titleRes)
            // A sortOrder other than -1 is read as a color resource, and the drawable is tinted
            // with it after DrawableCompat.wrap.
            if (switchItem.sortOrder != -1) {
                drawable = DrawableCompat.wrap(drawable)
                DrawableCompat.setTint(drawable, getColor(switchItem.sortOrder))
            }
            icon.setImageDrawable(drawable)
            icon.visibility = View.VISIBLE
            // BIOMETRIC rows also get an SRC_ATOP color filter from setting_icon_color, applied on
            // top of any tint.
            if (item.id == SettingKey.BIOMETRIC) {
                icon.drawable?.setColorFilter(
                    ContextCompat.getColor(getView().context, R.color.setting_icon_color),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        } else {
            marginSize = DeviceUtils.dpToPx(getView().context, 16)
            icon.setImageDrawable(null)
            icon.visibility = View.GONE
        }
        (title.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = marginSize
        // The divider shows only when a next row exists and is not a header. For example, in
        // [header, A, B, header, C] only A shows a divider: B comes before a header and C is last.
        divider.visibility = if (!isLast() && !isLastOrBeforeHeader()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Cleared first so that setting isChecked from the item does not report to
        // checkedListener.
        switchCompat.setOnCheckedChangeListener(null)
        switchCompat.isChecked = switchItem.checked
        switchCompat.isEnabled = !switchItem.enabled
        switchCompat.setOnCheckedChangeListener { _, _ ->
            checkedListener?.invoke(item.id, switchCompat.isChecked)
        }
        // summaryRes takes precedence over descResText. The 16dp start margin is applied only for
        // the plain-text description.
        if (switchItem.summaryRes != -1) {
            description.visibility = View.VISIBLE
            description.setText(switchItem.summaryRes)
        } else if (switchItem.descResText != "") {
            description.visibility = View.VISIBLE
            description.text = switchItem.descResText
            val params = description.layoutParams as RelativeLayout.LayoutParams
            params.marginStart = 16.toPx()
            description.layoutParams = params
        } else {
            description.visibility = View.GONE
        }
    }
}

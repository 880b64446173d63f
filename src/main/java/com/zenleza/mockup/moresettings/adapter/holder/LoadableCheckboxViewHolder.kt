/*
 * Binds a LoadableCheckboxItem into a row with a title, checkbox and progress bar, and passes the
 * user's check changes to the listener along with the item's id.
 */
package com.zenleza.mockup.moresettings.adapter.holder

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import com.zenleza.mockup.items.BaseItem
import com.zenleza.mockup.items.LoadableCheckboxItem
import com.zenleza.mockup.items.SettingKey
import com.zenleza.mockup.moresettings.R

class LoadableCheckboxViewHolder(
    view: View,
    items: List<BaseItem>,
    val checkedListener: ((SettingKey, Boolean) -> Unit)?
) : BaseViewHolder(view, items) {
    private val titleView: AppCompatTextView = view.findViewById(R.id.title)
    private val progressBar: ProgressBar = view.findViewById(R.id.progress)
    private val checkBox: AppCompatCheckBox = view.findViewById(R.id.checkbox)

    override fun bind(item: BaseItem) {
        // Removing the old listener first keeps the isChecked assignment below from firing the
        // callback, including one still attached from a recycled row.
        checkBox.setOnCheckedChangeListener(null)
        item as LoadableCheckboxItem

        // level is passed to setText, so it is treated as a string resource id.
        titleView.setText(item.level)
        checkBox.isChecked = item.checked
        if (item.loading) {
            checkBox.visibility = View.VISIBLE
            checkBox.isEnabled = false
            progressBar.visibility = View.GONE
        } else if (item.enabled) {
            checkBox.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
        } else {
            checkBox.visibility = View.VISIBLE
            checkBox.isEnabled = true
            progressBar.visibility = View.GONE
        }
        // Attached only after the state is set, so only later changes reach the listener, and each
        // change reports the id of the item bound now.
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            checkedListener?.invoke(item.id, isChecked)
        }
    }
}

/*
 * Binds a row whose switch can sit in a progress state while a change is pending. bind clears the
 * old listener and sets text, icon and description. It then picks one of three states from enabled
 * and loading. If enabled is true and loading is true, the spinner shows. If loading is false, the
 * switch is visible but disabled. Only when enabled is false and loading is true is the switch
 * visible and interactive. A toggle flips the row to the spinner, sets item.enabled, and then
 * reports the key and new value.
 */
package com.zenleza.mockup.settings.holder

import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.zenleza.mockup.items.LoadableSwitchWithDescriptionItem
import com.zenleza.mockup.items.BaseItem as SettingItem
import com.zenleza.mockup.items.SettingKey
import com.zenleza.mockup.resources4.ViewIds

class LoadableSwitchViewHolder(view: View, val onSwitchChanged: ((SettingKey, Boolean) -> Unit)?) : BaseViewHolder(view) {
    private val icon: ImageView = view.findViewById(ViewIds.icon)
    private val title: TextView = view.findViewById(ViewIds.title)
    val progressBar: ProgressBar = view.findViewById(ViewIds.progress)
    private val descriptionView: TextView = view.findViewById(ViewIds.description)
    private val switchView: SwitchCompat = view.findViewById(ViewIds.switch_compat)

    override fun bind(item: SettingItem) {
        // Cleared first so that setting isChecked from data on a recycled holder does not fire the
        // previous item's callback.
        switchView.setOnCheckedChangeListener(null)
        val item = item as LoadableSwitchWithDescriptionItem
        // item.iconRes is passed to setText(int), so it is used as a string resource id.
        title.setText(item.iconRes)

        // -1 means no image; clearing the drawable keeps a recycled row from showing the last
        // item's icon.
        if (item.titleRes != -1) {
            icon.setImageResource(item.titleRes)
        } else {
            icon.setImageDrawable(null)
        }

        // The blocks below run in order and later ones override earlier ones: enabled=true with
        // loading=false ends as a visible, disabled switch.
        if (item.enabled) {
            switchView.visibility = View.INVISIBLE
            switchView.isEnabled = false
            progressBar.visibility = View.VISIBLE
            view.isEnabled = false
        }

        if (!item.loading) {
            switchView.isChecked = item.checked
            progressBar.visibility = View.GONE
            switchView.visibility = View.VISIBLE
            switchView.isEnabled = false
            view.isEnabled = false
        }

        if (!item.enabled && item.loading) {
            switchView.isChecked = item.checked
            // Snaps the thumb to the bound value so a rebind does not animate a toggle.
            switchView.jumpDrawablesToCurrentState()
            progressBar.visibility = View.GONE
            switchView.visibility = View.VISIBLE
            switchView.isEnabled = true
            view.isEnabled = true
        }

        // Description priority is summaryRes, then descResText, otherwise the view is hidden.
        if (item.summaryRes != -1) {
            descriptionView.visibility = View.VISIBLE
            descriptionView.setText(item.summaryRes)
        } else if (item.descResText.isNotEmpty()) {
            descriptionView.visibility = View.VISIBLE
            descriptionView.text = item.descResText
        } else {
            descriptionView.visibility = View.GONE
        }

        // A toggle switches the row to its progress state before reporting the new value.
        switchView.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                // Mutating the item means a later rebind of this row never reaches the interactive
                // state, because that needs enabled to be false.
                item.enabled = true
                switchView.visibility = View.INVISIBLE
                switchView.isEnabled = false
                progressBar.visibility = View.VISIBLE
                view.isEnabled = false
                // switchView.isChecked already holds the new value here, the same as isChecked.
                onSwitchChanged?.let { it(item.id, switchView.isChecked) }
            }
        })

        // A row click toggles the switch through performClick; the row is enabled only in the
        // interactive state.
        view.setOnClickListener { switchView.performClick() }
    }

}

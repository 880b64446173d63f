/*
 * Snapshots the input widgets of a view tree into a map from view id to a list of typed values,
 * and writes such a map back. collectViewStates walks the children recursively. Containers
 * contribute a selected position (tab or wallet), and other views contribute currency, tag, text
 * or checked state. restoreViewStates looks up each id under the root and skips ids it cannot
 * find. It applies a value only when the found view has a matching type.
 */
package com.zenleza.mockup.format

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import com.zenleza.mockup.contracts.ViewStateStore
import com.zenleza.mockup.root.value.BooleanPreference
import com.zenleza.mockup.root.value.CurrencyValue
import com.zenleza.mockup.root.value.IntPreference
import com.zenleza.mockup.root.value.TagValue
import com.zenleza.mockup.root.value.TextValue
import com.zenleza.mockup.common.ValueHolder
import com.zenleza.mockup.widget.CurrencyMoneyEditText
import com.zenleza.mockup.widget.WalletsSwitcherView
import com.zenleza.mockup.widget.edittext.MoneyEditText
import com.zenleza.mockup.widget.edittext.WebMoneyEditText
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText

/**
 * Collects and restores the state of input widgets, keyed by view id.
 */
class WidgetStateManager: ViewStateStore {

    /**
     * Handles only the container kinds whose state is a selected position. Any other ViewGroup
     * adds nothing here, but collectViewStates still visits its children.
     */
    private fun collectGroupState(child: ViewGroup, result: MutableMap<Int, List<ValueHolder<*>>>) {
        val collected: List<ValueHolder<*>> = when (child) {
            is TabLayout -> {
                val currentTabIndex = child.selectedTabPosition
                listOf(IntPreference(currentTabIndex))
            }
            is WalletsSwitcherView -> {
                val currentWalletIndex = child.getCurrentWalletPosition()
                listOf(IntPreference(currentWalletIndex))
            }
            else -> listOf()
        }
        if (!collected.isEmpty()) {
            result.put(child.id, collected)
        }
    }

    private fun collectViewState(child: View, result: MutableMap<Int, List<ValueHolder<*>>>) {
        // Without an id, the value could not be found again on restore, so such views are left
        // out.
        if (child.id == View.NO_ID) {
            return
        }
        val collected = mutableListOf<ValueHolder<*>>()
        // When a view fits more than one of these types, only the first matching branch runs. Each
        // branch adds its values in a fixed order, and restore applies them in that order.
        when (child) {
            is CurrencyMoneyEditText -> {
                collected.add(CurrencyValue(child.selectedCurrency))
                collected.add(TextValue(child.text.toString()))
            }
            is WebMoneyEditText -> {
                collected.add(CurrencyValue(child.currency))
                collected.add(TextValue(child.text.toString()))
            }
            is TextInputEditText -> {
                // The tag is saved only when it is set, so restore leaves an absent tag untouched.
                if (child.getTag() != null) {
                    collected.add(TagValue(child.getTag()))
                }
                collected.add(TextValue(child.text.toString()))
            }
            is EditText -> collected.add(TextValue(child.text.toString()))
            is SwitchCompat -> collected.add(BooleanPreference(child.isChecked))
        }
        if (!collected.isEmpty()) {
            result.put(child.id, collected)
        }
    }

    override fun collectViewStates(rootView: ViewGroup): MutableMap<Int, List<ValueHolder<*>>> {
        val collected = mutableMapOf<Int, List<ValueHolder<*>>>()
        val count = rootView.childCount
        // 0..count - 1 is empty when count is 0, so an empty group adds nothing.
        for (c in 0..count - 1) {
            val child = rootView.getChildAt(c)
            if (child is ViewGroup) {
                collectGroupState(child, collected)
                // Entries from the subtree are merged with putAll, so a later view with a
                // duplicate id replaces an earlier one's list.
                val collectedRecursive = collectViewStates(child)
                collected.putAll(collectedRecursive)
            } else {
                collectViewState(child, collected)
            }
        }
        return collected
    }

    override fun restoreViewStates(rootView: View, map: MutableMap<Int, List<ValueHolder<*>>>) {
        for (idValues in map) {
            val id = idValues.key
            // findViewById checks rootView itself and every view below it, so ids collected from
            // nested groups are found.
            val child = rootView.findViewById<View>(id)
            if (child == null) {
                continue
            }
            for (value in idValues.value) {
                // Values whose type does not fit the found view are ignored. For example, a
                // TextValue for a SwitchCompat changes nothing.
                when (value) {
                    is CurrencyValue -> when (child) {
                        is CurrencyMoneyEditText -> child.selectedCurrency = value.value
                        is WebMoneyEditText -> child.currency = value.value
                    }
                    is TextValue -> when (child) {
                        is MoneyEditText -> {
                            // MoneyEditText is matched before EditText, so this extra applyAmount
                            // step runs. applyAmount is given child.amount as read after setText.
                            child.setText(value.value)
                            child.applyAmount(child.amount)
                        }
                        is EditText -> child.setText(value.value)
                    }
                    is TagValue -> child.setTag(value.value)
                    is BooleanPreference -> when (child) {
                        is SwitchCompat -> child.isChecked = value.value
                    }
                    is IntPreference -> when (child) {
                        is TabLayout -> child.getTabAt(value.value)?.select()
                        is WalletsSwitcherView -> {
                            child.setCurrentWalletPosition(value.value)
                        }
                    }
                }
            }
        }
    }
}

package com.zenleza.mockup.widget.viewrules

import android.view.View
import com.zenleza.mockup.widget.validation.ViewStateListener
import java.lang.ref.WeakReference

/**
 * Keeps view changing rules and provides validation and restore methods.
 */
class ViewRuleManager {

    /**
     * Views can be collected while listed here; entries whose view is gone are skipped, not
     * removed, until a clear.
     */
    private val rulesByView = mutableMapOf<WeakReference<View>, List<ViewStateListener<View>>>()

    /**
     * Add new rule.
     *
     * @param rules new rules
     */
    fun apply(rules: ViewRuleCollector.() -> Unit) {
        val collector = ViewRuleCollector().apply(rules)
        // WeakReference compares by identity, so applying rules for a view already listed adds a
        // second entry instead of replacing it.
        collector.rules.forEach { entry ->
            rulesByView[WeakReference(entry.key)] = entry.value
        }
        // initial state
        collector.rules.forEach { entry ->
            entry.value.forEach { it.onDetach(entry.key) }
        }
    }

    /**
     * Detach existing rules and show their views.
     */
    fun detachAll() {
        rulesByView.forEach { entry ->
            entry.key.get()?.let { view ->
                entry.value.forEach { it.onShow(view) }
            }
        }
        // Clear comes after the onShow pass, so every live view is shown before its rules are
        // dropped.
        rulesByView.clear()
    }

    /**
     * Detach and replace existing rules.
     */
    fun replaceAll(rules: ViewRuleCollector.() -> Unit) {
        val collector = ViewRuleCollector().apply(rules)
        // Old rules are dropped without onShow being called on them, unlike detachAll.
        rulesByView.clear()
        collector.rules.forEach { entry ->
            rulesByView[WeakReference(entry.key)] = entry.value
        }
        rulesByView.forEach { entry ->
            entry.key.get()?.let { view ->
                entry.value.forEach { it.onDetach(view) }
            }
        }
    }

    /**
     * Hide views which do not pass validation check or show views which do.
     *
     * @return true if no views are hidden, false otherwise
     */
    fun validate(): Boolean {
        var valid = true
        // all stops at the first failing rule, so later rules for that view are neither attached
        // nor hidden; every view is still checked.
        rulesByView.forEach { entry ->
            entry.key.get()?.let { view ->
                val passed = entry.value.all { rule ->
                    if (rule.validate(view)) {
                        rule.clearError(view)
                        true
                    } else {
                        rule.showError(view)
                        false
                    }
                }
                if (!passed) valid = false
            }
        }
        return valid
    }
}

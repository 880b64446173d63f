package com.zenleza.mockup.widget.viewrules

import android.view.View
import com.zenleza.mockup.widget.validation.ViewStateListener

/**
 * Groups of rules applied to a view.
 */
class ViewRuleBuilder<V : View> {

    private val mutableRules = mutableListOf<ViewStateListener<View>>()

    val rules: List<ViewStateListener<View>> = mutableRules

    /**
     * Adds rule for the view.
     */
    @Suppress("UNCHECKED_CAST")
    fun addRule(rule: ViewStateListener<in V>) {
        // The unchecked cast holds only while these rules are invoked with a V, the view given to
        // rulesFor.
        mutableRules += rule as ViewStateListener<View>
    }
}

package com.zenleza.mockup.widget.viewrules

import android.view.View
import com.zenleza.mockup.widget.validation.ViewStateListener

/**
 * Used with DSL to handle all view group scope rules.
 */
class ViewRuleCollector {

    private val rulesMap = mutableMapOf<View, List<ViewStateListener<View>>>()

    val rules: Map<View, List<ViewStateListener<View>>> = rulesMap

    /**
     * Creates a new list of rules for the [view].
     */
    fun <V : View> rulesFor(view: V, initializer: ViewRuleBuilder<V>.() -> Unit) {
        // Calling rulesFor again for the same view replaces its earlier rules rather than merging
        // them.
        rulesMap[view] = ViewRuleBuilder<V>().apply(initializer).rules
    }
}

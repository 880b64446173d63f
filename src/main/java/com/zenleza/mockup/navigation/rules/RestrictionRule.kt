/*
 * Matches a target's OperationKind list: Any needs at least one shared kind, and Combined needs a
 * shared mandatory kind or else every kind in anyRestriction.
 */
package com.zenleza.mockup.navigation.rules

import com.zenleza.mockup.core.domain.model.common.OperationKind

internal sealed class RestrictionRule {

    abstract fun matches(targetRestrictions: List<OperationKind>): Boolean

    class Any(private vararg val restriction: OperationKind) : RestrictionRule() {
        override fun matches(targetRestrictions: List<OperationKind>) =
            !restriction.intersect(targetRestrictions).isEmpty()
    }

    class Combined(
        private val mandatoryRestriction: List<OperationKind>,
        private val anyRestriction: List<OperationKind>,
    ) : RestrictionRule() {
        override fun matches(targetRestrictions: List<OperationKind>): Boolean {
            return if (mandatoryRestriction.intersect(targetRestrictions).isNotEmpty()) {
                true
            } else {
                // Reached only when no mandatory kind is present, and an empty anyRestriction
                // makes this true: mandatory [A] with any [] matches target [B].
                targetRestrictions.containsAll(anyRestriction.toList())
            }
        }
    }
}

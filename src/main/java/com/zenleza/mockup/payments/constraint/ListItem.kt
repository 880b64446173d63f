package com.zenleza.mockup.payments.constraint

/**
 * Each subclass reports a fixed ConstraintType for its row kind.
 */
sealed class ListItem {
    abstract val type: ConstraintType
}

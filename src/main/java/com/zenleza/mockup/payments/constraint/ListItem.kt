package com.zenleza.mockup.payments.constraint

/**
 * Each subclass reports a fixed ConstraintType for its row kind.
 */
abstract class ListItem() {
    // The Java rows (FeeConstraint, the shimmer rows) call super(null).
    constructor(@Suppress("UNUSED_PARAMETER") marker: Any?) : this()

    abstract val type: ConstraintType
}

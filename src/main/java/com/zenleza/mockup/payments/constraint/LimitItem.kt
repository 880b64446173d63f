/*
 * List row of LIMIT type that holds a title and value pair.
 */
package com.zenleza.mockup.payments.constraint

class LimitItem (
        val title: String,
        val value: String
) : ListItem() {
    override val type: ConstraintType
        get() = ConstraintType.LIMIT
}

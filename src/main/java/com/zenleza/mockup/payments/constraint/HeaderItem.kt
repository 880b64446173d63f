/*
 * List row of HEADER type that carries only a title string.
 */
package com.zenleza.mockup.payments.constraint

class HeaderItem(
    val title: String
) : ListItem() {
    override val type: ConstraintType
        get() = ConstraintType.HEADER
}

/*
 * Holds an item count, its amount as text and its cost type.
 */
package com.zenleza.mockup.cardorder2

class AmountWithType(
		val count: Int,
		val amount: String,
        val type: CostType
) {
}

/*
 * A duration in days, hours and minutes; splitPeriod leaves null for any zero unit.
 */
package com.zenleza.mockup.payments.constraint

data class OperationLimitPeriod (
    val days: Int?,
    val hours: Int?,
    val minutes: Int?
)

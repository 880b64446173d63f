package com.zenleza.mockup.cardlimits2

/**
 * A limit period split into calendar units, as [DurationSplitter] gives it.
 */
class LimitsPeriod(
    val months: Int = 0,
    val weeks: Int = 0,
    val days: Int = 0,
    val hours: Int = 0,
    val minutes: Int = 0
) {
    constructor() : this(0, 0, 0, 0, 0)
}

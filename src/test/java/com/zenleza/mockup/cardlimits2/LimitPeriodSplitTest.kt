package com.zenleza.mockup.cardlimits2

import org.junit.Assert.assertEquals
import org.junit.Test

/** A limit's period in seconds, split into the units the limits dialog shows. */
class LimitPeriodSplitTest {

    private fun split(seconds: Int) = DurationSplitter().split(seconds).let {
        listOf(it.months, it.weeks, it.days, it.hours, it.minutes)
    }

    @Test
    fun largestUnitsFirstWithThirtyOneDayMonths() {
        assertEquals(listOf(0, 0, 1, 1, 1), split(90061))
        assertEquals(listOf(0, 4, 2, 0, 0), split(30 * 86400))
        assertEquals(listOf(1, 0, 0, 0, 0), split(31 * 86400))
        // seconds under a minute are dropped, nothing negative comes out
        assertEquals(listOf(0, 0, 0, 0, 0), split(59))
        assertEquals(listOf(0, 0, 0, 0, 0), split(-5))
    }
}

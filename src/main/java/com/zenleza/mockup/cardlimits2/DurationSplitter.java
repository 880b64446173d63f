/*
 * Splits a number of seconds greedily into months, weeks, days, hours and minutes and returns them
 * as a LimitsPeriod. Each unit takes as many whole units as fit before the next smaller one is
 * tried. Any seconds left under a minute are dropped.
 */
package com.zenleza.mockup.cardlimits2;

import org.jetbrains.annotations.NotNull;

public final class DurationSplitter {

    private final int secondsPerMinute;
    private final int secondsPerHour;
    private final int secondsPerDay;
    private final int secondsPerWeek;
    /**
     * A month is fixed at 31 days, which is 2,678,400 seconds.
     */
    private final int secondsPerMonth;

    public DurationSplitter() {

        secondsPerMinute = 60;
        secondsPerHour = secondsPerMinute * 60;
        secondsPerDay = secondsPerHour * 24;
        secondsPerWeek = secondsPerDay * 7;
        secondsPerMonth = secondsPerDay * 31;
    }

    @NotNull
    public final LimitsPeriod split(int seconds) {
        // Zero or negative input gives a default-constructed LimitsPeriod.
        if(seconds <= 0) {

            return new LimitsPeriod();
        }

        int restSeconds = seconds;
        int months = 0;
        int weeks = 0;
        int days = 0;
        int hours = 0;

        // Each step subtracts only whole units, so the remainder always stays non-negative and
        // below the unit. Without a match the count stays at zero. For example, 2,800,000 seconds
        // gives 1 month, 0 weeks, 1 day, 9 hours and 46 minutes, and the last 40 seconds are lost.
        if(restSeconds / secondsPerMonth > 0) {

            int monthsCount = restSeconds / secondsPerMonth;
            months = monthsCount;

            restSeconds -= (monthsCount * secondsPerMonth);
        }

        if(restSeconds / secondsPerWeek > 0) {

            int weeksCount = restSeconds / secondsPerWeek;
            weeks = weeksCount;

            restSeconds -= (weeksCount * secondsPerWeek);
        }

        if(restSeconds / secondsPerDay > 0) {

            int daysCount = restSeconds / secondsPerDay;
            days = daysCount;

            restSeconds -= (daysCount * secondsPerDay);
        }

        if(restSeconds / secondsPerHour > 0) {

            int hoursCount = restSeconds / secondsPerHour;
            hours = hoursCount;

            restSeconds -= (hoursCount * secondsPerHour);
        }

        int minutes = 0;
        // The leftover seconds here are below one hour, so minutes range from 0 to 59.
        if(restSeconds / secondsPerMinute > 0) {

            minutes = restSeconds / secondsPerMinute;
        }

        return new LimitsPeriod(months, weeks, days, hours, minutes);
    }
}

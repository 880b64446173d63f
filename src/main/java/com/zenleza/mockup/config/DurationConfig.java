package com.zenleza.mockup.config;

import java.util.concurrent.TimeUnit;

/**
 * Fixed spans in milliseconds: one hour is 3,600,000, and seventy-two hours is three days,
 * 259,200,000.
 */
public final class DurationConfig {

    private final long hourMillis = TimeUnit.HOURS.toMillis(1);
    /**
     * These three are plain numbers, not converted through TimeUnit, so no millisecond scaling
     * applies to them.
     */
    private final long minRetries = 3L;
    private final long maxFailures = 10L;
    private final long threeDayMillis = TimeUnit.HOURS.toMillis(72);
    private final long weekMillis = TimeUnit.DAYS.toMillis(7);
    private final long minFailures = 5L;
    private final long sixtyDayMillis = TimeUnit.DAYS.toMillis(60);
    private final long ninetyDayMillis = TimeUnit.DAYS.toMillis(90);
    private final long thirtyDayMillis = TimeUnit.DAYS.toMillis(30);

    public DurationConfig() {
    }

    public long getHourMillis() { return hourMillis; }
    public long getMinRetries() { return minRetries; }
    public long getMinFailures() { return minFailures; }
    public long getWeekMillis() { return weekMillis; }
    public long getThreeDayMillis() { return threeDayMillis; }
    public long getMaxFailures() { return maxFailures; }
    public long getSixtyDayMillis() { return sixtyDayMillis; }
    public long getNinetyDayMillis() { return ninetyDayMillis; }
    public long getThirtyDayMillis() { return thirtyDayMillis; }
}

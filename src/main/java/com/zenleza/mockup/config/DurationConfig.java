/*
 * Supplies fixed time spans in milliseconds, computed with TimeUnit, plus three plain count
 * thresholds. AppConfig reads each one through a getter, and none of them changes after
 * construction.
 */
package com.zenleza.mockup.config;

import java.util.concurrent.TimeUnit;

public final class DurationConfig {

    private final long hourMillis = TimeUnit.HOURS.toMillis(1);
    /**
     * minPromptSessions, minPromptEvents and minIgnoreSessions are counts, not milliseconds.
     */
    private final long minPromptSessions = 3L;
    private final long minPromptEvents = 10L;
    /**
     * 72 hours, which is 259,200,000 ms.
     */
    private final long threeDayMillis = TimeUnit.HOURS.toMillis(72);
    private final long weekMillis = TimeUnit.DAYS.toMillis(7);
    private final long minIgnoreSessions = 5L;
    private final long sixtyDayMillis = TimeUnit.DAYS.toMillis(60);
    private final long ninetyDayMillis = TimeUnit.DAYS.toMillis(90);
    /**
     * From thirty days up the spans pass Integer.MAX_VALUE (30 days is 2,592,000,000 ms), which is
     * why they are kept as long.
     */
    private final long thirtyDayMillis = TimeUnit.DAYS.toMillis(30);

    public DurationConfig() {
    }

    public long getHourMillis() { return hourMillis; }
    public long getMinPromptSessions() { return minPromptSessions; }
    public long getMinIgnoreSessions() { return minIgnoreSessions; }
    public long getWeekMillis() { return weekMillis; }
    public long getThreeDayMillis() { return threeDayMillis; }
    public long getMinPromptEvents() { return minPromptEvents; }
    public long getSixtyDayMillis() { return sixtyDayMillis; }
    public long getNinetyDayMillis() { return ninetyDayMillis; }
    public long getThirtyDayMillis() { return thirtyDayMillis; }
}

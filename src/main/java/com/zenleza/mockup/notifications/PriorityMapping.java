/*
 * Maps Priority ordinals to case numbers: DEFAULT is 1, HIGH is 2 and CRITICAL is 3. Any unlisted
 * ordinal stays 0.
 */
package com.zenleza.mockup.notifications;

import com.zenleza.mockup.model.Priority;

// Ordinal lookup table used by switches over AppNotificationPriority.
public final class PriorityMapping {
    public static final int[] $SwitchMap$com$epa$mockup$model$AppNotificationPriority = new int[Priority.values().length];

    static {
        $SwitchMap$com$epa$mockup$model$AppNotificationPriority[Priority.DEFAULT.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$model$AppNotificationPriority[Priority.HIGH.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$model$AppNotificationPriority[Priority.CRITICAL.ordinal()] = 3;
    }
}

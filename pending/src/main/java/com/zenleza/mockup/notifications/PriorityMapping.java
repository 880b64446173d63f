package com.zenleza.mockup.notifications;

import com.zenleza.mockup.model.AppNotificationPriority;

// Ordinal lookup table used by switches over AppNotificationPriority.
public final class PriorityMapping {
    public static final int[] $SwitchMap$com$epa$mockup$model$AppNotificationPriority = new int[AppNotificationPriority.values().length];

    static {
        // DEFAULT, HIGH and CRITICAL select cases 1 to 3. Any other priority reads 0 and takes the
        // default branch.
        $SwitchMap$com$epa$mockup$model$AppNotificationPriority[AppNotificationPriority.DEFAULT.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$model$AppNotificationPriority[AppNotificationPriority.HIGH.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$model$AppNotificationPriority[AppNotificationPriority.CRITICAL.ordinal()] = 3;
    }
}

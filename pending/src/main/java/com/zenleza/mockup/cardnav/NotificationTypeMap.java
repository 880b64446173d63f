package com.zenleza.mockup.cardnav;

import com.zenleza.mockup.screen.AlertType;

// Switch lookup table for alert types.
public final class NotificationTypeMap {
    /**
     * Indexed by AlertType ordinal. Entries 1 to 5 are case labels; any other AlertType stays 0
     * and matches no case.
     */
    public static final int[] $SwitchMap$com$epa$mockup$screen$AlertType = new int[AlertType.values().length];

    static {
        $SwitchMap$com$epa$mockup$screen$AlertType[AlertType.GPS.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$screen$AlertType[AlertType.PASS_EXPIRED.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$screen$AlertType[AlertType.PASS_EXPIRE_SOON.ordinal()] = 3;
        $SwitchMap$com$epa$mockup$screen$AlertType[AlertType.WIDGET.ordinal()] = 4;
        $SwitchMap$com$epa$mockup$screen$AlertType[AlertType.NEWS.ordinal()] = 5;
    }
}

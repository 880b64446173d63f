/*
 * Maps WidgetType constants to small int case labels by ordinal: GPS, PASS_EXPIRED,
 * PASS_EXPIRE_SOON, WIDGET and NEWS get 1 to 5. Every other constant keeps 0, Java's default for
 * int arrays.
 */
package com.zenleza.mockup.cardnav;

import com.zenleza.mockup.screen.WidgetType;

// Switch lookup table for alert types.
public final class NotificationTypeMap {
    /**
     * The array is sized from WidgetType.values() when the class initializes, so any constant's
     * ordinal() is a valid index.
     */
    public static final int[] $SwitchMap$com$epa$mockup$screen$AlertType = new int[WidgetType.values().length];

    static {
        $SwitchMap$com$epa$mockup$screen$AlertType[WidgetType.GPS.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$screen$AlertType[WidgetType.PASS_EXPIRED.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$screen$AlertType[WidgetType.PASS_EXPIRE_SOON.ordinal()] = 3;
        $SwitchMap$com$epa$mockup$screen$AlertType[WidgetType.WIDGET.ordinal()] = 4;
        $SwitchMap$com$epa$mockup$screen$AlertType[WidgetType.NEWS.ordinal()] = 5;
    }
}

/*
 * Maps four WidgetType constants by ordinal to case numbers 1 to 4. Any other constant, such as
 * STUB, stays 0.
 */
package com.zenleza.mockup.alert;

import com.zenleza.mockup.screen.WidgetType;

// Ordinal lookup table used by switches over WidgetType.
public final class NoticeTypeMapping {
    public static final int[] $SwitchMap$com$epa$mockup$contracts$screen$WidgetType = new int[WidgetType.values().length];

    static {
        $SwitchMap$com$epa$mockup$contracts$screen$WidgetType[WidgetType.GPS.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$contracts$screen$WidgetType[WidgetType.PASS_EXPIRE_SOON.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$contracts$screen$WidgetType[WidgetType.PASS_EXPIRED.ordinal()] = 3;
        $SwitchMap$com$epa$mockup$contracts$screen$WidgetType[WidgetType.RATING.ordinal()] = 4;
    }
}

/*
 * Builds two lookup tables from enum ordinals to case numbers: WidgetType NEWS maps to 1 and
 * WIDGET to 2, and ResponseAction SUBMIT maps to 1 and REPLACE to 2. Every other constant reads 0,
 * the default for an int array.
 */
package com.zenleza.mockup.alerts;

import com.zenleza.mockup.screen.WidgetType;
import com.zenleza.mockup.model.ResponseAction;

public final class EnumSwitchMaps {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        // Sizing each array by values().length gives every constant's ordinal an in-range slot.
        int[] typeMapping = new int[WidgetType.values().length];
        typeMapping[WidgetType.NEWS.ordinal()] = 1;
        typeMapping[WidgetType.WIDGET.ordinal()] = 2;
        $EnumSwitchMapping$0 = typeMapping;
        int[] actionMapping = new int[ResponseAction.values().length];
        actionMapping[ResponseAction.SUBMIT.ordinal()] = 1;
        actionMapping[ResponseAction.REPLACE.ordinal()] = 2;
        $EnumSwitchMapping$1 = actionMapping;
    }
}

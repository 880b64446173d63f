/*
 * Maps each FontWeight ordinal to a case number, LIGHT to 1 and REGULAR to 2, and is sized to
 * cover every constant.
 */
package com.zenleza.mockup.widget;

public final class FontWeightSwitchMap {
    public static final int[] $SwitchMap$com$epa$mockup$widget$FontWeight = new int[FontWeight.values().length];

    static {
        $SwitchMap$com$epa$mockup$widget$FontWeight[FontWeight.LIGHT.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$widget$FontWeight[FontWeight.REGULAR.ordinal()] = 2;
    }
}

package com.zenleza.mockup.alert;

import com.zenleza.mockup.ui.dialog.ButtonStyle;

// Ordinal lookup tables used by two switches over ButtonStyle.
public final class NoticeActionMapping {
    public static final int[] $SwitchMap$com$epa$mockup$ui$dialog$ButtonStyle = new int[ButtonStyle.values().length];
    public static final int[] $SwitchMap$com$epa$mockup$ui$dialog$ButtonStyle$;

    static {
        // The first table gives all ten styles their own case, 1 to 10. A style not listed here
        // reads 0.
        $SwitchMap$com$epa$mockup$ui$dialog$ButtonStyle[ButtonStyle.DEFAULT.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$ui$dialog$ButtonStyle[ButtonStyle.DEFAULT_IGNORE.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$ui$dialog$ButtonStyle[ButtonStyle.NEGATIVE_IGNORE.ordinal()] = 3;
        $SwitchMap$com$epa$mockup$ui$dialog$ButtonStyle[ButtonStyle.POSITIVE_IGNORE.ordinal()] = 4;
        $SwitchMap$com$epa$mockup$ui$dialog$ButtonStyle[ButtonStyle.NEGATIVE_CANCEL.ordinal()] = 5;
        $SwitchMap$com$epa$mockup$ui$dialog$ButtonStyle[ButtonStyle.NEGATIVE.ordinal()] = 6;
        $SwitchMap$com$epa$mockup$ui$dialog$ButtonStyle[ButtonStyle.POSITIVE_CANCEL.ordinal()] = 7;
        $SwitchMap$com$epa$mockup$ui$dialog$ButtonStyle[ButtonStyle.NEGATIVE_OK.ordinal()] = 8;
        $SwitchMap$com$epa$mockup$ui$dialog$ButtonStyle[ButtonStyle.POSITIVE.ordinal()] = 9;
        $SwitchMap$com$epa$mockup$ui$dialog$ButtonStyle[ButtonStyle.POSITIVE_OK.ordinal()] = 10;
        // The second table keeps only DEFAULT, NEGATIVE and POSITIVE. The IGNORE, CANCEL and OK
        // variants read 0 there and take the default branch.
        $SwitchMap$com$epa$mockup$ui$dialog$ButtonStyle$ = new int[ButtonStyle.values().length];
        $SwitchMap$com$epa$mockup$ui$dialog$ButtonStyle$[ButtonStyle.DEFAULT.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$ui$dialog$ButtonStyle$[ButtonStyle.NEGATIVE.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$ui$dialog$ButtonStyle$[ButtonStyle.POSITIVE.ordinal()] = 3;
    }
}

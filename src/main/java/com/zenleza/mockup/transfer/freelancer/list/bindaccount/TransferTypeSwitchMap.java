/*
 * Builds three int tables over TransferMethod ordinals at class initialization, each numbering a
 * different subset of constants from 1 up. A constant missing from a table reads 0 there.
 */
package com.zenleza.mockup.transfer.freelancer.list.bindaccount;

import com.zenleza.mockup.bankfield.help.TransferMethod;

// Ordinal lookup tables for switches over transfer types.
public final class TransferTypeSwitchMap {
    /**
     * The first table covers six methods, EXTERNAL_CARD_IN 1 through BANK_ACCOUNT_PERSONAL 6, and
     * is the only one that numbers BANK_ACCOUNT_PERSONAL.
     */
    public static final int[] $SwitchMap$com$epa$mockup$payment$model$transfer$TransferType = new int[TransferMethod.values().length];
    /**
     * Left unassigned here and created in the static block, each exactly once, as static finals
     * require.
     */
    public static final int[] $SwitchMap$com$epa$mockup$payment$model$transfer$TransferType$;
    public static final int[] $SwitchMap$com$epa$mockup$payment$model$transfer$TransferType$$;

    static {
        $SwitchMap$com$epa$mockup$payment$model$transfer$TransferType[TransferMethod.EXTERNAL_CARD_IN.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$payment$model$transfer$TransferType[TransferMethod.TO_YANDEX.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$payment$model$transfer$TransferType[TransferMethod.TO_WEBMONEY.ordinal()] = 3;
        $SwitchMap$com$epa$mockup$payment$model$transfer$TransferType[TransferMethod.TO_QIWI.ordinal()] = 4;
        $SwitchMap$com$epa$mockup$payment$model$transfer$TransferType[TransferMethod.TO_MOBILE_PHONE.ordinal()] = 5;
        $SwitchMap$com$epa$mockup$payment$model$transfer$TransferType[TransferMethod.BANK_ACCOUNT_PERSONAL.ordinal()] = 6;
        // The second table numbers only TO_YANDEX 1 and TO_WEBMONEY 2, and every other method
        // reads 0.
        $SwitchMap$com$epa$mockup$payment$model$transfer$TransferType$ = new int[TransferMethod.values().length];
        $SwitchMap$com$epa$mockup$payment$model$transfer$TransferType$[TransferMethod.TO_YANDEX.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$payment$model$transfer$TransferType$[TransferMethod.TO_WEBMONEY.ordinal()] = 2;
        // The third table reorders five methods. TO_YANDEX, for example, reads 2, 1 and 4 across
        // the three tables, so a number means nothing outside its own table.
        $SwitchMap$com$epa$mockup$payment$model$transfer$TransferType$$ = new int[TransferMethod.values().length];
        $SwitchMap$com$epa$mockup$payment$model$transfer$TransferType$$[TransferMethod.TO_MOBILE_PHONE.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$payment$model$transfer$TransferType$$[TransferMethod.EXTERNAL_CARD_IN.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$payment$model$transfer$TransferType$$[TransferMethod.TO_WEBMONEY.ordinal()] = 3;
        $SwitchMap$com$epa$mockup$payment$model$transfer$TransferType$$[TransferMethod.TO_YANDEX.ordinal()] = 4;
        $SwitchMap$com$epa$mockup$payment$model$transfer$TransferType$$[TransferMethod.TO_QIWI.ordinal()] = 5;
    }
}

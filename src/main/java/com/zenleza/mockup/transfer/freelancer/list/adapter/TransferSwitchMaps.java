/*
 * Builds four int tables at class initialization, each indexed by an enum ordinal. One numbers
 * three TemplateStatus constants, and three number the same five PaymentMethod constants. Reading
 * a constant's slot gives its number, and a constant left out reads 0.
 */
package com.zenleza.mockup.transfer.freelancer.list.adapter;

import com.zenleza.mockup.core.domain.model.common.PaymentMethod;
import com.zenleza.mockup.template.TemplateStatus;

// Ordinal lookup tables for switches over request statuses and payment systems.
public final class TransferSwitchMaps {
    /**
     * Sized to all TemplateStatus constants: New is 1, Rejected 2 and Waiting 3, and any other
     * status reads 0.
     */
    public static final int[] $SwitchMap$com$epa$mockup$freelancer$model$RequestStatus = new int[TemplateStatus.values().length];
    /**
     * These three are declared without a value. As static finals, each must be assigned exactly
     * once in the static block, and each array is created there before its slots are written.
     */
    public static final int[] $SwitchMap$com$epa$mockup$core$domain$model$common$PaymentSystem;
    public static final int[] $SwitchMap$com$epa$mockup$core$domain$model$common$PaymentSystem$;
    public static final int[] $SwitchMap$com$epa$mockup$core$domain$model$common$PaymentSystem$$;

    static {
        $SwitchMap$com$epa$mockup$freelancer$model$RequestStatus[TemplateStatus.New.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$freelancer$model$RequestStatus[TemplateStatus.Rejected.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$freelancer$model$RequestStatus[TemplateStatus.Waiting.ordinal()] = 3;
        $SwitchMap$com$epa$mockup$core$domain$model$common$PaymentSystem = new int[PaymentMethod.values().length];
        // Any PaymentMethod constant other than these five reads 0 in all three tables.
        $SwitchMap$com$epa$mockup$core$domain$model$common$PaymentSystem[PaymentMethod.BANK_CARD.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$core$domain$model$common$PaymentSystem[PaymentMethod.QIWI.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$core$domain$model$common$PaymentSystem[PaymentMethod.WEBMONEY.ordinal()] = 3;
        $SwitchMap$com$epa$mockup$core$domain$model$common$PaymentSystem[PaymentMethod.YANDEX_MONEY.ordinal()] = 4;
        $SwitchMap$com$epa$mockup$core$domain$model$common$PaymentSystem[PaymentMethod.MOBILE_PHONE.ordinal()] = 5;
        // The second table gets its own array with the same numbering as the first, BANK_CARD 1
        // through MOBILE_PHONE 5.
        $SwitchMap$com$epa$mockup$core$domain$model$common$PaymentSystem$ = new int[PaymentMethod.values().length];
        $SwitchMap$com$epa$mockup$core$domain$model$common$PaymentSystem$[PaymentMethod.BANK_CARD.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$core$domain$model$common$PaymentSystem$[PaymentMethod.QIWI.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$core$domain$model$common$PaymentSystem$[PaymentMethod.WEBMONEY.ordinal()] = 3;
        $SwitchMap$com$epa$mockup$core$domain$model$common$PaymentSystem$[PaymentMethod.YANDEX_MONEY.ordinal()] = 4;
        $SwitchMap$com$epa$mockup$core$domain$model$common$PaymentSystem$[PaymentMethod.MOBILE_PHONE.ordinal()] = 5;
        // The third table numbers differently: YANDEX_MONEY is 1 and BANK_CARD 4 here, against 4
        // and 1 in the first two, so the tables are not interchangeable.
        $SwitchMap$com$epa$mockup$core$domain$model$common$PaymentSystem$$ = new int[PaymentMethod.values().length];
        $SwitchMap$com$epa$mockup$core$domain$model$common$PaymentSystem$$[PaymentMethod.YANDEX_MONEY.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$core$domain$model$common$PaymentSystem$$[PaymentMethod.QIWI.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$core$domain$model$common$PaymentSystem$$[PaymentMethod.WEBMONEY.ordinal()] = 3;
        $SwitchMap$com$epa$mockup$core$domain$model$common$PaymentSystem$$[PaymentMethod.BANK_CARD.ordinal()] = 4;
        $SwitchMap$com$epa$mockup$core$domain$model$common$PaymentSystem$$[PaymentMethod.MOBILE_PHONE.ordinal()] = 5;
    }
}

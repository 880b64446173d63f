/*
 * Maps PaymentStatus ordinals to case numbers CANCELED 1, PAID_OUT 2, FOR_PAYMENT 3. UNKNOWN is
 * not set, so its slot holds 0 in the four-entry array.
 */
package com.zenleza.mockup.affiliate;

/*
 *   Ordinal lookup table for switches over payment statuses.
 */
public final class PaymentStatusMap {
    public static final int[] $SwitchMap$com$epa$mockup$r0$k$a$o_2 = new int[PaymentStatus.values().length];

    static {
        $SwitchMap$com$epa$mockup$r0$k$a$o_2[PaymentStatus.CANCELED.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$r0$k$a$o_2[PaymentStatus.PAID_OUT.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$r0$k$a$o_2[PaymentStatus.FOR_PAYMENT.ordinal()] = 3;
    }
}

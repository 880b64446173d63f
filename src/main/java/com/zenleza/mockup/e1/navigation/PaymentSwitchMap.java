package com.zenleza.mockup.e1.navigation;

// Ordinal lookup table used by switches over the transfer direction.
public final class PaymentSwitchMap {
    /**
     * IN maps to 1 and OUT to 2. A constant added to the enum later reads 0 here.
     */
    public static final int[] $SwitchMap$com$epa$mockup$dashboard$navigation$TransferDirection = new int[TransferDirection.values().length];

    static {
        $SwitchMap$com$epa$mockup$dashboard$navigation$TransferDirection[TransferDirection.IN.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$dashboard$navigation$TransferDirection[TransferDirection.OUT.ordinal()] = 2;
    }
}

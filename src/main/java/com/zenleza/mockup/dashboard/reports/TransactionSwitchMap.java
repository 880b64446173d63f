/*
 * Maps each TransferDirection ordinal to a case number, IN to 1 and OUT to 2, so switches over the
 * direction can branch on an int.
 */
package com.zenleza.mockup.dashboard.reports;

import com.zenleza.mockup.e1.navigation.TransferDirection;

// Ordinal lookup table used by switches over the transfer direction.
public final class TransactionSwitchMap {
    /**
     * The array is sized from values().length; any constant not assigned below stays 0, which
     * matches no case.
     */
    public static final int[] $SwitchMap$com$epa$mockup$dashboard$navigation$TransferDirection = new int[TransferDirection.values().length];

    static {
        $SwitchMap$com$epa$mockup$dashboard$navigation$TransferDirection[TransferDirection.IN.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$dashboard$navigation$TransferDirection[TransferDirection.OUT.ordinal()] = 2;
    }
}

/*
 * Holds an array indexed by BlockStatus ordinal that gives each constant a fixed case number,
 * filled once in the static initialiser.
 */
package com.zenleza.mockup.blockstatus;

/* Ordinal-to-case table used by switches over BlockStatus. */
public final class BlockStatusMap {
    /**
     * Case numbers follow the listing below, not declaration order: COMMON_WITH_FREE_BLOCK,
     * ordinal 3, gets 2, so the array reads [1, 3, 4, 2].
     */
    public static final int[] $SwitchMap$com$epa$mockup$blockstatus$BlockStatus = new int[BlockStatus.values().length];

    static {
        $SwitchMap$com$epa$mockup$blockstatus$BlockStatus[BlockStatus.COMMON.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$blockstatus$BlockStatus[BlockStatus.COMMON_WITH_FREE_BLOCK.ordinal()] = 2;
        $SwitchMap$com$epa$mockup$blockstatus$BlockStatus[BlockStatus.COMMON_WITH_PROGRESS.ordinal()] = 3;
        $SwitchMap$com$epa$mockup$blockstatus$BlockStatus[BlockStatus.EXPIRED.ordinal()] = 4;
    }
}

package com.zenleza.mockup.state.source;

import com.zenleza.mockup.state.core.SyncDataType;

import org.jetbrains.annotations.NotNull;

public interface SyncManager {

    /**
     * The types come as an array, so one request can cover several kinds of data. The delay is a
     * long count of seconds.
     */
    void sync(@NotNull SyncDataType[] type, @NotNull SyncPolicy policy, long delaySeconds);

    /** The types with the defaults of sync$default: BACKOFF, no delay. */
    default void sync(@NotNull SyncDataType... type) {
        sync(type, SyncPolicy.BACKOFF, 0);
    }

    void cancelSync();

    boolean isSyncRequired(@NotNull SyncDataType... type);

    public static final class DefaultImpls {
        // Bit 1 of the mask defaults the policy to BACKOFF, bit 2 defaults the delay to 0.
        public static void sync$default(SyncManager syncManager, SyncDataType[] syncDataTypeArr, SyncPolicy syncPolicy, long j, int i, Object obj) {
            // The type array has no default, so bit 0 of the mask is never checked. A non-null
            // marker means a super call, which is rejected.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sync");
            }
            if ((i & 2) != 0) {
                syncPolicy = SyncPolicy.BACKOFF;
            }
            if ((i & 4) != 0) {
                j = 0;
            }
            syncManager.sync(syncDataTypeArr, syncPolicy, j);
        }
    }
}

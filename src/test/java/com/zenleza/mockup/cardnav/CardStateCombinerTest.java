package com.zenleza.mockup.cardnav;

import static org.junit.Assert.assertEquals;

import com.zenleza.mockup.state.core.SyncDataType;
import com.zenleza.mockup.state.core.SyncState;
import com.zenleza.mockup.state.limits.LimitsState;

import io.reactivex.rxjava3.core.Observable;
import org.junit.Test;

/** The card list shows one sync state for its four sources: updating, then error, then synced. */
public class CardStateCombinerTest {

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Observable source(SyncState state) {
        return Observable.just(new LimitsState(state, null, SyncDataType.LIMITS, null));
    }

    @SuppressWarnings("unchecked")
    private static SyncState combine(SyncState a, SyncState b, SyncState c, SyncState d) {
        return (SyncState) CardStateCombiner.INSTANCE.combineCardStates(source(a), source(b), source(c), source(d))
                .blockingFirst();
    }

    @Test
    public void updatingHidesErrorsAndErrorHidesSynced() {
        assertEquals(SyncState.UPDATING, combine(SyncState.ERROR, SyncState.SYNCED, SyncState.UPDATING, SyncState.ERROR));
        assertEquals(SyncState.ERROR, combine(SyncState.SYNCED, SyncState.SYNCED, SyncState.SYNCED, SyncState.ERROR));
        assertEquals(SyncState.SYNCED, combine(SyncState.SYNCED, SyncState.SYNCED, SyncState.SYNCED, SyncState.SYNCED));
    }
}

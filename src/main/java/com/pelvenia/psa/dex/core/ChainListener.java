/*
 * Contract for whatever runs a chain: it adds and removes event-bus listeners and receives the
 * chain's final DexMessage result.
 */
package com.pelvenia.psa.dex.core;

import com.pelvenia.psa.dex.common.data.enums.DexMessage;
import com.pelvenia.psa.dex.core.eventbus.EventListener;

public interface ChainListener {
    boolean putEventListener(EventListener eventListener);

    boolean removeEventListener(EventListener eventListener);

    void completeChain(DexMessage result);
}

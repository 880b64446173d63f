/*
 * Root of the generators: subclasses name the algorithm, and the default null provider means the
 * JCA default lookup.
 */
package com.pelvenia.pss.core.key;

import java.security.Provider;

public abstract class KeysBaseGenerator {
    public abstract String getAlgorithm();

    protected Provider getProvider() {
        return null;
    }
}

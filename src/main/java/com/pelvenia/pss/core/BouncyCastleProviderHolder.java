/*
 * Holds one Bouncy Castle JCE Provider, created when the class initialises, and returns that same
 * instance on every call. The private constructor prevents instantiation.
 */
package com.pelvenia.pss.core;

import java.security.Provider;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public final class BouncyCastleProviderHolder {
    private static Provider provider = new BouncyCastleProvider();
    private BouncyCastleProviderHolder() {
    }
    public static Provider getInstance() {
        return provider;
    }
}

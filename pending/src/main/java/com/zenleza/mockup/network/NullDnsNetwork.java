package com.zenleza.mockup.network;

import org.jetbrains.annotations.Nullable;

import q.h_2;

public final class NullDnsNetwork extends TrustConfig {

    @Nullable
    @Override
    public h_2 findPinForHost(@Nullable String host) {
        // Returns null for every host, including a null host.
        return null;
    }
}

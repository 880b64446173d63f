/*
 * TrustConfig that returns no CertificatePinner from findPinForHost for any host, including a null
 * host.
 */
package com.zenleza.mockup.network;

import org.jetbrains.annotations.Nullable;

import okhttp3.CertificatePinner;

public final class NullDnsNetwork extends TrustConfig {

    @Nullable
    @Override
    public CertificatePinner findPinForHost(@Nullable String host) {
        return null;
    }
}

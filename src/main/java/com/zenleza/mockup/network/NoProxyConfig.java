/*
 * ProxyProvider whose getProxy() always returns null, so it supplies no proxy of its own.
 */
package com.zenleza.mockup.network;

import com.zenleza.mockup.contracts.ProxyProvider;

import java.net.Proxy;

import org.jetbrains.annotations.Nullable;

public final class NoProxyConfig implements ProxyProvider {

    @Nullable
    @Override
    public Proxy getProxy() {
        return null;
    }
}

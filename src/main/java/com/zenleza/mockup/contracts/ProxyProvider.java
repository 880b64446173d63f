/*
 * Supplies a java.net.Proxy, or null.
 */
package com.zenleza.mockup.contracts;

import java.net.Proxy;

import org.jetbrains.annotations.Nullable;

public interface ProxyProvider {

    @Nullable
    Proxy getProxy();

}

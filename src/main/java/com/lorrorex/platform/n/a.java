/*
 * Holds one public no-argument method, a, which returns nothing.
 */
package com.lorrorex.platform.n;

public final class a {
    public final void a() {
        throw null;
    }
}

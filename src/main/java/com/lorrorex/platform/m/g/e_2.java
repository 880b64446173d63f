/*
 * Exposes one method, a, that takes an instance of the marker interface b.
 */
package com.lorrorex.platform.m.g;

import org.jetbrains.annotations.NotNull;

public final class e_2 {
    public final void a(@NotNull com.lorrorex.platform.m.b srcDir) {
        throw null;
    }
}

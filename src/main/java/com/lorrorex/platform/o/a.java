/*
 * Declares a no-argument a() and b(), which takes an optional parent View and a required
 * AttributeSet and may return null.
 */
package com.lorrorex.platform.o;

import android.util.AttributeSet;
import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class a {
    public final void a() {
        throw null;
    }

    @Nullable
    public final View b(@Nullable View parent, @NotNull AttributeSet attrs) {
        throw null;
    }
}

/*
 * Answers whether something is allowed for a Context, and records through markShown that it was
 * shown.
 */
package com.zenleza.mockup.contracts;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface Gate {

    boolean isAllowed(@NotNull Context context);

    void markShown(@NotNull Context context);

}

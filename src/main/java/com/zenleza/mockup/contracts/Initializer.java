/*
 * Declares one initialization step taking a non-null Android Context.
 */
package com.zenleza.mockup.contracts;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface Initializer {

    void initialize(@NotNull Context context);

}

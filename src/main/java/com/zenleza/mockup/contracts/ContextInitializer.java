/*
 * Declares one initialization step that receives a non-null Android Context.
 */
package com.zenleza.mockup.contracts;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface ContextInitializer {

    void initialize(@NotNull Context context);

}

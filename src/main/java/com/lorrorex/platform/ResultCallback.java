/*
 * Callback that reports success without a value, or failure carrying a Throwable.
 */
package com.lorrorex.platform;

import org.jetbrains.annotations.NotNull;

public interface ResultCallback {

    void onSuccess();

    void onFailure(@NotNull Throwable throwable);
}

/*
 * Accepts a non-null Intent through handleIntent and returns nothing.
 */
package com.zenleza.mockup.base;

import android.content.Intent;

import org.jetbrains.annotations.NotNull;

public interface IntentReceiver {

    void handleIntent(@NotNull Intent intent);
}

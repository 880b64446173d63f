/*
 * Receives new intents and activity results. A result comes either as an Intent or as a Bundle,
 * and both forms carry request and result codes.
 */
package com.zenleza.mockup.base;

import android.content.Intent;
import android.os.Bundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ActivityResultListener {

    void onNewIntent(@NotNull Intent intent);

    void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);

    void onActivityResultBundle(int requestCode, int resultCode, @Nullable Bundle data);
}

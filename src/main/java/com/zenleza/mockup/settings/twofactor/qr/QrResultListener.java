/*
 * Callback for a QR outcome: onSuccess gets a non-null code, while onError gets a message that may
 * be null.
 */
package com.zenleza.mockup.settings.twofactor.qr;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface QrResultListener {

    void onSuccess(@NotNull String code);

    void onError(@Nullable String message);
}

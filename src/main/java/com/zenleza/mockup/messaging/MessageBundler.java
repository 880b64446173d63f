/*
 * Carries a GcmMessage through an Android Bundle by storing it as a single JSON string under a
 * fixed key, and parsing that string back; fromBundle reads exactly what toBundle writes.
 */
package com.zenleza.mockup.messaging;

import android.os.Bundle;

import com.zenleza.mockup.core.utils.GsonUtils;
import com.zenleza.mockup.deeplink.model.GcmMessage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MessageBundler {
    public static final MessageBundler INSTANCE = new MessageBundler();

    private static final String MESSAGE_KEY = "gcm_message";

    private MessageBundler() {
    }

    @NotNull
    public Bundle toBundle(@Nullable GcmMessage message) {
        // A null message yields an empty Bundle, which fromBundle turns back into null because the
        // key is absent.
        if (message == null) {
            return new Bundle();
        }
        Bundle bundle = new Bundle();
        bundle.putString(MESSAGE_KEY, GsonUtils.INSTANCE.toJson(message));
        return bundle;
    }

    @Nullable
    public GcmMessage fromBundle(@Nullable Bundle bundle) {
        return (bundle != null && bundle.containsKey(MESSAGE_KEY)) ? GsonUtils.INSTANCE.fromJson(bundle.getString(MESSAGE_KEY), GcmMessage.class) : null;
    }
}

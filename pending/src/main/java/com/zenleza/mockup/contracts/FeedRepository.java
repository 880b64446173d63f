package com.zenleza.mockup.contracts;

import kotlin.Pair;

import com.zenleza.mockup.core.domain.model.common.VerificationMethod;
import com.zenleza.mockup.notification.NotificationSettings;
import com.zenleza.mockup.notification.NotificationSettingsList;

import org.jetbrains.annotations.NotNull;

/**
 * Every argument is non-null: a VerificationMethod for saving, a String for lookups, and
 * NotificationSettings for updates.
 */
public interface FeedRepository {

    @NotNull
    m.c.a.b.b saveSettings(@NotNull VerificationMethod value);

    @NotNull
    m.c.a.b.q_2<NotificationSettingsList> loadSettings();

    /**
     * Each result pairs a Boolean with the settings list for the given value.
     */
    @NotNull
    m.c.a.b.q_2<Pair<Boolean, NotificationSettingsList>> fetchStatusPair(@NotNull String value);


    @NotNull
    m.c.a.b.q_2<Boolean> isSubscribed(@NotNull String value);

    @NotNull
    m.c.a.b.b updateItem(@NotNull NotificationSettings value);
}

/*
 * Declares reactive access to notification settings: loading a NotificationSettingsList, saving a
 * VerificationMethod, updating one NotificationSettings item, checking subscription for a string,
 * and fetching a Boolean paired with the settings list. Writes return a Completable and reads
 * return a Single.
 */
package com.zenleza.mockup.contracts;

import kotlin.Pair;

import com.zenleza.mockup.core.domain.model.common.VerificationMethod;
import com.zenleza.mockup.notification.NotificationSettings;
import com.zenleza.mockup.notification.NotificationSettingsList;

import org.jetbrains.annotations.NotNull;

public interface FeedRepository {

    @NotNull
    io.reactivex.rxjava3.core.Completable saveSettings(@NotNull VerificationMethod value);

    @NotNull
    io.reactivex.rxjava3.core.Single<NotificationSettingsList> loadSettings();

    @NotNull
    io.reactivex.rxjava3.core.Single<Pair<Boolean, NotificationSettingsList>> fetchStatusPair(@NotNull String value);


    @NotNull
    io.reactivex.rxjava3.core.Single<Boolean> isSubscribed(@NotNull String value);

    @NotNull
    io.reactivex.rxjava3.core.Completable updateItem(@NotNull NotificationSettings value);
}

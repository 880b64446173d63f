/*
 * Declares removal of a message by string code as a Completable, and a Single yielding a
 * SessionList from observeCounter.
 */
package com.zenleza.mockup.contracts;

import com.zenleza.mockup.session.SessionList;

import org.jetbrains.annotations.NotNull;

public interface MessageRepository {

    @NotNull
    io.reactivex.rxjava3.core.Completable removeMessage(@NotNull String code);

    @NotNull
    io.reactivex.rxjava3.core.Single<SessionList> observeCounter();

}

package com.zenleza.mockup.contracts;

import com.zenleza.mockup.session.SessionList;

import org.jetbrains.annotations.NotNull;

/**
 * removeMessage needs a non-null code, and observeCounter carries SessionList values.
 */
public interface MessageRepository {

    @NotNull
    m.c.a.b.b removeMessage(@NotNull String code);

    @NotNull
    m.c.a.b.q_2<SessionList> observeCounter();

}

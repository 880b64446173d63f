package com.zenleza.mockup.email.change;

import com.zenleza.mockup.contact.reset.ContactPasswordRequestBody;
import com.zenleza.mockup.contact.reset.SessionIdRequestBody;

import m.c.a.b.q_2;

import org.jetbrains.annotations.NotNull;

/**
 * loadHistory takes a ContactPasswordRequestBody and yields a SessionIdRequestBody through q_2.
 */
public interface HistoryRepository {
    @NotNull
    q_2<SessionIdRequestBody> loadHistory(@NotNull ContactPasswordRequestBody receiver);
}

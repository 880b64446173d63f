package com.zenleza.mockup.email.change;

import com.zenleza.mockup.contact.reset.ContactPasswordRequestBody;
import com.zenleza.mockup.contact.reset.SessionIdRequestBody;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;

/**
 * loadHistory takes a ContactPasswordRequestBody and yields a SessionIdRequestBody through Single.
 */
public interface HistoryRepository {
    @NotNull
    Single<SessionIdRequestBody> loadHistory(@NotNull ContactPasswordRequestBody receiver);
}

/*
 * Contract for requesting a session id for a contact, optionally by verification method, and for
 * starting a session with a confirmation request body, both returned as RxJava types.
 */
package com.zenleza.mockup.verification3;

import com.zenleza.mockup.contact.ConfirmContactRequestBody;
import com.zenleza.mockup.contact.SetUserContactResponse;
import com.zenleza.mockup.core.domain.model.common.VerificationMethod;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SessionRepository {
    @NotNull
    Single<SetUserContactResponse> getSessionId(@NotNull String contact, @Nullable VerificationMethod verificationMethod);

    @NotNull
    io.reactivex.rxjava3.core.Completable startSession(@NotNull String contact, @NotNull ConfirmContactRequestBody confirmContactRequestBody);

    /**
     * Holds the static helper that fills in an omitted verification method for callers of
     * getSessionId.
     */
    public static final class DefaultImpls {
        // Default-argument bridge: bit 2 of the mask leaves the verification method null.
        public static Single getSessionId$default(SessionRepository sessionRepository, String contact, VerificationMethod verificationMethod, int mask, Object handler) {
            // A non-null handler takes the throw path; for example mask 2 with a null handler
            // calls getSessionId(contact, null), while mask 0 passes the given method through
            // unchanged.
            if (handler == null) {
                if ((mask & 2) != 0) {
                    verificationMethod = null;
                }
                return sessionRepository.getSessionId(contact, verificationMethod);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getSessionId");
        }
    }
}

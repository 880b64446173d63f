/*
 * Service contract for contact verification. One call submits a confirmation request for a step
 * and completes without a value. The other sends a set-contact request and emits the response.
 */
package com.zenleza.mockup.verification.service;

import com.zenleza.mockup.contact.ConfirmContactRequestBody;
import com.zenleza.mockup.contact.SetUserContactRequest;
import com.zenleza.mockup.contact.SetUserContactResponse;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;

public interface VerificationService {

    @NotNull
    io.reactivex.rxjava3.core.Completable submitVerification(@NotNull String verificationStepId, @NotNull ConfirmContactRequestBody request);

    @NotNull
    Single<SetUserContactResponse> loadVerificationState(@NotNull SetUserContactRequest data);
}

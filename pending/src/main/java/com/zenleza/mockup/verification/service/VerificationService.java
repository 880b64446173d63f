package com.zenleza.mockup.verification.service;

import com.zenleza.mockup.contact.ConfirmContactRequestBody;
import com.zenleza.mockup.contact.SetUserContactRequest;
import com.zenleza.mockup.contact.SetUserContactResponse;

import m.c.a.b.q_2;

import org.jetbrains.annotations.NotNull;

public interface VerificationService {

    @NotNull
    m.c.a.b.b submitVerification(@NotNull String verificationStepId, @NotNull ConfirmContactRequestBody request);

    @NotNull
    q_2<SetUserContactResponse> loadVerificationState(@NotNull SetUserContactRequest data);
}

package com.zenleza.mockup.feature.verify.email.code;

import com.zenleza.mockup.contact.reset.phone.ResetPhoneNumberRequestBody;
import com.zenleza.mockup.contact.reset.phone.ResetPhoneNumberResponse;

import m.c.a.b.q_2;

import org.jetbrains.annotations.NotNull;

/**
 * Takes a reset request body and yields a ResetPhoneNumberResponse through q_2.
 */
public interface CodeRepository {
    @NotNull
    q_2<ResetPhoneNumberResponse> loadVerificationResult(@NotNull ResetPhoneNumberRequestBody receiver);
}

package com.zenleza.mockup.feature.verify.email.code;

import com.zenleza.mockup.contact.reset.phone.ResetPhoneNumberRequestBody;
import com.zenleza.mockup.contact.reset.phone.ResetPhoneNumberResponse;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;

/**
 * Takes a reset request body and yields a ResetPhoneNumberResponse through Single.
 */
public interface CodeRepository {
    @NotNull
    Single<ResetPhoneNumberResponse> loadVerificationResult(@NotNull ResetPhoneNumberRequestBody receiver);
}

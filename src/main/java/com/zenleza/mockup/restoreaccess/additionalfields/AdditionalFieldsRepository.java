/*
 * Submits answers for a restore identifier and returns the same PasswordRestoreResponse type as
 * the other restore calls.
 */
package com.zenleza.mockup.restoreaccess.additionalfields;

import com.zenleza.mockup.cards.AnswerRestoreRequest;
import com.zenleza.mockup.cards.PasswordRestoreResponse;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;

public interface AdditionalFieldsRepository {

    @NotNull
    Single<PasswordRestoreResponse> submitAdditionalFields(@NotNull String id, @NotNull AnswerRestoreRequest request);
}

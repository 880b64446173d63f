package com.zenleza.mockup.restoreaccess.additionalfields;

import com.zenleza.mockup.cards.AnswerRestoreRequest;
import com.zenleza.mockup.cards.PasswordRestoreResponse;

import m.c.a.b.q_2;

import org.jetbrains.annotations.NotNull;

public interface AdditionalFieldsRepository {

    /**
     * Sends the additional answers for the restore with this id.
     */
    @NotNull
    q_2<PasswordRestoreResponse> submitAdditionalFields(@NotNull String id, @NotNull AnswerRestoreRequest request);
}

package com.zenleza.mockup.receive.bankcard.attachment;

import com.zenleza.mockup.model.FileSource;

import kotlin.Unit;

import m.c.a.b.q_2;

import org.jetbrains.annotations.NotNull;

public interface BankCardSubmitter {

    /**
     * Yields Unit, so the result signals only completion or failure of the submission.
     */
    @NotNull
    q_2<Unit> submitCard(@NotNull FileSource fileSource);
}

package com.zenleza.mockup.transfer.business.operations;

import com.zenleza.mockup.payment.card.model.CardInfo;

import m.c.a.b.q_2;

import org.jetbrains.annotations.NotNull;

public interface OperationSource {
    /**
     * Looks up card info for an operation id, which must be non-null.
     */
    @NotNull
    q_2<CardInfo> fetchOperation(@NotNull String operationId);
}

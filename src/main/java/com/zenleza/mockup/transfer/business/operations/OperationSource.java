/*
 * Looks up a CardInfo by operation id, emitted once through an RxJava Single.
 */
package com.zenleza.mockup.transfer.business.operations;

import com.zenleza.mockup.payment.card.model.CardInfo;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;

public interface OperationSource {
    @NotNull
    Single<CardInfo> fetchOperation(@NotNull String operationId);
}

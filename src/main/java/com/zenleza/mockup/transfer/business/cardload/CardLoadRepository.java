/*
 * Declares an asynchronous card-load request for a card and account, with one OperationResponse
 * delivered through an RxJava Single.
 */
package com.zenleza.mockup.transfer.business.cardload;

import com.zenleza.mockup.core.domain.model.common.CurrencyCode;
import com.zenleza.mockup.operation.model.OperationResponse;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CardLoadRepository {
    /**
     * Currency may be null, and this contract sets no range for amount.
     */
    @NotNull
    Single<OperationResponse> requestCardLoad(@NotNull String cardId, @NotNull String accountId, double amount, @Nullable CurrencyCode currency);
}

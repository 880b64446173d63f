package com.zenleza.mockup.navigation;

import com.zenleza.mockup.api.operation.remote.dto.details.DetailsRequest;
import com.zenleza.mockup.api.operation.remote.dto.details.DetailsResponse;
import com.zenleza.mockup.api.operation.remote.dto.history.HistoryRequest;
import com.zenleza.mockup.api.operation.remote.dto.history.HistoryResponse;
import com.zenleza.mockup.api.operation.remote.dto.offer.OfferRequest;
import com.zenleza.mockup.api.operation.remote.dto.offer.OfferResponse;
import com.zenleza.mockup.api.operation.remote.dto.statement.StatementRequest;
import com.zenleza.mockup.api.operation.remote.dto.statement.StatementResponse;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;

/**
 * Each load call takes a non-null request object and returns its matching response type wrapped in
 * q_2. History, statements, details and offers are independent calls.
 */
public interface RemoteDataSource {

    @NotNull
    Single<HistoryResponse> loadHistory(@NotNull HistoryRequest data);

    @NotNull
    Single<StatementResponse> loadStatements(@NotNull StatementRequest data);

    @NotNull
    Single<DetailsResponse> loadDetails(@NotNull DetailsRequest data);

    @NotNull
    Single<OfferResponse> loadOffers(@NotNull OfferRequest data);

}

package com.zenleza.mockup.navigation;

import com.zenleza.mockup.api.operation.remote.dto.details.DetailsRequest;
import com.zenleza.mockup.api.operation.remote.dto.details.DetailsResponse;
import com.zenleza.mockup.api.operation.remote.dto.history.HistoryRequest;
import com.zenleza.mockup.api.operation.remote.dto.history.HistoryResponse;
import com.zenleza.mockup.api.operation.remote.dto.offer.OfferRequest;
import com.zenleza.mockup.api.operation.remote.dto.offer.OfferResponse;
import com.zenleza.mockup.api.operation.remote.dto.statement.StatementRequest;
import com.zenleza.mockup.api.operation.remote.dto.statement.StatementResponse;

import m.c.a.b.q_2;

import org.jetbrains.annotations.NotNull;

/**
 * Each load call takes a non-null request object and returns its matching response type wrapped in
 * q_2. History, statements, details and offers are independent calls.
 */
public interface RemoteDataSource {

    @NotNull
    q_2<HistoryResponse> loadHistory(@NotNull HistoryRequest data);

    @NotNull
    q_2<StatementResponse> loadStatements(@NotNull StatementRequest data);

    @NotNull
    q_2<DetailsResponse> loadDetails(@NotNull DetailsRequest data);

    @NotNull
    q_2<OfferResponse> loadOffers(@NotNull OfferRequest data);

}

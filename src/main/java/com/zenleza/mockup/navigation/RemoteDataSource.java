package com.zenleza.mockup.navigation;

import com.zenleza.mockup.pin.confirm.model.CardConfirmRequest;
import com.zenleza.mockup.pin.confirm.model.PinConfirmResponse;
import com.zenleza.mockup.pin.invoice.model.PinInvoiceRequest;
import com.zenleza.mockup.pin.invoice.model.PinInvoiceResponse;
import com.zenleza.mockup.pin.set.model.PinSetRequest;
import com.zenleza.mockup.pin.set.model.PinSetResponse;
import com.zenleza.mockup.transfer.request.PaymentConfirmResponse;
import com.zenleza.mockup.transfer.request.TransferCalcRequest;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;

/**
 * Each load call takes a non-null request object and returns its matching response type wrapped in
 * Single. History, statements, details and offers are independent calls.
 */
public interface RemoteDataSource {

    @NotNull
    Single<PinInvoiceResponse> loadHistory(@NotNull PinInvoiceRequest data);

    @NotNull
    Single<PinConfirmResponse> loadStatements(@NotNull CardConfirmRequest data);

    @NotNull
    Single<PinSetResponse> loadDetails(@NotNull PinSetRequest data);

    @NotNull
    Single<PaymentConfirmResponse> loadOffers(@NotNull TransferCalcRequest data);

}

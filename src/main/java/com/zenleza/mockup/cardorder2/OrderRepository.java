package com.zenleza.mockup.cardorder2;

import com.zenleza.mockup.payment.options.InvoicePaymentRequest;
import com.zenleza.mockup.payment.options.InvoicePaymentResponse;
import com.zenleza.mockup.payment.options.PaymentTypesResponse;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;

/**
 * Cost requests for card orders; arguments and returned Single values are declared non-null.
 */
public interface OrderRepository {
   @NotNull
   Single<PaymentTypesResponse> requestItemCost(int id);

   @NotNull
   Single<InvoicePaymentResponse> requestOrderCost(@NotNull InvoicePaymentRequest request);
}

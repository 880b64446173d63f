package com.zenleza.mockup.cardorder2;

import com.zenleza.mockup.payment.options.InvoicePaymentRequest;
import com.zenleza.mockup.payment.options.InvoicePaymentResponse;
import com.zenleza.mockup.payment.options.PaymentTypesResponse;

import m.c.a.b.q_2;

import org.jetbrains.annotations.NotNull;

/**
 * Cost requests for card orders; arguments and returned q_2 values are declared non-null.
 */
public interface OrderRepository {
   @NotNull
   q_2<PaymentTypesResponse> requestItemCost(int id);

   @NotNull
   q_2<InvoicePaymentResponse> requestOrderCost(@NotNull InvoicePaymentRequest request);
}

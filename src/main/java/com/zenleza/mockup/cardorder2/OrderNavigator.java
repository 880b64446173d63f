/*
 * Declares card-order navigation requests: showing a message, opening a payment system's screen,
 * or finishing.
 */
package com.zenleza.mockup.cardorder2;

import com.zenleza.mockup.core.domain.model.common.PaymentSystem;

import org.jetbrains.annotations.NotNull;

public interface OrderNavigator {
   void showMessage(@NotNull String message);

   void showPaymentType(@NotNull PaymentSystem paymentSystem);

   void onDone();
}

/*
 * Declares what the card order view offers beyond snackbar and progress display: loading toggles,
 * cardholder and currency validity flags, the cardholder name, order details and cost breakdowns
 * with an address, payment methods in a currency, errors and a confirmation dialog.
 */
package com.zenleza.mockup.cardorder2;

import com.zenleza.mockup.base.ProgressView2;
import com.zenleza.mockup.contracts.SnackbarHost;
import com.zenleza.mockup.core.domain.model.common.AddressInfo;
import com.zenleza.mockup.core.domain.model.common.CurrencyCode;
import com.zenleza.mockup.core.domain.model.common.PaymentSystem;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface OrderView extends SnackbarHost, ProgressView2 {
   void hideLoading();

   void setCardholderValid(boolean valid);

   void setCurrencyValid(boolean valid);

   void showCardholderName(@NotNull String name);

   void showCosts(@NotNull CardOrderParams params, @NotNull List<AmountWithType> amounts, @NotNull AddressInfo address);

   void showDialog(@Nullable String message, @NotNull Function0<Unit> onConfirm);

   void showError(@NotNull String message);

   void showLoading();

   void showOrderDetails(@NotNull CardOrderParams params, @NotNull AddressInfo address);

   /**
    * The list accepts any PaymentSystem subtype.
    */
   void showPaymentMethods(@NotNull List<? extends PaymentSystem> paymentSystems, @NotNull CurrencyCode currency);
}

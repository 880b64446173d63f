/*
 * Declares what the address view offers beyond snackbar and progress display: keyboard control,
 * the save button state, country and field list display, validation errors and a confirmation
 * dialog.
 */
package com.zenleza.mockup.address.select;

import com.zenleza.mockup.base.ProgressView2;
import com.zenleza.mockup.contracts.SnackbarHost;
import com.zenleza.mockup.core.domain.model.common.Country2;
import com.zenleza.mockup.payment.enrollment.address.AddressValidationError;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AddressView extends SnackbarHost, ProgressView2 {
   void hideKeyboard();

   void setSaveEnabled(boolean enabled);

   void showCountry(@NotNull Country2 country);

   /**
    * The message may be null; onConfirm is a Kotlin callback returning Unit.
    */
   void showDialog(@Nullable String message, @NotNull Function0<Unit> onConfirm);

   void showFields(@NotNull List<PickAddressListItem> items);

   void showKeyboard();

   void showValidationError(@NotNull AddressValidationError error);
}

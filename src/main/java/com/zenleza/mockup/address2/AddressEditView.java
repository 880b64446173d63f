package com.zenleza.mockup.address2;

import com.zenleza.mockup.base.ProgressView2;
import com.zenleza.mockup.contracts.SnackbarHost;
import com.zenleza.mockup.core.domain.model.common.AddressInfo;
import com.zenleza.mockup.core.domain.model.common.Country2;
import com.zenleza.mockup.document2.DocumentModel;
import com.zenleza.mockup.payment.enrollment.address.form.AddressForm;
import com.zenleza.mockup.payment.enrollment.address.AddressValidationError;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Contract the address edit screen implements. It shows suggestion and address lists, per-field
 * and validation errors, city and card details, and a dialog. It hands back what the user entered
 * through readForm and getSelectedAddresses, and gets its snackbar and progress calls from the two
 * interfaces it extends.
 */
public interface AddressEditView extends SnackbarHost, ProgressView2 {
    void showSuggestions(@NotNull List<DocumentModel> suggestions);

    void clearForm();

    void focusFirstField();

    void showFieldError(@NotNull AddressInfo field);

    void showErrorResource(int resourceId);

    void showCity(@Nullable String cityName);

    /**
     * Returns the current form contents as an AddressForm, declared never null.
     */
    @NotNull
    AddressForm readForm();

    void showDialog(@Nullable String title, @NotNull Function0<Unit> callback);

    void showCardDetails(@NotNull Country2 cardDetails);

    @NotNull
    List<DocumentModel> getSelectedAddresses();

    /**
     * Adds one address to those shown, unlike showAddresses, which receives a whole list.
     */
    void addAddress(@NotNull DocumentModel address);

    void showAddresses(@NotNull List<DocumentModel> addresses);

    void showValidationError(@NotNull AddressValidationError error);

    /** Clears the errors shown under the address fields. */
    void clearErrors();
}

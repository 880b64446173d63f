/*
 * Three display states for an address picker: one AddressForm shown, loading, or empty.
 */
package com.zenleza.mockup.address2;

import com.zenleza.mockup.payment.enrollment.address.form.AddressForm;

import org.jetbrains.annotations.NotNull;

public interface AddressPickerView {
        void showAddress(@NotNull AddressForm address);

        void showLoading();

        void showEmpty();
}

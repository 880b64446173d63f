/*
 * Declares four callbacks for the address screen: showing an address, showing a form's errors,
 * showing loading, and reacting to save.
 */
package com.zenleza.mockup.address.select;

import com.zenleza.mockup.core.domain.model.common.AddressInfo;
import com.zenleza.mockup.payment.enrollment.address.form.AddressForm;

import org.jetbrains.annotations.NotNull;

public interface AddressPresenter {
   void showAddress(@NotNull AddressInfo address);

   void showErrors(@NotNull AddressForm data);

   void showLoading();

   void onSave();
}

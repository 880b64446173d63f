/*
 * Callbacks for an address edit: success or error reports carrying the AddressInfo involved, and
 * progress show and hide.
 */
package com.zenleza.mockup.address;

import com.zenleza.mockup.core.domain.model.common.AddressInfo;

import org.jetbrains.annotations.NotNull;

public interface EditAddressView {
    void showAddressSaved(@NotNull AddressInfo address);

    void showAddressError(@NotNull AddressInfo address);

    void showProgress();

    void hideProgress();
}

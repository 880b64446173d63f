/*
 * Wraps the list of AddressInfo that Gson reads from the addresses key.
 */
package com.zenleza.mockup.account.address;

import com.zenleza.mockup.core.domain.model.common.AddressInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class AddressesResponse {
	@SerializedName("addresses")
	@Nullable
	private List<AddressInfo> addresses;

	/**
	 * Returns null when the key is missing, so callers must tell that apart from an empty list.
	 */
	@Nullable
	public final List<AddressInfo> getAddresses() {
		return this.addresses;
	}
}

/*
 * Wraps one AddressInfo read by Gson from the address key; the field, and so getAddress, stays
 * null when the key is missing or null.
 */
package com.zenleza.mockup.account.address;

import com.zenleza.mockup.core.domain.model.common.AddressInfo;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class AddressResponse {

	@SerializedName("address")
	@Nullable
	private AddressInfo address;

	@Nullable
	public final AddressInfo getAddress() {
		return this.address;
	}

}

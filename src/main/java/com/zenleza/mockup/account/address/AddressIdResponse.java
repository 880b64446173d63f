/*
 * Holds the address id that Gson reads from the addressId key; the int stays 0 when the key is
 * missing.
 */
package com.zenleza.mockup.account.address;

import com.google.gson.annotations.SerializedName;

public final class AddressIdResponse {
	@SerializedName("addressId")
	private int addressId;

	public final int getAddressId() {
		return this.addressId;
	}
}

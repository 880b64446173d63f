/*
 * Carries an address id plus the same seven address fields as PostalAddress, for Gson to write out
 * as JSON. Every value is set once in the constructor, and the class has no getters.
 */
package com.zenleza.mockup.account.address;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class AddressUpdateRequest {
	/**
	 * Unlike the string fields, this one is not final, and as an int it can't be null, so it is
	 * always written.
	 */
	@SerializedName("addressId")
	private int addressId;

	@SerializedName("countryIsoCode")
	@Nullable
	private final String countryIsoCode;

	@SerializedName("city")
	@Nullable
	private final String city;

	@SerializedName("postalCode")
	@Nullable
	private final String postalCode;

	@SerializedName("addressLine1")
	@Nullable
	private final String addressLine1;

	@SerializedName("addressLine2")
	@Nullable
	private final String addressLine2;

	@SerializedName("addressLine3")
	@Nullable
	private final String addressLine3;

	@SerializedName("county")
	@Nullable
	private final String county;

	/**
	 * Any argument may be null; with Gson's default settings, null fields are left out of the JSON
	 * rather than written as null.
	 */
	public AddressUpdateRequest(int addressId, @Nullable String countryIsoCode, @Nullable String city, @Nullable String postalCode, @Nullable String addressLine1, @Nullable String addressLine2, @Nullable String addressLine3, @Nullable String county) {
		this.addressId = addressId;
		this.countryIsoCode = countryIsoCode;
		this.city = city;
		this.postalCode = postalCode;
		this.addressLine1 = addressLine1;
		this.addressLine2 = addressLine2;
		this.addressLine3 = addressLine3;
		this.county = county;
	}
}

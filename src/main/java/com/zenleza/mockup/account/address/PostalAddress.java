/*
 * Holds the seven nullable parts of a postal address under fixed JSON keys, for Gson to read or
 * write. Values come either from the public constructor or from the nested Builder, whose setters
 * each store one field and return the same builder so calls can be chained in any order. The
 * builder keeps no check on which parts were set.
 */
package com.zenleza.mockup.account.address;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PostalAddress {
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
	 * Parameter order is country, city, postal code, the three address lines, then county; build
	 * passes its fields in this same order, so a reordering here must be mirrored there.
	 */
	public PostalAddress(
			@Nullable String countryIsoCode,
			@Nullable String city,
			@Nullable String postalCode,
			@Nullable String addressLine1,
			@Nullable String addressLine2,
			@Nullable String addressLine3,
			@Nullable String county
	) {
		this.countryIsoCode = countryIsoCode;
		this.city = city;
		this.postalCode = postalCode;
		this.addressLine1 = addressLine1;
		this.addressLine2 = addressLine2;
		this.addressLine3 = addressLine3;
		this.county = county;
	}

	/**
	 * Not thread-safe; every field starts null, so any part never set reaches PostalAddress as
	 * null.
	 */
	public static final class Builder {
		private String countryIsoCode;
		private String city;
		private String postalCode;
		private String addressLine1;
		private String addressLine2;
		private String addressLine3;
		private String county;

		@NotNull
		public final Builder setAddressLine1(@Nullable String addressLine1) {
			this.addressLine1 = addressLine1;
			return this;
		}

		@NotNull
		public final Builder setAddressLine2(@Nullable String addressLine2) {
			this.addressLine2 = addressLine2;
			return this;
		}

		@NotNull
		public final Builder setAddressLine3(@Nullable String addressLine3) {
			this.addressLine3 = addressLine3;
			return this;
		}

		/**
		 * Can be called more than once; each call creates a new PostalAddress from the current
		 * values, so calling setCity("A"), build(), setCity("B"), build() yields two addresses
		 * that differ only in city.
		 */
		@NotNull
		public final PostalAddress build() {
			return new PostalAddress(countryIsoCode, city, postalCode, addressLine1, addressLine2, addressLine3, county);
		}

		@NotNull
		public final Builder setCity(@Nullable String city) {
			this.city = city;
			return this;
		}

		@NotNull
		public final Builder setCountryIsoCode(@Nullable String countryIsoCode) {
			this.countryIsoCode = countryIsoCode;
			return this;
		}

		@NotNull
		public final Builder setCounty(@Nullable String county) {
			this.county = county;
			return this;
		}

		@NotNull
		public final Builder setPostalCode(@Nullable String postalCode) {
			this.postalCode = postalCode;
			return this;
		}
	}
}

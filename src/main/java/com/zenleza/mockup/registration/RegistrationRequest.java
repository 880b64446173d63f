/*
 * Builds an immutable registration payload for Gson to serialize: every field is final and set
 * once in the constructor.
 */
package com.zenleza.mockup.registration;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class RegistrationRequest {

	@SerializedName("email")
	@Nullable
	private final String 			email;

	@SerializedName("clientType")
	private final int				clientType;

	@SerializedName("newsEnabled")
	private final boolean			newsEnabled;

	@SerializedName("systemTermsAccepted")
	private final boolean			systemTermsAccepted;

	@SerializedName("promoCode")
	@Nullable
	private final String			promoCode;

	@SerializedName("panToken")
	@Nullable
	private final String          	panToken;

	public RegistrationRequest(
			@Nullable String	email,
			@Nullable String	promoCode,
			boolean				newsEnabled,
			boolean				systemTermsAccepted,
			@Nullable String	token)
	{
		super();

		this.email = email;
		// clientType is not a constructor argument; every request carries the fixed value 2.
		this.clientType = 2;
		this.newsEnabled = newsEnabled;
		this.systemTermsAccepted = systemTermsAccepted;
		this.promoCode = promoCode;
		// The token argument is written under the JSON key panToken.
		this.panToken = token;
	}

}

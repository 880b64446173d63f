/*
 * Holds the single-use login token read from oneTimeLoginToken; Gson does not enforce @NotNull, so
 * the token can still be null.
 */
package com.zenleza.mockup.device.auth;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class OneTimeLoginResponse {
	@SerializedName("oneTimeLoginToken")
	@NotNull
	private String oneTimeLoginToken;

	@NotNull
	public final String getOneTimeLoginToken() {
		return this.oneTimeLoginToken;
	}
}

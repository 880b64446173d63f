/*
 * Reads an id and a flag from the server's check of a confirmation; only the flag has a getter,
 * and it is false when the key is missing.
 */
package com.zenleza.mockup.device.auth;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class ConfirmationCheckResponse {
	@SerializedName("id")
	@NotNull
	private String id;

	@SerializedName("canContinueConfirmation")
	private boolean canContinueConfirmation;

	public final boolean isCanContinueConfirmation() {
		return canContinueConfirmation;
	}

}

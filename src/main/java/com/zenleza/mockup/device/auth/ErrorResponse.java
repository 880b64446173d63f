/*
 * Holds an error's message, numeric code and optional message list as Gson reads them.
 */
package com.zenleza.mockup.device.auth;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ErrorResponse {
	@SerializedName("message")
	@NotNull
	private String message;
	/**
	 * As an int, this is 0 when the key is missing, so a missing code can't be told apart from a
	 * code of 0.
	 */
	@SerializedName("errorCode")
	private int errorCode;
	@SerializedName("errorMsgs")
	@Nullable
	private List<String> errorMsgs;

	@NotNull
	public final String getMessage() {
		return message;
	}
}

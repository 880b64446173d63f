/*
 * Holds the JSON body of a confirmation reply as read by Gson: a session id, an integer error
 * code, error messages, a message and a verification method. Getters expose the first three.
 */
package com.zenleza.mockup.confirmation;

import com.zenleza.mockup.core.domain.model.common.VerificationMethod;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class ConfirmationResponse {

	@SerializedName("confirmationSessionId")
	@Nullable
	private String sessionId;

	/**
	 * A primitive, so a reply without this key reads as 0 rather than null.
	 */
	@SerializedName("errorCode")
	private int errorCode;

	@SerializedName("errorMsgs")
	@Nullable
	private List<String> errorMsgs;

	@SerializedName("confirmationMessage")
	@Nullable
	private String confirmationMessage;

	@SerializedName("confirmationType")
	@Nullable
	private VerificationMethod confirmationType;

	/**
	 * @return Confirmation session identifier
	 */
	@Nullable
	public final String getSessionId() {
		return sessionId;
	}

	public final int getErrorCode() {
		return errorCode;
	}

	@Nullable
	public final List<String> getErrorMsgs() {
		return errorMsgs;
	}
}

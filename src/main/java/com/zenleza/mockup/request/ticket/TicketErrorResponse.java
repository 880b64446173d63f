/*
 * Reads an error reply for ticket requests: an integer code, optional error strings and the
 * TicketMessage it concerns, each exposed by a getter.
 */
package com.zenleza.mockup.request.ticket;

import com.zenleza.mockup.response.ticket.TicketMessage;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TicketErrorResponse {

	/**
	 * Primitive, so it reads as 0 when the reply omits errorCode.
	 */
	@SerializedName("errorCode")
	private int					errorCode;

	@SerializedName("errorMsgs")
	@Nullable
	private List<String>		errorMsgs;

	@SerializedName("message")
	@NotNull
	private TicketMessage		message;

	public final int getErrorCode() {
		return errorCode;
	}

	@Nullable
	public final List<String> getErrorMsgs() {
		return errorMsgs;
	}

	@NotNull
	public final TicketMessage getMessage() {
		return message;
	}
}

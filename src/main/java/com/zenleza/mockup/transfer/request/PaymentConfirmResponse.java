/*
 * Holds what a server returns after a payment confirmation: an optional invoice, a pin, a
 * confirmation session id, an error code and error messages. All are read by Gson, and every field
 * except the invoice has a getter.
 */
package com.zenleza.mockup.transfer.request;

import com.zenleza.mockup.core.domain.model.common.InvoiceInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class PaymentConfirmResponse {

	/**
	 * Invoice information (if present)
	 */
	@SerializedName("invoice")
	@Nullable
	private InvoiceInfo invoice;

	@SerializedName("pin")
	@Nullable
	private String pin;

	@SerializedName("confirmationSessionId")
	@Nullable
	private String confirmationSessionId;

	/**
	 * As an int, this is 0 when the key is missing; unlike the nullable fields, its absence can't
	 * be detected.
	 */
	@SerializedName("errorCode")
	private int errorCode;

	@SerializedName("errorMsgs")
	@Nullable
	private List<String> errorMsgs;

	@Nullable
	public final String getConfirmationSessionId() {
		return this.confirmationSessionId;
	}

	public final int getErrorCode() {
		return this.errorCode;
	}

	@Nullable
	public final List<String> getErrorMsgs() {
		return this.errorMsgs;
	}

	@Nullable
	public final String getPin() {
		return this.pin;
	}
}

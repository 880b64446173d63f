/*
 * Collects the fields of a transfer calculation request through setters, for Gson to write as
 * JSON. Each setter only stores its value, so they can be called in any order, and any one left
 * unset stays null or false.
 */
package com.zenleza.mockup.transfer.request;

import com.zenleza.mockup.core.domain.model.common.OperationConfirmation;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class TransferCalcRequest {

	@Nullable
	@SerializedName("cardPanCode")
	private String cardPanCode;

	@Nullable
	@SerializedName("currency")
	private String currency;

	@Nullable
	@SerializedName("targetPurse")
	private String targetPurse;

	/**
	 * Written under the key isCalcOnly, and false unless setCalcOnly is called.
	 */
	@SerializedName("isCalcOnly")
	private boolean calcOnly;

	/**
	 * A nested object that Gson writes as a JSON object; with default settings, it is left out
	 * while null.
	 */
	@SerializedName("confirmation")
	@Nullable
	private OperationConfirmation confirmation;

	public final void setCalcOnly(final boolean calcOnly) {
		this.calcOnly = calcOnly;
	}

	public final void setCardPanCode(@Nullable final String cardPanCode) {
		this.cardPanCode = cardPanCode;
	}

	public final void setConfirmation(@Nullable final OperationConfirmation confirmation) {
		this.confirmation = confirmation;
	}

	public final void setCurrency(@Nullable final String currency) {
		this.currency = currency;
	}

	public final void setTargetPurse(@Nullable final String targetPurse) {
		this.targetPurse = targetPurse;
	}

}

/*
 * Holds one flag, read by Gson from needLeaveMoneyConfirm, with value-based equals, hashCode and
 * toString.
 */
package com.zenleza.mockup.account.close;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CreateCloseAccountResponse {
	@SerializedName("needLeaveMoneyConfirm")
	private boolean needLeaveMoneyConfirm;

	public final boolean isNeedLeaveMoneyConfirm() {
		return needLeaveMoneyConfirm;
	}

	/**
	 * Two instances are equal only when both flags match; null or any other type gives false.
	 */
	@Override
	public boolean equals(@Nullable Object obj) {
		if (this == obj) return true;
		if (!(obj instanceof CreateCloseAccountResponse)) return false;

		final CreateCloseAccountResponse that = (CreateCloseAccountResponse) obj;
		if (this.needLeaveMoneyConfirm != that.needLeaveMoneyConfirm) return false;

		return true;
	}

	/**
	 * Returns 1 for true and 0 for false, so instances that are equal always hash alike, as equals
	 * requires.
	 */
	@Override
	public int hashCode() {
		boolean result = needLeaveMoneyConfirm;
		return (result ? 1 : 0);
	}

	@NotNull
	@Override
	public String toString() {
		return "CreateCloseAccountRequestResponse(" +
				"needLeaveMoneyConfirm=" + needLeaveMoneyConfirm +
				")";
	}
}

package com.zenleza.mockup.account.close;

import com.google.gson.annotations.SerializedName;

/**
 * Enumerator with the request status.
 */
public enum CloseAccountStatus {

	/**
	 * Wire values come from these strings, and unrecognized ones deserialize to null.
	 */
	@SerializedName("New")
	New,
	@SerializedName("Confirmed")
	Confirmed

}

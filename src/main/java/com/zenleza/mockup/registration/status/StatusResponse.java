/*
 * Reads a JSON reply whose only field is a boolean status, which is false when the key is absent.
 */
package com.zenleza.mockup.registration.status;

import com.google.gson.annotations.SerializedName;

public final class StatusResponse {

	@SerializedName("status")
	private boolean status;

	public final boolean getStatus() {
		return status;
	}
}

/*
 * Wraps the device list read from the devices key; Gson ignores @NotNull, so the list is null if
 * the key is missing.
 */
package com.zenleza.mockup.device.auth;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class DevicesResponse {
	@SerializedName("devices")
	@NotNull
	private List<AffiliateView> devices;

	@NotNull
	public final List<AffiliateView> getDevices() {
		return devices;
	}
}

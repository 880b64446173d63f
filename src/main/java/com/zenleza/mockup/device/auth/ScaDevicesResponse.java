/*
 * Holds the SCA enabled state, the SCA device state and the device list from one Gson response.
 */
package com.zenleza.mockup.device.auth;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ScaDevicesResponse {
	/**
	 * The JSON key carries the is prefix and the field does not; both booleans default to false
	 * when their key is missing.
	 */
	@SerializedName("isScaEnabled")
	private boolean scaEnabled;

	@SerializedName("isScaDevice")
	private boolean scaDevice;

	@SerializedName("devices")
	@NotNull
	private List<AffiliateView> devices;

	@NotNull
	public final List<AffiliateView> getDevices() {
		return devices;
	}

	public final boolean isScaEnabled() {
		return scaEnabled;
	}
}

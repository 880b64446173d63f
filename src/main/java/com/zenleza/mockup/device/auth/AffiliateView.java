/*
 * Describes one device as read by Gson, with an id, an optional name, OS and model, plus two flags
 * that callers may change after reading.
 */
package com.zenleza.mockup.device.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AffiliateView {
	@SerializedName("deviceId")
	@NotNull
	private String deviceId;
	@SerializedName("deviceName")
	@Nullable
	private String deviceName;
	@SerializedName("deviceOS")
	@Nullable
	private String deviceOS;
	@SerializedName("deviceModel")
	@Nullable
	private String deviceModel;
	@Expose
	private boolean trusted;
	@Expose
	private boolean active;

	@NotNull
	public final String getDeviceId() {
		return this.deviceId;
	}

	@Nullable
	public final String getDeviceModel() {
		return this.deviceModel;
	}

	@Nullable
	public final String getDeviceName() {
		return this.deviceName;
	}

	@Nullable
	public final String getDeviceOS() {
		return this.deviceOS;
	}

	public final boolean isActive() {
		return this.active;
	}

	public final boolean isTrusted() {
		return this.trusted;
	}

	/**
	 * These setters are the only way to change the object after Gson fills it, so callers can
	 * update a device's flags in place.
	 */
	public final void setActive(final boolean active) {
		this.active = active;
	}

	public final void setTrusted(final boolean trusted) {
		this.trusted = trusted;
	}
}

/*
 * Describes one login session as read from JSON: its id, login time, IP, device details, location
 * and a current flag. Gson fills every field, and getters expose them read-only.
 */
package com.zenleza.mockup.session;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SessionInfo {

	@SerializedName("sessionId")
	@Nullable
	private String sessionId;

	/**
	 * loginDate is kept as the raw string from the reply; no date parsing happens here.
	 */
	@SerializedName("loginDate")
	@NotNull
	private String loginDate;

	/**
	 * current is primitive, so a session without the key reads as false.
	 */
	@SerializedName("current")
	private boolean current;

	@SerializedName("ip")
	@NotNull
	private String ip;

	/**
	 * A deviceType string that matches no DeviceType constant reads as null under Gson's default
	 * enum handling.
	 */
	@SerializedName("deviceType")
	@Nullable
    private DeviceType deviceType;

	@SerializedName("deviceModel")
	@NotNull
	private String deviceModel;

	@SerializedName("browserName")
	@NotNull
	private String browserName;

	@SerializedName("deviceOS")
	@NotNull
	private String deviceOS;

	@SerializedName("countryName")
	@Nullable
	private String countryName;

	@SerializedName("city")
	@Nullable
	private String city;

	@NotNull
	public final String getBrowserName() {
		return this.browserName;
	}

	@Nullable
	public final String getCity() {
		return this.city;
	}

	@Nullable
	public final String getCountryName() {
		return this.countryName;
	}

	public final boolean isCurrent() {
		return this.current;
	}

	@NotNull
	public final String getDeviceModel() {
		return this.deviceModel;
	}

	@NotNull
	public final String getDeviceOS() {
		return this.deviceOS;
	}

	@Nullable
    public final DeviceType getDeviceType() {
		return this.deviceType;
	}

	@NotNull
	public final String getIp() {
		return this.ip;
	}

	@NotNull
	public final String getLoginDate() {
		return this.loginDate;
	}

	@Nullable
	public final String getSessionId() { return this.sessionId; }
}

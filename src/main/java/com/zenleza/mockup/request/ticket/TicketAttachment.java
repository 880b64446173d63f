/*
 * Describes one ticket attachment as read from JSON: alias, content URL, notes and creation time,
 * all nullable strings exposed through getters only.
 */
package com.zenleza.mockup.request.ticket;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class TicketAttachment {

	@SerializedName("alias")
	@Nullable
	private String alias;

	@SerializedName("contentUrl")
	@Nullable
	private String contentUrl;

	@SerializedName("notes")
	@Nullable
	private String notes;

	/**
	 * createdAt stays a raw string; no date parsing happens here, so callers must parse it
	 * themselves.
	 */
	@SerializedName("createdAt")
	@Nullable
	private String createdAt;

	@Nullable
	public final String getAlias() {
		return alias;
	}

	@Nullable
	public final String getContentUrl() {
		return contentUrl;
	}

	@Nullable
	public final String getCreatedAt() {
		return createdAt;
	}

	@Nullable
	public final String getNotes() {
		return notes;
	}
}

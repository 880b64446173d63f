/*
 * Maps JSON status names such as NewAndOpened to upper-case constants such as NEW_AND_OPENED.
 */
package com.zenleza.mockup.response.ticket;

import com.google.gson.annotations.SerializedName;

public enum TicketStatus {

	@SerializedName("New")
	NEW,

	@SerializedName("Opened")
	OPENED,

	@SerializedName("Closed")
	CLOSED,

	@SerializedName("All")
	ALL,

	@SerializedName("NewAndOpened")
	NEW_AND_OPENED;
}

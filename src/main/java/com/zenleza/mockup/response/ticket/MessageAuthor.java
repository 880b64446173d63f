/*
 * Tells whether a ticket message came from the client or from support.
 */
package com.zenleza.mockup.response.ticket;

import com.google.gson.annotations.SerializedName;

public enum MessageAuthor {

	@SerializedName("FromClient")
	FromClient,

	@SerializedName("FromSupport")
	FromSupport
}

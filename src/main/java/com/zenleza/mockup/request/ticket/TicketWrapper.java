/*
 * Unwraps a JSON object whose ticket key holds a single Ticket, which getTicket returns.
 */
package com.zenleza.mockup.request.ticket;

import com.zenleza.mockup.response.ticket.Ticket;
import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class TicketWrapper {

	@SerializedName("ticket")
	@NotNull
	private Ticket ticket;

	@NotNull
	public final Ticket getTicket() {
		return ticket;
	}
}

package com.zenleza.mockup.response.ticket;

import org.jetbrains.annotations.NotNull;

/**
 * Lets ticket items be handled by author alone; implementations must not return null.
 */
public interface HasAuthor {

	@NotNull
	MessageAuthor getAuthor();
}

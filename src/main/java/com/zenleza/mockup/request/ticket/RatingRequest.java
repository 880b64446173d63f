/*
 * Immutable outgoing payload pairing an integer score with an optional comment, both set once in
 * the constructor for Gson to serialize.
 */
package com.zenleza.mockup.request.ticket;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.Nullable;

public final class RatingRequest {

	@SerializedName("score")
	private final int		score;

	@SerializedName("comment")
	@Nullable
	private final String	comment;

	public RatingRequest(int score, @Nullable String comment) {
		super();

		this.score = score;
		this.comment = comment;
	}

}

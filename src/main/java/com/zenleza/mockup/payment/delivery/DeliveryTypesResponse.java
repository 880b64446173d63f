/*
 * Holds the card delivery methods a server offers and an optional default value, as read by Gson.
 */
package com.zenleza.mockup.payment.delivery;

import com.zenleza.mockup.core.domain.model.common.Card;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DeliveryTypesResponse {
	@SerializedName("availableTypes")
	@NotNull
	private List<Card.DeliveryMethod> availableTypes;
	/**
	 * It is boxed so that a missing key gives null instead of 0, keeping "no default" apart from a
	 * default of 0.
	 */
	@SerializedName("defaultDeliveryTypeValue")
	@Nullable
	private Integer defaultDeliveryTypeValue;

	@NotNull
	public final List<Card.DeliveryMethod> getAvailableTypes() {
		return availableTypes;
	}
}

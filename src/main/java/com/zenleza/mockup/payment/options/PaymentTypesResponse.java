/*
 * Wraps the list of PaymentSystem read from the paymentTypes key.
 */
package com.zenleza.mockup.payment.options;

import com.zenleza.mockup.core.domain.model.common.PaymentSystem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class PaymentTypesResponse {
	@SerializedName("paymentTypes")
	@NotNull
	private List<PaymentSystem> paymentTypes;

	@NotNull
	public final List<PaymentSystem> getPaymentTypes() {
		return paymentTypes;
	}
}

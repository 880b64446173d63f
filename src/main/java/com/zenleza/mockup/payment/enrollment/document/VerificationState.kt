/*
 * Gson model of a verification's id, status and compact field states, with status checks built on
 * top.
 */
package com.zenleza.mockup.payment.enrollment.document

import com.google.gson.annotations.SerializedName

data class VerificationState(
		@SerializedName("id")
		val id: String,
		@SerializedName("status")
		val status: DocumentStatus?,
		@SerializedName("fields")
		val fields: List<ShortRemoteField>
) {
	/**
	 * True for any other status, including a null one: neither check matches null, so both
	 * negations hold.
	 */
	val isSettled: Boolean
		get() = !isWaitingForUserChanges && !isDraftOrNew

	val isDraftOrNew: Boolean
		get() = status == DocumentStatus.DRAFT || status == DocumentStatus.NEW

	val isWaitingForUserChanges: Boolean
		get() = status == DocumentStatus.WAITING_FOR_USER_CHANGES
}

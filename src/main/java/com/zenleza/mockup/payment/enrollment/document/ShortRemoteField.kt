/*
 * Compact Gson model of a field's name and four status flags, whose identity rests on the name
 * alone.
 */
package com.zenleza.mockup.payment.enrollment.document

import com.google.gson.annotations.SerializedName

class ShortRemoteField(
		@SerializedName("name")
		val name: String,
		@SerializedName("visible")
		val visible: Boolean,
		@SerializedName("processing")
		val processing: Boolean,
		@SerializedName("valid")
		val valid: Boolean,
		@SerializedName("editable")
		val editable: Boolean) {
	/**
	 * Entries with the same name but different flags are equal, so a set or map keeps one per
	 * name; hashCode stays name-only to match.
	 */
	override fun equals(other: Any?) =
			other is ShortRemoteField && name == other.name

	override fun hashCode() =
			name.hashCode()

	override fun toString() =
			"VerificationShortRemoteField(name=$name, visible=$visible, processing=$processing, valid=$valid, editable=$editable)"
}

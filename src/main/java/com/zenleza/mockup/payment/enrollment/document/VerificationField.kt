/*
 * Describes one verification form field as read by Gson: status flags, input limits, choices,
 * linked document data and per-file limits. Derived properties combine the flags into completeness
 * and interactivity checks, and toShortRemoteField copies the name and four flags into the compact
 * model. The explicit equals, hashCode and toString replace the ones a data class would generate,
 * so identity depends only on the name.
 */
package com.zenleza.mockup.payment.enrollment.document

import com.zenleza.mockup.core.domain.model.common.DocumentPhotoType
import com.zenleza.mockup.core.domain.model.common.DocumentType
import com.zenleza.mockup.payment.enrollment.document.DocumentType as DocumentSubType
import com.google.gson.annotations.SerializedName

data class VerificationField(
		@SerializedName("name")
		val name: String,
		@SerializedName("visible")
		val isVisible: Boolean,
		@SerializedName("processing")
		val processing: Boolean,
		@SerializedName("valid")
		val isValid: Boolean,
		@SerializedName("editable")
		val isEditable: Boolean,
		@SerializedName("isRequired")
		val isRequired: Boolean,
		@SerializedName("type")
		val type: FieldType?,
		@SerializedName("validationError")
		val validationError: String?,
		@SerializedName("label")
		val label: String?,
		@SerializedName("placeholder")
		val placeholder: String?,
		@SerializedName("options")
		val options: List<SelectOption>?,
		@SerializedName("dependencies")
		val dependencies: List<String>?,
		@SerializedName("value")
		val value: Any?,
		@SerializedName("regex")
		val regex: String?,
		@SerializedName("maxLength")
		val maxLength: Int?,
		@SerializedName("minLength")
		val minLength: Int?,
		@SerializedName("errorMessage")
		val errorMessage: String?,
		@SerializedName("description")
		val description: String?,
		@SerializedName("min")
		val min: Int?,
		@SerializedName("max")
		val max: Int?,
		@SerializedName("minValue")
		val minValue: Any?,
		@SerializedName("maxValue")
		val maxValue: Any?,
		@SerializedName("notifications")
		val notifications: List<Notification2>?,
		@SerializedName("questionGroupId")
		val questionGroupId: Int?,
		@SerializedName("documentType")
		val documentType: DocumentType?,
		@SerializedName("documentSubType")
		val documentSubType: DocumentSubType?,
		@SerializedName("documentId")
		val documentId: Int?,
		@SerializedName("filesInfo")
		val filesInfo: List<FileRequirement>?,
		@SerializedName("hasValue")
		val hasValue: Boolean,
		@SerializedName("garsavexSessionToken")
		val garsavexSessionToken: String?,
		@SerializedName("garsavexSessionUrl")
		val garsavexSessionUrl: String?,
		@SerializedName("groupedOptions")
		val groupedOptions: List<OptionGroup>?
) {
	// Hidden or optional fields count as complete as long as they are valid
	val isComplete
		get() = isValid && (hasValue || !isRequired || !isVisible)

	val isVisibleAndEditable
		get() = isVisible && isEditable

	// A field and its copy() with a changed value still compare equal, since only name is checked.
	override fun equals(other: Any?) =
			other is VerificationField && name == other.name

	override fun hashCode() =
			name.hashCode()

	// Prints only name and value, for example "city: Paris"; all other properties are left out.
	override fun toString() =
			"$name: $value"

	// Drops isRequired, type, value and the rest; processing passes through unchanged, and
	// isVisible, isValid and isEditable become visible, valid and editable.
	fun toShortRemoteField() =
			ShortRemoteField(name, isVisible, processing, isValid, isEditable)

	// A notice attached to a field; Gson sets level to null when the JSON string is neither "Info"
	// nor "Warning".
	class Notification2(
			@SerializedName("value")
			val value: Int,
			@SerializedName("level")
			val level: NotificationLevel?,
			@SerializedName("text")
			val text: String
	) {
		enum class NotificationLevel {
			@SerializedName("Info")
			INFO,
			@SerializedName("Warning")
			WARNING
		}
	}

	class OptionGroup(
			@SerializedName("groupName")
			val groupName: String,
			@SerializedName("options")
			val options: List<SelectOption>
	)

	// How many files of one photo type the field accepts, from min to max.
	class FileRequirement(
			@SerializedName("fileType")
			val fileType: DocumentPhotoType,
			@SerializedName("min")
			val min: Int,
			@SerializedName("max")
			val max: Int
	)

	// The JSON spellings differ in case ("select" beside "Catalog"), so each SerializedName must
	// match the payload exactly; any other string reads as null.
	enum class FieldType {
		@SerializedName("select")
		SELECT,
		@SerializedName("Catalog")
		CATALOG,
		@SerializedName("GroupedCatalog")
		GROUPED_CATALOG,
		@SerializedName("Date")
		DATE,
		@SerializedName("Survey")
		SURVEY,
		@SerializedName("Input")
		INPUT,
		@SerializedName("Files")
		FILES
	}

	// One choice, shown as text and stored as an Int value; OptionGroup reuses it.
	class SelectOption(
			@SerializedName("text")
			val text: String,
			@SerializedName("value")
			val value: Int
	)
}

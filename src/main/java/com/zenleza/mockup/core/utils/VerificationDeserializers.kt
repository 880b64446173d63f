/*
 * Gson deserializers for FieldList and FieldRef. Each parses the element with a fresh default Gson
 * and passes every VerificationField through normalizeValue before rebuilding the wrapper.
 * Normalizing turns Double values into Int and cuts DATE values at the first 'T'.
 */
package com.zenleza.mockup.core.utils

import com.zenleza.mockup.payment.enrollment.document.FieldList
import com.zenleza.mockup.payment.enrollment.document.FieldRef
import com.zenleza.mockup.payment.enrollment.document.VerificationField
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class VerificationDeserializers {

    class VerificationFieldsDeserializer : JsonDeserializer<FieldList?> {
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): FieldList? {
            // A new default Gson is used instead of the context. Calling context.deserialize for
            // FieldList would re-enter this same deserializer. A null element gives null.
            return GsonBuilder()
                .create()
                .fromJson(json, FieldList::class.java)
                ?.let { list ->
                    val fields = list.fields.toMutableList()
                    // Replaces each entry by index in a mutable copy, keeping order and size.
                    fields.indices.forEach { index ->
                        fields[index] = normalizeValue(fields[index])
                    }
                    FieldList(fields)
                }
        }
    }

    class VerificationFieldMetadataDeserializer : JsonDeserializer<FieldRef?> {
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): FieldRef? {
            return GsonBuilder()
                .create()
                .fromJson(json, FieldRef::class.java)
                ?.let { fieldRef ->
                    FieldRef(normalizeValue(fieldRef.field))
                }
        }
    }

    private companion object {
        private fun normalizeValue(field: VerificationField): VerificationField {
            // Untyped numbers arrive as Double; store them as Int
            val value = field.value.let {
                if (it is Double) {
                    // toInt truncates toward zero, so 3.9 becomes 3. Out-of-range values clamp to
                    // the Int limits.
                    field.copy(value = it.toInt())

                } else {
                    field
                }
            }

            // Keep only the date part of a date-time value
            return if (value.type == VerificationField.FieldType.DATE) {
                val dateValue = value.value as? String
                if (dateValue != null) {
                    // substringBefore returns the whole string when there is no 'T', so a value
                    // that is only a date stays as it is.
                    value.copy(value = dateValue.substringBefore("T"))
                } else {
                    value
                }
            } else {
                value
            }
        }
    }
}

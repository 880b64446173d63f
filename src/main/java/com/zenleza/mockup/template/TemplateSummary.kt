/*
 * Lightweight template record whose identity is its templateId alone.
 */
package com.zenleza.mockup.template

import com.google.gson.annotations.SerializedName

open class TemplateSummary(
        @SerializedName("templateId") var templateId: Int = 0,
        @SerializedName("name") var name: String? = null,
        @SerializedName("description") var description: String? = null,
        @SerializedName("type") var type: PaymentMethod? = null,
        @SerializedName("paymentsCount") var paymentsCount: Int = 0
) {

    /**
     * Compares only templateId: two summaries with id 7 but different names are equal, and all
     * instances left at the default id 0 match each other.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null)
            return false
        if (other is TemplateSummary) {
            return other.templateId == templateId
        }
        return false
    }

    /**
     * Returns templateId so that hashing agrees with equals.
     */
    override fun hashCode(): Int {
        return templateId
    }
}

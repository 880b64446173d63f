/*
 * Describes a transaction's operation: date, type, typeCode and displayName, each defaulting to
 * null, which also gives the class a no-argument constructor.
 */
package com.zenleza.mockup.core.domain.model.common

import com.google.gson.annotations.SerializedName
import java.util.Date

data class TransactionOperation(
        @field:SerializedName("date")
        val date: Date? = null,
        @field:SerializedName("type")
        val type: String? = null,
        @field:SerializedName("typeCode")
        val typeCode: String? = null,
        @field:SerializedName("displayName")
        val displayName: String? = null
)

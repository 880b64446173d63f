/*
 * Names where a transaction came from: a content type and an identity, both nullable.
 */
package com.zenleza.mockup.core.domain.model.common

import com.google.gson.annotations.SerializedName

data class TransactionSource(
        @field:SerializedName("type")
        val type: ContentType? = null,
        @field:SerializedName("identity")
        val identity: String? = null
)

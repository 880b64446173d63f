/*
 * Wraps a single invoice state under the "state" key.
 */
package com.zenleza.mockup.core.domain.model.common

import com.google.gson.annotations.SerializedName

data class InvoiceInfoState(
        @field:SerializedName("state")
        val state: InvoiceState
)

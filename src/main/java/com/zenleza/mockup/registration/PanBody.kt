/*
 * Wraps a pan value so Gson writes it under the key pan.
 */
package com.zenleza.mockup.registration

import com.google.gson.annotations.SerializedName

internal class PanBody(
    @SerializedName("pan")
    private val pan: String
)

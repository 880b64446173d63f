/*
 * Carries four read-only values that Gson maps to and from JSON by the annotated keys; the key
 * externalObjectType binds to the property named type.
 */
package com.zenleza.mockup.api.objects.request

import com.google.gson.annotations.SerializedName

class ExternalObject (
        @SerializedName("category")
        private val category: String,

        @SerializedName("externalObjectId")
        private val externalObjectId: String,

        @SerializedName("id")
        private val id: Long,

        @SerializedName("externalObjectType")
        private val type: String
)

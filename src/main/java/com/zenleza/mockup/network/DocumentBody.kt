/*
 * Gson payload for a verification document upload; the SerializedName keys fix the JSON field
 * names whatever the properties are called.
 */
package com.zenleza.mockup.network

import com.zenleza.mockup.core.domain.model.common.DocumentPhotoType
import com.google.gson.annotations.SerializedName

class DocumentBody(
    @SerializedName("name") private val name: String,
    @SerializedName("content") private val content: String,
    @SerializedName("type") private val type: DocumentPhotoType,
    @SerializedName("documentId") private val documentId: Int,
)

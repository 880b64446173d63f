/*
 * Gson request body that holds a single profile update type under the key type.
 */
package com.zenleza.mockup.document

import com.zenleza.mockup.core.domain.model.common.ProfileUpdateType
import com.google.gson.annotations.SerializedName

class DocumentTypeBody(@SerializedName("type") private val type: ProfileUpdateType)

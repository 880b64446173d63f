/*
 * Carries a file's name and content as strings for Gson JSON mapping.
 */
package com.zenleza.mockup.document2

import com.google.gson.annotations.SerializedName

class FilePayload(
    @SerializedName("fileName")
    var fileName: String,
    @SerializedName("fileContent")
    var fileContent: String
)

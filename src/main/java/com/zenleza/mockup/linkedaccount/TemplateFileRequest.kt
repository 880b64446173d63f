/*
 * Request body that attaches a file to the template given by templateId, with an optional comment;
 * the file is written under the JSON key file.
 */
package com.zenleza.mockup.linkedaccount

import com.zenleza.mockup.document2.FilePayload
import com.google.gson.annotations.SerializedName

class TemplateFileRequest (@SerializedName("templateId") private var templateId: Int,
                           @SerializedName("comment") private var comment: String? = null,
                           @SerializedName("file") private var fileAttach: FilePayload)

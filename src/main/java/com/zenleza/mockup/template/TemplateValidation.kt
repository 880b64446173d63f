/*
 * Gson-mapped outcome of checking a template: a verification state, an error code and optional
 * message and data lists. An instance built with no arguments has templateId -1 and errorCode 0.
 */
package com.zenleza.mockup.template

import com.google.gson.annotations.SerializedName

class TemplateValidation(
        @SerializedName("templateId") val templateId: Int = -1,
        @SerializedName("verificationState") var verificationState: TemplateStatus? = null,
        @SerializedName("errorCode") val errorCode: Int = 0,
        @SerializedName("errorMsgs") val errorMsgs: List<String>? = null,
        @SerializedName("errorData") val errorData: List<String>? = null

)

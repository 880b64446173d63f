/*
 * Gson wrapper that reads a list of VerificationField from the "fields" key.
 */
package com.zenleza.mockup.payment.enrollment.document

import com.google.gson.annotations.SerializedName

class FieldList(@SerializedName("fields") val fields: List<VerificationField>)

/*
 * Gson wrapper that reads a single VerificationField from the "field" key.
 */
package com.zenleza.mockup.payment.enrollment.document

import com.google.gson.annotations.SerializedName

class FieldRef(@SerializedName("field") val field: VerificationField)

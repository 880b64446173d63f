/*
 * PaymentTemplate type token; keys the renamed template sent on validation failure.
 */
package com.zenleza.mockup.transfer.business.templates.all

import com.zenleza.mockup.template.PaymentTemplate
import com.google.gson.reflect.TypeToken

internal class ValidationTemplateTypeToken : TypeToken<PaymentTemplate>()

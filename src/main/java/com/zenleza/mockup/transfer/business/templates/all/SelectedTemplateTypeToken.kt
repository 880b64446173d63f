/*
 * PaymentTemplate2 type token; keys the selected template fields in event data.
 */
package com.zenleza.mockup.transfer.business.templates.all

import com.zenleza.mockup.template.PaymentTemplate2
import com.google.gson.reflect.TypeToken

internal class SelectedTemplateTypeToken : TypeToken<PaymentTemplate2>()

/*
 * PaymentTemplate type token; keys the template onBankSelect stores in scope.
 */
package com.zenleza.mockup.transfer.business.templates.all

import com.zenleza.mockup.template.PaymentTemplate
import com.google.gson.reflect.TypeToken

internal class TemplateTypeToken : TypeToken<PaymentTemplate>()

/*
 * PaymentTemplate type token; keys the fetched template in onBankShare's new scope.
 */
package com.zenleza.mockup.transfer.business.templates.all

import com.zenleza.mockup.template.PaymentTemplate
import com.google.gson.reflect.TypeToken

internal class BankAccountTemplateTypeToken : TypeToken<PaymentTemplate>()

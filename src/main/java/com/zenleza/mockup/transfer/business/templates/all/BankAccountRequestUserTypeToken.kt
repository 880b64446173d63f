/*
 * CurrencyCode type token; its string form is the key onBankShare reads.
 */
package com.zenleza.mockup.transfer.business.templates.all

import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.google.gson.reflect.TypeToken

internal class BankAccountRequestUserTypeToken : TypeToken<CurrencyCode>()

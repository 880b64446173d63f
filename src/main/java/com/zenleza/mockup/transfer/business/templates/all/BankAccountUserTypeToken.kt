/*
 * CurrencyCode type token; keys the user value written by onBankShare.
 */
package com.zenleza.mockup.transfer.business.templates.all

import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.google.gson.reflect.TypeToken

internal class BankAccountUserTypeToken : TypeToken<CurrencyCode>()

/*
 * Gson type token for CurrencyCode; its string form keys the amount.
 */
package com.zenleza.mockup.drawable

import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.google.gson.reflect.TypeToken

class AmountTypeToken : TypeToken<CurrencyCode>()

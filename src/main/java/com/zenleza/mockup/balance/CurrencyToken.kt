/*
 * Gson type token whose string form keys the currency in a scope.
 */
package com.zenleza.mockup.balance

import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.google.gson.reflect.TypeToken

class CurrencyToken: TypeToken<CurrencyCode>()

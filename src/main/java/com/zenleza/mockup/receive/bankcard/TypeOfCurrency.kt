/*
 * Type token whose type string is the Scope key for the selected currency.
 */
package com.zenleza.mockup.receive.bankcard

import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.google.gson.reflect.TypeToken

class TypeOfCurrency : TypeToken<CurrencyCode>()

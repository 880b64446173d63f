/*
 * CurrencyCode type token; keys the user copied into the validation scope.
 */
package com.zenleza.mockup.transfer.business.templates.all

import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.google.gson.reflect.TypeToken

internal class ValidationUserTypeToken : TypeToken<CurrencyCode>()

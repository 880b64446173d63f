/*
 * CurrencyCode type token; keys the user read after a failed rename validation.
 */
package com.zenleza.mockup.transfer.business.templates.all

import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.google.gson.reflect.TypeToken

internal class ValidationRequestUserTypeToken : TypeToken<CurrencyCode>()

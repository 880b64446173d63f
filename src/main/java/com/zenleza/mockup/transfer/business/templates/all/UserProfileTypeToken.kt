/*
 * CurrencyCode type token; keys the value passed to TransferTrackingEventBuilder.
 */
package com.zenleza.mockup.transfer.business.templates.all

import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.google.gson.reflect.TypeToken

internal class UserProfileTypeToken : TypeToken<CurrencyCode>()

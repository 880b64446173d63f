/*
 * Type token; its string form is the scope key for the wallet Balance.
 */
package com.zenleza.mockup.transfer.business.card.existingcard

import com.zenleza.mockup.core.domain.model.common.Balance
import com.google.gson.reflect.TypeToken

internal class CurrencyInfoTypeToken : TypeToken<Balance>()

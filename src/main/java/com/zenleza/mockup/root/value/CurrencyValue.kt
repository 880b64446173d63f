/*
 * Wraps a CurrencyCode in a ValueHolder through its constructor.
 */
package com.zenleza.mockup.root.value

import com.zenleza.mockup.common.ValueHolder
import com.zenleza.mockup.core.domain.model.common.CurrencyCode

class CurrencyValue(currency: CurrencyCode) : ValueHolder<CurrencyCode>(currency)

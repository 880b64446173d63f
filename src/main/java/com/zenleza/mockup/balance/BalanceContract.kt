package com.zenleza.mockup.balance

import com.zenleza.mockup.core.domain.model.common.CurrencyCode

/**
 * What the wallet screen reports to its presenter: the selected currency and the top-up,
 * exchange and transfer-out buttons.
 */
interface BalanceContract {

    fun onCurrencyChanged(currency: CurrencyCode)

    fun onCurrencyExchangeClick()

    fun onTransferInClick()

    fun onTransferOutClick()
}

package com.zenleza.mockup.balance

import android.os.Bundle
import com.zenleza.mockup.core.domain.model.common.Transaction

/**
 * Where the balance screen leads: top-up, exchange and transfer-out screens and a transaction's
 * details. The bundles carry the scope the balance screen filled.
 */
interface BalanceNavigator {

    fun openTransferOrRecharge(bundle: Bundle)

    fun openCurrencyExchange(bundle: Bundle)

    fun openTransferOut()

    fun openTransactionDetail(t: Transaction)
}

/*
 * A sealed set of Stateful values, each carrying one piece of state: a balance list, an external
 * card list, a currency code or an integer position.
 */
package com.zenleza.mockup.receive.bankcard

import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.ExternalCard
import com.zenleza.mockup.mvp.arch.MvpContract.Stateful

sealed class ReceiveOption:Stateful{
    class Balances(val balances:List<Balance>):ReceiveOption()
    class ExternalCards(val externalCards:List<ExternalCard>):ReceiveOption()
    class Currency(val currency:CurrencyCode):ReceiveOption()
    class Position(val position:Int):ReceiveOption()
}

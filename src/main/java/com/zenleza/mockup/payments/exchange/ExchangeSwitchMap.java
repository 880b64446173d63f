/*
 * Holds two switch tables. One maps ExchangeRequest.ExchangeMode SINGLE to 1 and EXCHANGE to 2;
 * the other maps two currency-exchange NavigationAction constants to 1 and 2.
 */
package com.zenleza.mockup.payments.exchange;

import com.zenleza.mockup.navigation.action.NavigationAction;

// Ordinal lookup tables used by switches over ExchangeItem.Type and NavigationAction.
public final class ExchangeSwitchMap {
    /**
     * Indexed by ExchangeMode ordinal; any mode not listed reads 0.
     */
    public static final int[] $SwitchMap$com$epa$mockup$payments$exchange$ExchangeItem$Type = new int[ExchangeRequest.ExchangeMode.values().length];
    public static final int[] $SwitchMap$com$epa$mockup$navigation$screens$Screen;

    static {
        $SwitchMap$com$epa$mockup$payments$exchange$ExchangeItem$Type[ExchangeRequest.ExchangeMode.SINGLE.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$payments$exchange$ExchangeItem$Type[ExchangeRequest.ExchangeMode.EXCHANGE.ordinal()] = 2;
        // Built in the static block after the mode table; every NavigationAction other than the
        // two set here reads 0.
        $SwitchMap$com$epa$mockup$navigation$screens$Screen = new int[NavigationAction.values().length];
        $SwitchMap$com$epa$mockup$navigation$screens$Screen[NavigationAction.CURRENCY_EXCHANGE_FROM_TRANSFER_LIST_SECTION.ordinal()] = 1;
        $SwitchMap$com$epa$mockup$navigation$screens$Screen[NavigationAction.CURRENCY_EXCHANGE_FROM_SECTION.ordinal()] = 2;
    }
}

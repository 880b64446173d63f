package com.zenleza.mockup.currency;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenleza.mockup.core.domain.model.common.Balance;
import com.zenleza.mockup.core.domain.model.common.CurrencyCode;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The currency rules that the transfer, top-up and exchange screens offer their wallets by. */
public class CurrencyHelperTest {

    private static Balance balance(CurrencyCode currency) {
        return new Balance(true, 10.0, 0.0, currency, null, null);
    }

    @Test
    public void webMoneyOffersUsdAndEurOnlyWhateverTheWalletHolds() {
        List<Balance> wallet = Arrays.asList(balance(CurrencyCode.RUB), balance(CurrencyCode.USD));
        assertArrayEquals(new CurrencyCode[]{CurrencyCode.USD, CurrencyCode.EUR},
                CurrencyHelper.INSTANCE.availableCurrencies(NavigationType.TRANSFER_TO_WEBMONEY, wallet));
        List<Balance> kept = CurrencyHelper.INSTANCE.filterBalanceList(NavigationType.MASS_PAYMENT_TO_WEBMONEY, wallet);
        assertEquals(1, kept.size());
        assertEquals(CurrencyCode.USD, kept.get(0).getCurrency());
    }

    @Test
    public void otherOperationsOfferHeldCurrenciesInDeclarationOrderWithoutUnknown() {
        List<Balance> wallet = Arrays.asList(balance(CurrencyCode.EUR), balance(CurrencyCode.UNKNOWN),
                balance(CurrencyCode.USD));
        assertEquals(Arrays.asList(CurrencyCode.USD, CurrencyCode.EUR),
                CurrencyHelper.INSTANCE.currencyList(NavigationType.TRANSFER_TO_FRIEND, wallet));
        assertTrue(CurrencyHelper.INSTANCE.filterBalanceList(NavigationType.TRANSFER_TO_WEBMONEY, null).isEmpty());
        assertEquals(0, CurrencyHelper.INSTANCE.currenciesFor(NavigationType.TRANSFER_TO_QIWI, null).length);
    }
}

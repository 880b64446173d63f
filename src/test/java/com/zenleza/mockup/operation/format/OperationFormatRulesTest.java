package com.zenleza.mockup.operation.format;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.zenleza.mockup.antifraud.PaymentResponse;
import com.zenleza.mockup.core.domain.model.common.CurrencyCode;
import com.zenleza.mockup.format.MoneyFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the transfer forms show from the server's fee quote: fee, total, proceed button and rate. */
@RunWith(RobolectricTestRunner.class)
public class OperationFormatRulesTest {

    private static PaymentResponse quote(String payment) {
        return new Gson().fromJson("{\"payments\":[" + payment + "]}", PaymentResponse.class);
    }

    @Test
    public void successfulQuoteShowsFeeTotalAndRate() {
        PaymentResponse ok = quote("{\"errorCode\":0,\"rate\":0.9,"
                + "\"from\":{\"amount\":100,\"fee\":1.5,\"currency\":\"USD\"},\"to\":{\"currency\":\"EUR\"}}");
        String total = MoneyFormatter.formatCurrency(101.5, CurrencyCode.USD);
        assertEquals("Fee: " + MoneyFormatter.formatCurrency(1.5, CurrencyCode.USD),
                OperationFormatKt.formatCommissionForOperation(ok));
        assertEquals(total, OperationFormatKt.formatTotalAmountForOperation(ok));
        assertEquals("Transfer " + total, OperationFormatKt.formatProceedButtonForOperation(ok));
        assertEquals(MoneyFormatter.formatCurrency(1.0, CurrencyCode.USD) + " = "
                        + MoneyFormatter.formatCurrencyWithDigits(0.9, CurrencyCode.EUR, 4),
                OperationFormatKt.formatExchangeRateForOperation(ok));
    }

    @Test
    public void refusedOrMissingQuoteShowsNoTotalOnTheButtonAndNoRate() {
        PaymentResponse refused = quote("{\"errorCode\":5,\"from\":{\"amount\":100,\"currency\":\"USD\"}}");
        assertEquals("Transfer", OperationFormatKt.formatProceedButtonForOperation(refused));
        assertEquals(MoneyFormatter.formatCurrency(100.0, CurrencyCode.USD),
                OperationFormatKt.formatTotalAmountForOperation(refused)); // a missing fee counts as zero
        assertNull(OperationFormatKt.formatExchangeRateForOperation(refused));
        assertNull(OperationFormatKt.formatTotalAmountForOperation(quote("{\"from\":{\"amount\":1}}")));
        assertNull(OperationFormatKt.formatTotalAmountForOperation(null));
        assertEquals("Transfer", OperationFormatKt.formatProceedButtonForOperation(null));
    }
}

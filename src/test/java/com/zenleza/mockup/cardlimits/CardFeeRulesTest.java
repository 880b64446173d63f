package com.zenleza.mockup.cardlimits;

import static org.junit.Assert.assertEquals;

import com.zenleza.mockup.core.domain.model.common.CommissionItem;
import com.zenleza.mockup.limits.calc.Limits;
import com.zenleza.mockup.limits.calc.Money;

import java.math.BigDecimal;

import org.junit.Test;

/** The fee a commission item gives: fixed part plus percentage, held between its min and max. */
public class CardFeeRulesTest {

    private static void assertFee(String expected, double amount, Limits limits) {
        Money fee = FeeCalculator.calculateFee(new Money(amount), limits);
        assertEquals(expected + " != " + fee, 0, new BigDecimal(expected).compareTo(fee));
    }

    @Test
    public void feeFromCommissionItemKeepsFixedAndPercentApartAndHoldsBounds() {
        Limits limits = new Limits.Builder().fromRate(new CommissionItem(5.0, 50.0, 1.0, 1.5)).build();
        assertFee("16", 1000, limits);   // 1 fixed + 1.5% of 1000
        assertFee("5", 200, limits);     // 4 is under the minimum
        assertFee("50", 10000, limits);  // 151 is over the maximum
        assertFee("0", 0, limits);       // no amount, no fee, minimum or not
        assertEquals(0, new BigDecimal("1016").compareTo(FeeCalculator.applyFee(new Money(1000), limits)));
    }

    @Test
    public void zeroBoundsMeanNoFloorAndNoCap() {
        Limits limits = new Limits.Builder().fromRate(new CommissionItem(0.0, 0.0, 0.0, 2.0)).build();
        assertFee("2", 100, limits);
        assertFee("2000", 100000, limits);
    }
}

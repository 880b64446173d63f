package com.zenleza.mockup.payments.constraint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenleza.mockup.core.domain.model.common.CurrencyCode;
import com.zenleza.mockup.format.MoneyFormatter;
import com.zenleza.mockup.limits.DestinationLimits;
import com.zenleza.mockup.limits.OperationLimits;
import com.zenleza.mockup.limits.PeriodLimit;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The limit rows that the fee and limits sheet of every transfer shows under its fee. */
@RunWith(RobolectricTestRunner.class)
public class ConstraintLimitRulesTest {

    private static final int DAY = 24 * 60 * 60;

    private static OperationLimits limits(PeriodLimit... rows) {
        return new OperationLimits(Arrays.asList(new DestinationLimits(null, Arrays.asList(rows)),
                new DestinationLimits(null, Collections.singletonList(
                        new PeriodLimit(true, DAY, 1.0, CurrencyCode.USD)))));
    }

    @Test
    public void rowsByPeriodKindAndCurrency() {
        List<Pair<String, String>> rows = new ConstraintLimitFormatter().formatConstraints(CurrencyCode.EUR, limits(
                new PeriodLimit(true, DAY, 1000.0, CurrencyCode.ANY),        // ANY takes the caller's currency
                new PeriodLimit(false, 7 * DAY, 5.0, CurrencyCode.USD),      // a count, not money
                new PeriodLimit(true, 31 * DAY, 9.0, CurrencyCode.UNKNOWN),  // dropped
                new PeriodLimit(false, 90061, 3.0, CurrencyCode.USD),        // custom: 1 day, 1 hour, 1 minute
                new PeriodLimit(false, 30 * DAY, 2.0, CurrencyCode.USD),     // 30 days is custom, not monthly
                new PeriodLimit(true, 59, 4.0, CurrencyCode.USD),            // under a minute: no row
                new PeriodLimit(true, -1, 7.0, CurrencyCode.USD),
                new PeriodLimit(null, DAY, 8.0, CurrencyCode.USD)));         // no kind: no row

        assertEquals(Arrays.asList(
                new Pair<>("Maximum amount per day", MoneyFormatter.formatAmountAuto(1000.0, CurrencyCode.EUR)),
                new Pair<>("Transactions per week", "5"),
                new Pair<>("Transactions per 1 d, 1 h, 1 min", "3"),
                new Pair<>("Transactions per 30 d", "2"),
                new Pair<>("Maximum amount, all time", MoneyFormatter.formatAmountAuto(7.0, CurrencyCode.USD))), rows);
        // Only the first destination's limits count.
        assertEquals(5, rows.size());
    }

    @Test
    public void noLimitsGiveNoRows() {
        ConstraintLimitFormatter formatter = new ConstraintLimitFormatter();
        assertTrue(formatter.formatConstraints(CurrencyCode.USD, new OperationLimits(null)).isEmpty());
        assertTrue(formatter.formatConstraints(CurrencyCode.USD, limits()).isEmpty());
        assertTrue(formatter.formatConstraints(CurrencyCode.USD,
                limits(new PeriodLimit(true, DAY, 1.0, CurrencyCode.UNKNOWN))).isEmpty());
        assertNull(formatter.formatLimit(new PeriodLimit(true, null, 1.0, CurrencyCode.USD), CurrencyCode.USD));
    }
}

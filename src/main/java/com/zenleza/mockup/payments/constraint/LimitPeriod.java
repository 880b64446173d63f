/*
 * Limit periods: amount caps and transaction counts, each daily, weekly, monthly, all-time or
 * custom, plus UNKNOWN.
 */
package com.zenleza.mockup.payments.constraint;

public enum LimitPeriod {
    MAX_AMOUNT_DAILY,
    MAX_AMOUNT_WEEKLY,
    MAX_AMOUNT_MONTHLY,
    MAX_AMOUNT_ALL_TIME,
    MAX_AMOUNT_CUSTOM_PERIOD,
    NUM_TRANSACTIONS_PER_DAY,
    NUM_TRANSACTIONS_PER_WEEK,
    NUM_TRANSACTIONS_PER_MONTH,
    NUM_TRANSACTIONS_ALL_TIME,
    NUM_TRANSACTIONS_CUSTOM_PERIOD,
    UNKNOWN
}

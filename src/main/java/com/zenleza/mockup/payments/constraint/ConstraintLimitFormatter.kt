/*
 * Turns an operation-limits response into title and value string pairs for display.
 * formatConstraints reads the period limits of the first operation only, drops limits whose
 * currency is UNKNOWN, uses the caller's currency in place of ANY, and hands each limit to
 * formatLimit. formatLimit sorts a limit by its period in seconds with resolveLimitType. Daily,
 * weekly, monthly and all-time periods get a fixed title from formatLimitValue; any other period
 * is split into days, hours and minutes by splitPeriod and spelled out by formatPeriod. Limits
 * with missing fields or an empty title are left out.
 */
package com.zenleza.mockup.payments.constraint

import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.format.MoneyFormatter
import com.zenleza.mockup.limits.OperationLimits
import com.zenleza.mockup.limits.PeriodLimit
import com.zenleza.mockup.resources5.StringResources

class ConstraintLimitFormatter : ConstraintFormatter {

    private val secondsPerMinute: Int = 60
    private val secondsPerHour: Int = 60 * secondsPerMinute
    private val secondsPerDay: Int = 24 * secondsPerHour
    private val secondsPerWeek: Int = secondsPerDay * 7
    /**
     * A month counts as 31 days, so only exactly 2,678,400 seconds maps to monthly; a 30-day
     * period of 2,592,000 seconds becomes a custom period.
     */
    private val secondsPerMonth: Int = secondsPerDay * 31
    /**
     * A period equal to -1 marks an all-time limit in resolveLimitType.
     */
    private val unsetValue: Int = -1

    /**
     * Builds a custom-period title from the type title followed by each non-null part. The first
     * part follows a space and later parts follow ", ", so days=1, minutes=30 gives "<title>
     * <day>, <minute>". Returns "" when all parts are null or the type is not a custom period.
     */
    private fun formatPeriod(type: LimitPeriod, period: OperationLimitPeriod): String {
        if (period.days == null && period.hours == null && period.minutes == null) {
            return ""
        }
        val typeTitleRes = when (type) {
            LimitPeriod.MAX_AMOUNT_CUSTOM_PERIOD -> StringResources.content_operation_limit_max_amount_custom_period
            LimitPeriod.NUM_TRANSACTIONS_CUSTOM_PERIOD -> StringResources.content_operation_limit_num_transactions_custom_period
            else -> -1
        }
        if (typeTitleRes == -1) {
            return ""
        }

        var resultStr = ResourceUtils.getString(typeTitleRes)

        if (period.days != null) {
            val dayValue = ResourceUtils.getString(StringResources.content_operation_custom_period_day)
            val dayValueStr = String.format(dayValue, period.days)
            resultStr += " $dayValueStr"
        }

        if (period.hours != null) {
            // Hours are the first part only when days is null, so they take a space; otherwise
            // they follow ", ".
            val separator = if (period.days == null) " " else ", "
            val hourValue = ResourceUtils.getString(StringResources.content_operation_custom_period_hour)
            val hourValueStr = String.format(hourValue, period.hours)
            resultStr += "$separator$hourValueStr"
        }

        if (period.minutes != null) {
            val separator = if (period.days != null || period.hours != null) ", " else " "
            val minuteValue = ResourceUtils.getString(StringResources.content_operation_custom_period_minute)
            val minuteValueStr = String.format(minuteValue, period.minutes)
            resultStr += "$separator$minuteValueStr"
        }

        return resultStr
    }

    /**
     * Greedy split: 90061 s is 1 day (remainder 3661), then 1 hour (remainder 61), then 1 minute,
     * and the leftover second is dropped. A unit with a zero count stays null, so 3600 gives
     * (null, 1, null). Any value under 60, including zero or negative values, gives all nulls.
     */
    private fun splitPeriod(seconds: Int): OperationLimitPeriod {
        var day: Int? = null
        var hour: Int? = null
        var minute: Int? = null

        var seconds = seconds
        val rDays = seconds / secondsPerDay
        if (rDays > 0) {
            day = rDays
            seconds -= rDays * secondsPerDay
        }

        val rHours = seconds / secondsPerHour
        if (rHours > 0) {
            hour = rHours
            seconds -= rHours * secondsPerHour
        }

        val rMinutes = seconds / secondsPerMinute
        if (rMinutes > 0) {
            minute = rMinutes
        }

        return OperationLimitPeriod(
                day,
                hour,
                minute
        )
    }

    /**
     * Periods are matched exactly against the day, week and month lengths and against -1; any
     * other value is a custom period. A null limit or null period gives UNKNOWN, and a null
     * isAmount counts as a transaction-count limit.
     */
    private fun resolveLimitType(limit: PeriodLimit?): LimitPeriod {
        val interval = limit?.period ?: return LimitPeriod.UNKNOWN
        val isAmount = limit?.isAmount == true
        val type = when (interval) {
            secondsPerDay -> if (isAmount) LimitPeriod.MAX_AMOUNT_DAILY else LimitPeriod.NUM_TRANSACTIONS_PER_DAY
            secondsPerWeek -> if (isAmount) LimitPeriod.MAX_AMOUNT_WEEKLY else LimitPeriod.NUM_TRANSACTIONS_PER_WEEK
            secondsPerMonth -> if (isAmount) LimitPeriod.MAX_AMOUNT_MONTHLY else LimitPeriod.NUM_TRANSACTIONS_PER_MONTH
            unsetValue -> if (isAmount) LimitPeriod.MAX_AMOUNT_ALL_TIME else LimitPeriod.NUM_TRANSACTIONS_ALL_TIME
            else -> if (isAmount) LimitPeriod.MAX_AMOUNT_CUSTOM_PERIOD else LimitPeriod.NUM_TRANSACTIONS_CUSTOM_PERIOD
        }
        return type
    }

    /**
     * Only the eight fixed-period types have a title; custom and UNKNOWN types return "".
     */
    private fun formatLimitValue(type: LimitPeriod): String {
        val typeTitleRes = when (type) {
            LimitPeriod.MAX_AMOUNT_DAILY -> StringResources.content_operation_limit_max_amount_daily
            LimitPeriod.MAX_AMOUNT_WEEKLY -> StringResources.content_operation_limit_max_amount_weekly
            LimitPeriod.MAX_AMOUNT_MONTHLY -> StringResources.content_operation_limit_max_amount_monthly
            LimitPeriod.MAX_AMOUNT_ALL_TIME -> StringResources.content_operation_limit_max_amount_all_time
            LimitPeriod.NUM_TRANSACTIONS_PER_DAY -> StringResources.content_operation_limit_num_transactions_daily
            LimitPeriod.NUM_TRANSACTIONS_PER_WEEK -> StringResources.content_operation_limit_num_transactions_weekly
            LimitPeriod.NUM_TRANSACTIONS_PER_MONTH -> StringResources.content_operation_limit_num_transactions_monthly
            LimitPeriod.NUM_TRANSACTIONS_ALL_TIME -> StringResources.content_operation_limit_num_transactions_all_time
            else -> -1
        }
        if (typeTitleRes == -1) {
            return ""
        }
        return ResourceUtils.getString(typeTitleRes)
    }

    /**
     * Returns an empty list when there are no operations, the first operation has no limits, or
     * every limit has UNKNOWN currency. Any limit that formatLimit rejects is skipped quietly.
     */
    override fun formatConstraints(currency: CurrencyCode, response: OperationLimits): List<Pair<String, String>> {
        val allowedOperations = response.operationLimits
        if (allowedOperations.isNullOrEmpty()) {
            return emptyList()
        }

        val firstInLit = allowedOperations[0]
        val limits = firstInLit.periodLimits
        if (limits.isNullOrEmpty()) {
            return emptyList()
        }

        val validLimits = limits.filter { it.currency != CurrencyCode.UNKNOWN } //Filter limits first
        if (validLimits.isEmpty()) {
            return emptyList()
        }

        val result = mutableListOf<Pair<String, String>>()
        validLimits.forEach {
            // ANY has no currency of its own, so the amount is formatted in the currency the
            // caller passed.
            val limitCurrency = if(it.currency == CurrencyCode.ANY) currency else it.currency
            formatLimit(it, limitCurrency)?.let { limit -> result.add(limit) }
        }

        return result
    }

    /**
     * Returns null when the period, isAmount or value is missing, when the type is UNKNOWN, or
     * when no title can be built. Public, so callers may format a single limit with a currency
     * they have already resolved.
     */
    fun formatLimit(limit: PeriodLimit, currency: CurrencyCode): Pair<String, String>? {
        val limitPeriod = limit.period ?: return null
        val amount = limit.isAmount ?: return null
        val limitValue = limit.value ?: return null

        val type = resolveLimitType(limit)
        if (type == LimitPeriod.UNKNOWN) {
            return null
        }

        val title: String
        if (type == LimitPeriod.MAX_AMOUNT_CUSTOM_PERIOD || type == LimitPeriod.NUM_TRANSACTIONS_CUSTOM_PERIOD) {
            val period = splitPeriod(limitPeriod)
            // A custom period under one minute has no parts to show, so the limit is dropped.
            if (period.days == null && period.hours == null && period.minutes == null) {
                return null
            }
            title = formatPeriod(type, period)

        } else {
            title = formatLimitValue(type)
        }
        // Also drops a fixed-period limit whose string resource comes back empty.
        if (title.isEmpty()) {
            return null
        }

        val value: String = if (amount) {
            MoneyFormatter.formatAmountAuto(limitValue, currency)
        } else {
            limitValue.toInt().toString()
        }

        return Pair(title, value)
    }
}

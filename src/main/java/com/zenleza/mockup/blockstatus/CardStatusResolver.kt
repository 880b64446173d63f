/*
 * Decides which block status a card shows, based on its service expiry time, its service period
 * and its purchases against a threshold. resolveStatus checks expiry first and then the period.
 * Next it asks monthsBetween how many whole calendar months remain before expiry. Only in the last
 * month does it compare purchases with the threshold.
 */
package com.zenleza.mockup.blockstatus

import com.zenleza.mockup.core.domain.model.common.Card
import java.util.Calendar
import java.util.Date

/**
 *  Расчет статусов блока
 */

class CardStatusResolver {

    /** Возвращает количество месяцев, между date1 и date2 (временем не интересуемся)*/
    fun monthsBetween(date1: Date, date2: Date): Int {
        val calendar1 = Calendar.getInstance()
        calendar1.time = date1
        val calendar2 = Calendar.getInstance()
        calendar2.time = date2

        // Sort the two dates so the result does not depend on argument order; equal instants take
        // the else branch.
        val laterDate: Calendar
        val earlierDate: Calendar
        if (calendar2.after(calendar1)) {
            laterDate = calendar2
            earlierDate = calendar1
        } else {
            laterDate = calendar1
            earlierDate = calendar2
        }

        // an unfinished last month is not counted, unless the later date is the last day of its month
        var monthsBetween = 0
        // Only the day of month is compared, so time of day is ignored; for example, day 20 of one
        // month to day 10 of the next gives -10 here.
        val difference = laterDate.get(Calendar.DAY_OF_MONTH) - earlierDate.get(Calendar.DAY_OF_MONTH)
        if (difference < 0) {
            val monthLength = laterDate.getActualMaximum(Calendar.DAY_OF_MONTH)
            if (monthLength != laterDate.get(Calendar.DAY_OF_MONTH)) {
                // In that example, the later month has more than 10 days, so -1 cancels the month
                // difference of 1 and the result is 0; if day 10 were that month's last day, the
                // result would be 1.
                monthsBetween = -1
            }
        }

        monthsBetween += laterDate.get(Calendar.MONTH) - earlierDate.get(Calendar.MONTH)
        val yearsInBetween = laterDate.get(Calendar.YEAR) - earlierDate.get(Calendar.YEAR)
        // Each year adds 12, which also corrects a month difference across a year boundary: month
        // index 10 to month index 1 of the next year gives -9 + 12 = 3.
        monthsBetween += if (yearsInBetween < 1) { 0 } else { yearsInBetween * 12 }

        return monthsBetween
    }

    fun resolveStatus(card: Card): BlockStatus {
        // A card with no expiry time counts as expired.
        val expirationEpoch = card.cardServiceExpireAt
                ?: return BlockStatus.EXPIRED

        // блок истек
        if (expirationEpoch.time <= System.currentTimeMillis()) {
            return BlockStatus.EXPIRED
        }

        // A service period of 1 always gives COMMON for a card that has not expired, so the month
        // count is never checked for it.
        if (card.cardServicePeriod == 1) {
            return BlockStatus.COMMON
        }

        val currentDate = Calendar.getInstance()
        val cardServiceExpireDate = Calendar.getInstance()
        cardServiceExpireDate.time = card.cardServiceExpireAt
        val calendarMonths = monthsBetween(currentDate.time, cardServiceExpireDate.time)

        // месяц и более до окончания блока
        if (calendarMonths >= 1) {
            return BlockStatus.COMMON
        }

        // последний месяц
        if (card.purchases < card.threshold) {
            // With less than one month left, purchases below the threshold show progress, and
            // reaching the threshold gives the free block.
            return BlockStatus.COMMON_WITH_PROGRESS
        }

        // max purchases
        return BlockStatus.COMMON_WITH_FREE_BLOCK

    }
}

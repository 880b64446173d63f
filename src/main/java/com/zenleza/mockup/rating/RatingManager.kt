/*
 * Drives the rating prompt's state machine and keeps its state in RatingStore. An alert in DEFAULT
 * moves to POSITIVE when confirmed or NEGATIVE when cancelled; an alert in POSITIVE or NEGATIVE
 * moves to the matching _OK or _CANCEL state. applyState moves DEFAULT, POSITIVE or NEGATIVE to
 * its _IGNORE state and zeroes the auth counter that refresh increments. recordTransactions stores
 * transaction data for later checks.
 */
package com.zenleza.mockup.rating

import com.zenleza.mockup.screen.Refreshable
import com.zenleza.mockup.core.domain.model.common.Transaction
import com.zenleza.mockup.rating.RatingType.*

internal object RatingManager : Refreshable  {

    // Each refresh adds one to the persisted auth counter; only applyState sets it back to zero.
    override fun refresh() {
        RatingStore.incrementAuthCounter()
    }

    // Any state other than DEFAULT, POSITIVE and NEGATIVE, including the _IGNORE ones, falls to
    // the else branch, so neither the state nor the counter changes.
    fun applyState(state: RatingType) {
        when (state) {
            DEFAULT -> {
                RatingStore.saveState(DEFAULT_IGNORE)
                RatingStore.resetAuthCounter()
            }
            POSITIVE -> {
                RatingStore.saveState(POSITIVE_IGNORE)
                RatingStore.resetAuthCounter()
            }
            NEGATIVE -> {
                RatingStore.saveState(NEGATIVE_IGNORE)
                RatingStore.resetAuthCounter()
            }
            else -> {}
        }
    }

    fun checkAppVersion() {
        RatingStore.updateAppVersion()
    }

    fun cancelAlert(alert: RatingAlert) {
        when (alert.state) {
            DEFAULT -> RatingStore.saveState(NEGATIVE)
            NEGATIVE -> RatingStore.saveState(NEGATIVE_CANCEL)
            POSITIVE -> RatingStore.saveState(POSITIVE_CANCEL)
            else -> {}
        }
    }

    fun confirmAlert(alert: RatingAlert) {
        when (alert.state) {
            DEFAULT -> RatingStore.saveState(POSITIVE)
            POSITIVE -> RatingStore.saveState(POSITIVE_OK)
            NEGATIVE -> RatingStore.saveState(NEGATIVE_OK)
            else -> {}
        }
    }

    fun applyAlertState(alert: RatingAlert) {
        applyState(alert.state)
    }


    fun recordTransactions(response: List<Transaction>?) {
        // Null or empty lists are ignored, so the stored count keeps its previous value rather
        // than dropping to 0.
        if (response != null && response.isNotEmpty()) {
            // The over-limit flag is never cleared here, and the helper check is skipped once the
            // flag is true.
            if (!RatingStore.hasMoreThanThree && RatingHelper().hasOutgoingOverLimit(response)) {
                RatingStore.markMoreThanThree()
            }
            // Stores this response's size only, replacing the previous count rather than adding to
            // it.
            RatingStore.saveTransactionCount(response.size)
        }
    }
}

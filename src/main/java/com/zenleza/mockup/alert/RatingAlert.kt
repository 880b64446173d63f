/*
 * Decides whether the app-rating prompt may appear and which rating screen it shows, based on a
 * stored RatingType state. isClosable dispatches on that state to timing rules. These rules
 * compare the builder's timestamp with the last prompt time and the last session time, and check
 * session and event counts and the eligible flag, all against AppConfig thresholds. Instances come
 * only from RatingAlertBuilder, whose unset fields stay 0, null or false.
 */
package com.zenleza.mockup.alert

import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.rating.DefaultRating
import com.zenleza.mockup.rating.NegativeRating
import com.zenleza.mockup.rating.PositiveRating
import com.zenleza.mockup.rating.RatingType
import com.zenleza.mockup.screen.BaseScreen
import com.zenleza.mockup.screen.Widget2

class RatingAlert private constructor(startTime: Long,
                                      endTime: Long,
                                      private val lastPromptTime: Long,
                                      private val state: RatingType?,
                                      private val lastSessionTime: Long,
                                      private val sessionCount: Int,
                                      private val eventCount: Int,
                                      private val eligible: Boolean) : Widget2(startTime, endTime) {

    /**
     * A null state and every state other than POSITIVE or NEGATIVE, including the ignore, cancel
     * and OK states, show DefaultRating.
     */
    override fun getKind(): BaseScreen {
        return when (state) {
            RatingType.POSITIVE -> PositiveRating()
            RatingType.NEGATIVE -> NegativeRating()
            RatingType.DEFAULT -> DefaultRating()
            else -> DefaultRating()
        }
    }

    /**
     * A null state or any state not listed returns false. NEGATIVE and POSITIVE always return
     * true, with no timing check.
     */
    override fun isClosable(): Boolean {
        return when (state) {
            RatingType.NEGATIVE_IGNORE,
            RatingType.POSITIVE_IGNORE,
            RatingType.DEFAULT_IGNORE -> meetsIgnoreCriteria()
            RatingType.DEFAULT -> meetsPromptCriteria()
            RatingType.NEGATIVE_CANCEL -> meetsCancelCriteria()
            RatingType.NEGATIVE_OK -> meetsOkCriteria()
            RatingType.POSITIVE_CANCEL -> meetsPositiveCriteria()
            RatingType.NEGATIVE,
            RatingType.POSITIVE -> true

            else -> false
        }
    }

    /**
     * All four conditions must hold. If lastPromptTime was never stored and is 0, the elapsed-time
     * condition passes whenever the timestamp itself exceeds threeDayMillis.
     */
    private fun meetsPromptCriteria(): Boolean {
        return (startTime - lastPromptTime >= AppConfig.instance.threeDayMillis
                && sessionCount >= AppConfig.instance.minPromptSessions
                && eventCount >= AppConfig.instance.minPromptEvents
                && eligible)
    }

    /**
     * The ignore rule measures from the last session rather than the last prompt and does not look
     * at events or eligibility.
     */
    private fun meetsIgnoreCriteria(): Boolean {
        return startTime - lastSessionTime >= AppConfig.instance.weekMillis
                && sessionCount >= AppConfig.instance.minIgnoreSessions
    }

    private fun meetsCancelCriteria(): Boolean {
        return startTime - lastSessionTime >= AppConfig.instance.sixtyDayMillis
    }

    private fun meetsOkCriteria(): Boolean {
        // Once ninetyDayMillis has passed since the last session, the alert qualifies regardless
        // of prompt history.
        val fallbackTriggered = startTime - lastSessionTime >= AppConfig.instance.ninetyDayMillis
        if (fallbackTriggered) {
            return true
        }
        // Otherwise a prompt must have come after the last session and be at least thirtyDayMillis
        // old. For example, with thirty days, a session on day 10, a prompt on day 20 and now day
        // 45 gives 25 days, so the result is false; on day 55 it gives 35, so the result is true.
        if (lastPromptTime > lastSessionTime) {
            if (startTime - lastPromptTime < AppConfig.instance.thirtyDayMillis) {
                return false
            }
        } else {
            return false
        }
        return true
    }

    private fun meetsPositiveCriteria(): Boolean {
        // Both the OK timing rule and the full prompt rule must hold.
        return meetsOkCriteria() && meetsPromptCriteria()
    }

    class RatingAlertBuilder {
        private var promptTime: Long = 0
        private var state: RatingType? = null
        private var sessionTime: Long = 0
        private var timestamp: Long = 0
        private var sessionCount: Int = 0
        private var eventCount: Int = 0
        private var eligible: Boolean = false

        fun setPromptTime(promptTime: Long): RatingAlertBuilder {
            this.promptTime = promptTime
            return this
        }

        fun setSessionCount(sessionCount: Int): RatingAlertBuilder {
            this.sessionCount = sessionCount
            return this
        }

        fun setSessionTime(sessionTime: Long): RatingAlertBuilder {
            this.sessionTime = sessionTime
            return this
        }

        fun setTimestamp(timestamp: Long): RatingAlertBuilder {
            this.timestamp = timestamp
            return this
        }

        /**
         * The parameter is non-null, so state remains null only when setState is never called.
         */
        fun setState(state: RatingType): RatingAlertBuilder {
            this.state = state
            return this
        }

        fun setEligible(eligible: Boolean): RatingAlertBuilder {
            this.eligible = eligible
            return this
        }

        fun setEventCount(eventCount: Int): RatingAlertBuilder {
            this.eventCount = eventCount
            return this
        }

        fun build(): RatingAlert {
            // endTime is fixed at 0 for every rating alert.
            return RatingAlert(timestamp, 0, promptTime, state, sessionTime, sessionCount, eventCount, eligible)
        }
    }
}

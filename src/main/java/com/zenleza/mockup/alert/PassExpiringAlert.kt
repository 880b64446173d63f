package com.zenleza.mockup.alert

import android.text.format.DateUtils
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.domain.model.common.PasswordState as ValidityState
import com.zenleza.mockup.rating.alert.PassExpireAlert
import com.zenleza.mockup.screen.BaseScreen
import com.zenleza.mockup.screen.Widget2
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Implementation of ALert class for showing expiring password tip
 */
class PassExpiringAlert(
        private val user: User?,
        startTime: Long,
        endTime: Long,
        shownAtMillis: Long
) : Widget2(startTime, endTime) {

    private val shownAt = Date(shownAtMillis)

    /**
     * When there is no password expiry date, a date one year ahead is used so the screen still has
     * a date to show.
     */
    override fun getKind(): BaseScreen {
        // just in case password expire date is missed
        val screen = PassExpireAlert(user?.passwordExpireDate
                ?: Date(System.currentTimeMillis() + DateUtils.YEAR_IN_MILLIS))

        return screen
    }

    /**
     * Closable only when at least an hour has passed since the last showing, there is a user and
     * an expiry date, and the password is not yet expired.
     */
    override fun isClosable(): Boolean {
        if (startTime - endTime < AppConfig.instance.hourMillis) {
            return false
        }
        val expirationDate = user?.passwordExpireDate
        if (user == null || expirationDate == null) {
            return false
        }

        // An expiry already behind shownAt means this is no longer the "expiring soon" case.
        if (shownAt.after(expirationDate)) {
            return false
        }

        if (user.passwordState == ValidityState.EXPIRED) {
            return false
        }

        // Closable only when less than AppConfig.instance.startTime days remain. With a 7-day window,
        // expiry 3 days after shownAt passes and 10 days fails.
        return (expirationDate.time - shownAt.time < TimeUnit.DAYS.toMillis(AppConfig.instance.startTime))
    }
}

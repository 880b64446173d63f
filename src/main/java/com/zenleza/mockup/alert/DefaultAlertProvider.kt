/*
 * Builds the alert widget for a given WidgetType and hands it the inputs its display check
 * compares. The password-expiry and GPS alerts get the resolved profile, one timestamp taken at
 * the start of the call, and the last-shown time read from preferences. The rating alert is
 * assembled from RatingStore values through its builder. Any other type yields an EmptyPassState.
 */
package com.zenleza.mockup.alert

import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.format.PreferencesHelper
import com.zenleza.mockup.rating.RatingStore
import com.zenleza.mockup.screen.WidgetFactory2
import com.zenleza.mockup.screen.WidgetType
import com.zenleza.mockup.screen.Widget2

class DefaultAlertProvider : WidgetFactory2 {

    /**
     * Preferences are keyed by the alert's enum name and default to 0. With 0, the elapsed time
     * measured from the call's timestamp is the whole clock value, so a never-shown alert clears
     * any hour threshold.
     */
    private fun getLastShownTime(alertName: String): Long =
        PreferencesHelper.getLong(ResourceUtils.appContext(), alertName, 0)

    override fun createWidget(alertType: WidgetType): Widget2 {
        val alertName = alertType.name
        val profile = DependencyLocator.resolve(ProfileSource::class.java, null, null).profile
        val timestamp = System.currentTimeMillis()

        return when (alertType) {

            // The fourth argument is a second clock read used as the shown-at moment, so the
            // days-left check measures from the present rather than from the stored time.
            WidgetType.PASS_EXPIRE_SOON ->
                PassExpiringAlert(
                        profile,
                        timestamp,
                        getLastShownTime(alertName),
                        System.currentTimeMillis()
                )

            WidgetType.PASS_EXPIRED ->
                ExpiringPassState(
                        profile,
                        timestamp,
                        getLastShownTime(alertName)
                )

            WidgetType.GPS ->
                GpsAlert(
                        profile,
                        timestamp,
                        getLastShownTime(alertName)
                )
            // No last-shown time is passed here; build() always supplies 0 as endTime, and timing
            // instead comes from RatingStore's stored times.
            WidgetType.RATING -> {
                val builder = RatingAlert.RatingAlertBuilder()
                builder.setTimestamp(timestamp)
                builder.setPromptTime(RatingStore.lastUpdateTime)
                builder.setState(RatingStore.state)
                builder.setSessionTime(RatingStore.settingTime)
                builder.setSessionCount(RatingStore.authCounter)
                builder.setEventCount(RatingStore.transactionCount)
                builder.setEligible(RatingStore.hasMoreThanThree)
                builder.build()
            }

            else -> {
                EmptyPassState()
            }
        }
    }
}

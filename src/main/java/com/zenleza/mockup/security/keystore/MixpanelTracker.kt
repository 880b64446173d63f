/*
 * Mirrors analytics calls into Mixpanel and keeps the Mixpanel identity and people profile in step
 * with the user. attach must run before anything else, since every method uses the MixpanelAPI it
 * creates. setProfile sets up identity: when the distinct id differs from the user id it aliases,
 * identifies and registers super properties. When the id already matches, it goes through
 * checkVersion, which may reset and repeat that setup once. A stored preference version marks that
 * setup was done under mixpanelVersion. Push tokens reach the people profile from setScreen and
 * from the token cache in updatePeopleProfile.
 */
package com.zenleza.mockup.security.keystore

import android.content.Context
import android.os.Bundle
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.contracts.PushTokenManager
import com.zenleza.mockup.data.config.Config
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.format.PreferencesHelper
import com.zenleza.mockup.analytics.BundleBuilder
import com.zenleza.mockup.analytics2.AnalyticsEvent
import com.zenleza.mockup.analytics2.AnalyticsTracker
import com.zenleza.mockup.logging.LogDispatcher
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.json.JSONObject

class MixpanelTracker(
    private val userRepository: ProfileSource,
    private val fcmTokenManager: PushTokenManager
) : AnalyticsTracker {

    /**
     * Set by setScreen and cleared by setUser; only setScreen reads it.
     */
    private var pushToken: String? = null
    private lateinit var mixpanel: MixpanelAPI
    /**
     * Written to the mixpanel_version preference after a full setup; checkVersion treats a stored
     * 0 as not yet written.
     */
    private val mixpanelVersion = 1

    private fun createAlias(user: User) {
        LogDispatcher.d("Create alias: ${mixpanel.distinctId} = ${user.userId}")
        mixpanel.alias(user.userId, null)
    }

    private fun clearCardFields() {
        // Unsets slots 0 to 4 of both field names, ten properties in all, so slots missing from
        // the following people.set do not keep earlier values.
        for (i in 0 until 5) {
            mixpanel.people.unset("card_pan_$i")
            mixpanel.people.unset("card_state_$i")
        }
    }

    private fun setupEngagement(user: User) {
        val userId = user.userId
        // A null userId skips the whole step and leaves super properties untouched.
        if (userId != null) {
            LogDispatcher.d("Setup engagement: update mixpanel distinct id ${mixpanel.distinctId} with a new value: $userId")
            mixpanel.identify(userId)
            // Clearing first leaves the userId bundle as the only registered super properties.
            mixpanel.clearSuperProperties()
            mixpanel.registerSuperProperties(bundleToJson(BundleBuilder.createUserIdBundle(userId)))
        }
    }

    private fun identify(user: User) {
        mixpanel.people.identify(user.userId)
        updatePeopleProfile(user)
    }

    private fun bundleToJson(bundle: Bundle): JSONObject {
        val result = JSONObject()
        for (key in bundle.keySet()) {
            // Values are copied as they are; a null value leaves the key out, since JSONObject.put
            // removes a key put with null.
            result.put(key, bundle[key])
        }
        return result
    }

    /**
     * Used by events that are not gated; a null bundle tracks the name with no properties.
     */
    private fun trackEvent(name: String, bundle: Bundle?) {
        LogDispatcher.d("Track event: " + name + ". Distinct id = " + mixpanel.distinctId)
        if (bundle != null) {
            mixpanel.track(name, bundleToJson(bundle))
        } else {
            mixpanel.track(name)
        }
    }

    /**
     * Stored version 0 means nothing was written yet, because 0 is the default. If distinctId already
     * equals userId in that state, the tracker is reset and set up again.
     */
    private fun checkVersion(user: User) {
        val version = PreferencesHelper.getInt2(ResourceUtils.appContext(), "mixpanel_version", 0)
        if (version == 0 && mixpanel.distinctId == user.userId) {
            // Written before setProfile because that call re-enters checkVersion while distinctId still
            // equals userId. With the version stored, it takes the else branch instead of
            // resetting again.
            PreferencesHelper.putInt(ResourceUtils.appContext(), "mixpanel_version", mixpanelVersion)
            LogDispatcher.d("Resetting Mixpanel because version 0 if flawed")
            start()
            setProfile(user)
        } else {
            // Reached when the version is already stored or the ids differ, so only the people
            // profile is refreshed.
            updatePeopleProfile(user)
        }
    }

    private fun updatePeopleProfile(user: User?) {
        if (user != null) {
            val createUserBundle = BundleBuilder.createUserBundle(user)
            LogDispatcher.d("Update people: $createUserBundle")
            // The cached push token is sent again on every update, even when the user bundle is
            // empty.
            val token = fcmTokenManager.getCachedToken()
            if (token != null) {
                mixpanel.people.setPushRegistrationId(token)
            }
            // An empty bundle skips both the card clear and the set, so existing people properties
            // stay as they are.
            if (createUserBundle.size() != 0) {
                clearCardFields()
                mixpanel.people.set(bundleToJson(createUserBundle))
            }
        }
    }

    override fun attach(context: Context) {
        mixpanel = MixpanelAPI.getInstance(context, Config.mixpanelToken)
    }

    override fun track(event: AnalyticsEvent) {
        // Calls track directly, so this path skips the debug log in trackEvent. The runOnce keys here
        // differ from FirebaseTracker's.
        if (event == AnalyticsEvent.TABLET) {
            PreferencesHelper.runOnce(ResourceUtils.appContext(), "tablet_flag_sent") {
                mixpanel.track(event.eventName)
            }
        } else {
            trackEvent(event.eventName, null)
        }
    }

    override fun start() {
        LogDispatcher.d("Reset MixPanel")
        // Mixpanel reset drops the local distinct id and super properties; the people push
        // registration id is cleared as well.
        mixpanel.reset()
        mixpanel.people.clearPushRegistrationId()
    }

    override fun trackWithBundle(event: AnalyticsEvent, payload: Bundle) {
        when (event) {
            AnalyticsEvent.DEVICE_ROOTED ->
                PreferencesHelper.runOnce(ResourceUtils.appContext(), "root_status_sent") {
                    mixpanel.track(event.eventName, bundleToJson(payload))
                }
            AnalyticsEvent.KEYSTORE_KEY ->
                PreferencesHelper.runOnce(ResourceUtils.appContext(), "fingerprint_flag_sent") {
                    mixpanel.track(event.eventName, bundleToJson(payload))
                }
            else -> trackEvent(event.eventName, payload)
        }
    }

    override fun setUser(oldToken: String?, newToken: String) {
        // Both token arguments are ignored; the stored token and the profile's push id are
        // dropped.
        pushToken = null
        mixpanel.people.clearPushRegistrationId()
    }

    override fun flush() {
        val user = userRepository.getProfile()
        // flush runs only when a profile exists and distinctId matches its userId.
        if (user == null || mixpanel.distinctId != user.userId) {
            return
        }
        LogDispatcher.d("Flush")
        mixpanel.flush()
    }

    override fun setScreen(token: String) {
        val user = userRepository.getProfile()
        pushToken = token
        // The token is kept even when this check fails. This compares people.distinctId, while
        // flush and setProfile compare mixpanel.distinctId.
        if (user != null && mixpanel.people.distinctId == user.userId) {
            LogDispatcher.d("Gcm registered")
            mixpanel.people.setPushRegistrationId(pushToken)
        }
    }

    override fun setProfile(user: User?) {
        // A null user or null userId returns before anything else, Crashlytics included.
        val userId = user?.userId ?: return
        FirebaseCrashlytics.getInstance().setUserId(userId)

        // Example: distinctId anon-1 and userId 42 take the else branch, which aliases 42 to the
        // current id, identifies as 42 and stores version 1. A later call then finds distinctId
        // 42, goes to checkVersion, reads version 1 and only updates the people profile.
        if (mixpanel.distinctId == userId) {
            LogDispatcher.d("Mixpanel already set up. Updating...")
            checkVersion(user)
        } else {
            mixpanel.clearSuperProperties()
            createAlias(user)
            setupEngagement(user)
            identify(user)
            // Stored last, after identity and profile are set, so later checkVersion calls do not
            // treat this user as unversioned.
            PreferencesHelper.putInt(ResourceUtils.appContext(), "mixpanel_version", mixpanelVersion)
        }
    }
}

/*
 * Gathers three device values when constructed and returns them through the ResourceNames
 * overrides: getPackageName gives the Android id, getVersionName the stored device id and
 * getBuildType the device model. The stored id is read from preferences under "device_id". The
 * current Firebase instance id is saved in its place only when that entry is missing or empty, so
 * a value saved once is kept even after the instance id changes. A difference between the saved id
 * and the current one is reported to analytics before the id is settled.
 */
package com.zenleza.mockup.format

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import com.zenleza.mockup.contracts.ResourceNames
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.analytics2.AnalyticsEvent
import com.zenleza.mockup.analytics2.AnalyticsTracker
import com.google.firebase.iid.FirebaseInstanceId

/**
 * Provides the Android id, the persisted device id and the device model.
 */
class DeviceIdentity(
    contentResolver: ContentResolver,
    private val analytics: AnalyticsTracker): ResourceNames {

    /**
     * Device id kept in preferences; the current Firebase instance id is stored when none is saved yet.
     */
    private val deviceId: String = loadOrCreateDeviceId()

    @SuppressLint("HardwareIds")
    private val androidId: String =
        Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
    private val deviceModel: String = Build.MODEL

    private fun loadOrCreateDeviceId(): String {
        var carryOver: String? = PreferencesHelper.getString(ResourceUtils.appContext, "device_id", null)
        val currentId: String = FirebaseInstanceId.getInstance().id
        // This runs before the fallback below, so it sees the value as saved. For saved "a" and
        // current "b", the event carries both ids and "a" is still returned.
        notifyDeviceIdChanged(carryOver, currentId)
        if (carryOver == null || carryOver.isEmpty()) {
            carryOver = currentId
            PreferencesHelper.putString(ResourceUtils.appContext, "device_id", carryOver)
        }
        return carryOver
    }

    private fun notifyDeviceIdChanged(oldDeviceId: String?, currentId: String) {
        // Null or empty saved ids never send the event. The event is run through
        // PreferencesHelper.runOnce with currentId.
        if (oldDeviceId != null && !oldDeviceId.isEmpty() && oldDeviceId != currentId) {
            PreferencesHelper.runOnce(ResourceUtils.appContext, currentId) {
                val bundle = Bundle()
                bundle.putString("fcm_old_device_id", oldDeviceId)
                bundle.putString("fcm_new_device_id", currentId)
                analytics.trackWithBundle(AnalyticsEvent.FCM_INSTANCE_ID_CHANGED, bundle)
            }
        }
    }

    override fun getPackageName(): String {
        return androidId
    }

    override fun getVersionName(): String {
        return deviceId
    }

    override fun getBuildType(): String {
        return deviceModel
    }
}

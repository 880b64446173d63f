/*
 * Stores SCA identifiers as preference strings under fixed keys through PreferencesHelper. It
 * serves AppIdProvider by reading back the stored external id. Only the installation id and
 * external id are read in this class; the other three values are only written here.
 */
package com.zenleza.mockup.sca.authorization

import android.content.Context
import com.zenleza.mockup.format.PreferencesHelper

class SharedPrefsScaStorage(private val context: Context) : app.identity.AppIdProvider {

    fun saveFcmToken(token: String) {
        PreferencesHelper.putString(context, KEY_FCM_TOKEN, token)
    }

    fun saveInstallationId(id: String) {
        PreferencesHelper.putString(context, KEY_INSTALLATION_ID, id)
    }

    fun saveEnrollmentId(id: String) {
        PreferencesHelper.putString(context, KEY_ENROLLMENT_ID, id)
    }

    /**
     * Accepts null, which is passed straight to PreferencesHelper.
     */
    fun saveExternalId(id: String?) {
        PreferencesHelper.putString(context, KEY_EXTERNAL_ID, id)
    }

    fun savePubPss(pubPss: String) {
        PreferencesHelper.putString(context, KEY_PUB_PSS, pubPss)
    }

    fun getInstallationId(): String? {
        // Returns null when nothing was saved under the key.
        return PreferencesHelper.getString3(context, KEY_INSTALLATION_ID, null)
    }

    override fun getExternalId(): String? {
        return PreferencesHelper.getString3(context, KEY_EXTERNAL_ID, null)
    }

    companion object {
        /**
         * Renaming any key leaves values stored under the old name unreadable.
         */
        private const val KEY_FCM_TOKEN = "app_pns"
        private const val KEY_INSTALLATION_ID = "installation_id"
        private const val KEY_EXTERNAL_ID = "external_id"
        private const val KEY_ENROLLMENT_ID = "enrollment_id"
        private const val KEY_PUB_PSS = "pub_pss"
    }
}

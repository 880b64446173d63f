/*
 * Names and reads the persisted rating values over RatingPrefs: prompt state, the time it was set,
 * an auth counter, the last seen app version and its update time, and transaction data. Every
 * saveState also stamps the setting time, so settingTime follows the last state change. Getters
 * read storage on each access, so nothing is cached here.
 */
package com.zenleza.mockup.rating

internal object RatingStore {

    private const val stateKey = "rating_state"
    private const val settingTimeKey = "rating_state_setting_time"
    private const val authCounterKey = "rating_state_auth_counter"

    private const val versionCodeKey = "app_version_code"
    private const val lastUpdateKey = "app_last_update_time"

    private const val transactionCountKey = "transaction_number"
    private const val moreThanThreeKey = "transaction_has_more_than_three"

    val lastUpdateTime: Long
        get() = RatingPrefs.getLong(lastUpdateKey)

    val settingTime: Long
        get() = RatingPrefs.getLong(settingTimeKey)

    val authCounter: Int
        get() = RatingPrefs.getInt(authCounterKey)

    val state: RatingType
        get() {
            val state = RatingPrefs.getString(stateKey)
            // A missing key reads as DEFAULT; a stored name that matches no RatingType makes
            // valueOf throw IllegalArgumentException.
            return if (state == null) RatingType.DEFAULT else RatingType.valueOf(state)
        }

    val transactionCount: Int
        get() = RatingPrefs.getInt(transactionCountKey)

    val hasMoreThanThree: Boolean
        get() = RatingPrefs.getBoolean(moreThanThreeKey)

    fun incrementAuthCounter() {
        // An unwritten key reads as 0, so the first call stores 1.
        val auth = RatingPrefs.getInt(authCounterKey)
        RatingPrefs.putInt(authCounterKey, auth + 1)
    }

    fun resetAuthCounter() {
        RatingPrefs.putInt(authCounterKey, 0)
    }

    fun saveState(state: RatingType) {
        RatingPrefs.putString(stateKey, state.name)
        saveSettingTime()
    }

    fun markMoreThanThree() {
        RatingPrefs.putBoolean(moreThanThreeKey, true)
    }

    fun saveTransactionCount(count: Int) {
        RatingPrefs.putInt(transactionCountKey, count)
    }

    /**
     * Stores the current app version code and the update time when the version code has grown.
     */
    fun updateAppVersion() {
        val appVersionCode = RatingHelper().getCode()

        // A result of -1 from the helper skips the version check entirely.
        if (appVersionCode != -1) {
            val oldVersion = RatingPrefs.getInt(versionCodeKey)
            // Only an increase counts: with 5 stored, code 6 saves the code and the current time,
            // while 5 or 4 leave both untouched; on a first run the stored value reads as 0.
            if (appVersionCode > oldVersion) {
                RatingPrefs.putInt(versionCodeKey, appVersionCode)
                RatingPrefs.putLong(lastUpdateKey, System.currentTimeMillis())
            }
        }

    }

    fun saveSettingTime() {
        RatingPrefs.putLong(settingTimeKey, System.currentTimeMillis())
    }
}

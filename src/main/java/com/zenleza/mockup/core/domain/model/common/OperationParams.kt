/*
 * Carries the settings for polling an operation (which operation, the delay between requests, how
 * many attempts and whether to update the user) and moves them through an Android Bundle. toBundle
 * writes all four values under fixed keys, and fromBundle reads them back under the same keys.
 */
package com.zenleza.mockup.core.domain.model.common

import android.os.Bundle
import com.zenleza.mockup.core.utils.GsonUtils

/**
 * Operation parameters model used to pass operation settings
 *
 * @property[operationGuid] operation guid to watch
 * @property[interval] interval between subsequent request
 * @property[maxAttempts] operation status request attempts
 *
 */
class OperationParams(val operationGuid: OperationRef? = null,
                      val interval: Int = 5,
                      val maxAttempts: Int = 10,
                      private val updateUser: Boolean = false) {

    companion object {

        private val GUID_KEY = "operation_guid_key"

        private val INTERVAL_KEY = "interval_key"

        private val MAX_ATTEMPTS_KEY = "max_attempts_key"

        private val UPDATE_USER_KEY = "update_user"

        /**
         * A null or empty bundle gives null. A bundle missing the int keys gives 0 for interval
         * and maxAttempts, because Bundle.getInt defaults to 0, not to the constructor defaults 5
         * and 10.
         */
        fun fromBundle(bundle: Bundle?): OperationParams? {
            return bundle
                    ?.takeIf { !it.isEmpty }
                    ?.let {
                        OperationParams(
                                operationGuid = GsonUtils.fromJson(it.getString(GUID_KEY, null), OperationRef::class.java),
                                interval = it.getInt(INTERVAL_KEY),
                                maxAttempts = it.getInt(MAX_ATTEMPTS_KEY),
                                updateUser = it.getBoolean(UPDATE_USER_KEY))
                    }
        }
    }

    fun toBundle(): Bundle {
        val bundle = Bundle()
        // The operation reference is stored as a JSON string, and fromBundle parses it back with
        // the same GsonUtils.
        bundle.putString(GUID_KEY, GsonUtils.toJson(operationGuid))
        bundle.putInt(INTERVAL_KEY, interval)
        bundle.putInt(MAX_ATTEMPTS_KEY, maxAttempts)
        // updateUser is private, so this bundle is the only place where the shown code reads it.
        bundle.putBoolean(UPDATE_USER_KEY, updateUser)
        return bundle
    }

}

/*
 * Stores and reads an integer request code under one fixed key in a Bundle.
 */
package com.zenleza.mockup.core.utils

import android.os.Bundle

class RequestCodeBundle {
    companion object RequestCodeFactory {

        /**
         * Returns 0 for a null or empty bundle or a missing key, so a stored 0 looks the same as
         * no code.
         */
        fun getRequestCode(bundle: Bundle?): Int {
            return if (bundle != null && bundle.isEmpty.not()) {
                bundle.getInt(REQUEST_CODE, 0)
            } else {
                0
            }
        }

        fun create(requestCode: Int): Bundle {
            val bundle = Bundle()
            bundle.putInt(REQUEST_CODE, requestCode)
            return bundle
        }

        /**
         * A non-null bundle is changed in place and returned; only null gets a new one.
         */
        fun putRequestCode(bundle: Bundle?, requestCode: Int): Bundle {
            val b = if (bundle != null) {
                bundle.putInt(REQUEST_CODE, requestCode)
                bundle
            } else {
                this.create(requestCode)
            }
            return b
        }

        private const val REQUEST_CODE = "requestCode"
    }
}

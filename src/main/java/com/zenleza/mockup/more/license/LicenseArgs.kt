/*
 * Writes and reads a license's file name and title in a Bundle under fixed keys, so the list
 * screen and the license screen agree on arguments.
 */
package com.zenleza.mockup.more.license

import android.os.Bundle

internal class LicenseArgs {

    companion object {

        private val licenseFilenameKey = "licenseFilename"
        private val titleKey = "title"

        /**
         * A null bundle or a missing key gives null.
         */
        fun getFilename(bundle: Bundle?): String? = bundle?.getString(licenseFilenameKey)

        fun getTitle(bundle: Bundle?): String? = bundle?.getString(titleKey)

        fun putFilename(bundle: Bundle, filename: String) {
            bundle.putString(licenseFilenameKey, filename)
        }

        fun putTitle(bundle: Bundle, title: String) {
            bundle.putString(titleKey, title)
        }
    }
}

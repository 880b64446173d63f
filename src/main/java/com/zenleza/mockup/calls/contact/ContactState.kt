/*
 * Models the contact screen as one of two states: an existing contact with its value and verified
 * flag, or no contact. Each state carries string resource ids that default to -1.
 */
package com.zenleza.mockup.calls.contact

import androidx.annotation.StringRes

sealed class ContactState {
    data class ExistedContact(
        @StringRes val toolbarResId: Int = -1,
        @StringRes val titleResId: Int = -1,
        @StringRes val descResId: Int = -1,
        val contact: String? = null,
        val isVerified: Boolean,
        private var isEmail: Boolean = false
    ) : ContactState()
    data class NotExistedContact(
        @StringRes val toolbarResId: Int = -1,
        @StringRes private val titleResId: Int = -1,
        @StringRes val descResId: Int = -1
    ): ContactState()
}

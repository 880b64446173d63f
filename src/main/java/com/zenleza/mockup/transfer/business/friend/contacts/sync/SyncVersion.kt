/*
 * Reports a change when no version is stored or when the stored one differs from the device's.
 */
package com.zenleza.mockup.transfer.business.friend.contacts.sync

internal class SyncVersion(private val savedVersion: String?, val device: String) {
    val isChanged: Boolean
        get() = savedVersion == null || savedVersion != device
}

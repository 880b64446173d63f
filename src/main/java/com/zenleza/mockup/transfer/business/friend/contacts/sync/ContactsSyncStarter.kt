/*
 * Schedules the friends sync job each time this initializer runs.
 */
package com.zenleza.mockup.transfer.business.friend.contacts.sync

import android.content.Context
import com.zenleza.mockup.contracts.Initializer

class ContactsSyncStarter : Initializer {
    override fun initialize(appContext: Context) {
        FriendsSyncService.schedule2(appContext)
    }
}

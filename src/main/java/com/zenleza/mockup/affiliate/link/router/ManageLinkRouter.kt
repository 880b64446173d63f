/*
 * Carries out navigation and sharing for the link screen through its fragment: it reopens the
 * manage-link screen with returned data, shares a link, exits, and opens a date-range calendar.
 */
package com.zenleza.mockup.affiliate.link.router

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenleza.mockup.base.NavigationDelegate
import com.zenleza.mockup.format.ShareHelper
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.transactionfiltercalendar.CalendarDialogLauncher
import java.util.Calendar

class ManageLinkRouter(
        fragment: Fragment,
        private val screenFactory: ScreenFactory
) : NavigationDelegate(fragment), LookupDialogView {

    override fun handleResult(requestCode: Int, result: Bundle) {
        // The requestCode is ignored; every result opens the MANAGE_PARTNER_LINK screen built from
        // the result bundle.
        fragmentRouter.navigateTo(screenFactory.getScreen(ScreenType.MANAGE_PARTNER_LINK, result))
    }

    override fun showTitle(linkUrl: String) {
        // Passes the URL to ShareHelper with the fragment's context, which is null when the
        // fragment is null or detached.
        ShareHelper.INSTANCE.shareText(fragment?.context, linkUrl)
    }

    override fun close() {
        fragmentRouter.exit()
    }

    /**
     * Both dates may be null and are passed through unchanged; nothing is shown when there is no
     * fragment.
     */
    override fun setDateRange(fromDate: Calendar?, toDate: Calendar?) {
        fragment?.let {
            CalendarDialogLauncher(it).show(fromDate, toDate)
        }
    }
}

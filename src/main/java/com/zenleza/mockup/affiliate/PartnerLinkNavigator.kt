/*
 * Wraps the transitions of the partner-link screens. Each method asks ScreenFactory for a screen
 * of a given ScreenType and passes it to a router inherited from NavigationDelegate. The web view
 * goes through the activity router, while details, link management, confirmation and close use the
 * fragment router.
 */
package com.zenleza.mockup.affiliate

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenleza.mockup.base.NavigationDelegate
import com.zenleza.mockup.format.ShareHelper
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.g1.webview.PageConfig
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.scope.setValue

class PartnerLinkNavigator(
    fragment: Fragment,
    private val screenFactory: ScreenFactory
) : NavigationDelegate(fragment) {

    /**
     * Does not navigate; it hands the URL as text to ShareHelper with the fragment's context.
     */
    fun openLink(linkUrl: String) {
        ShareHelper.INSTANCE.shareText(fragment?.context, linkUrl)
    }

    fun openWebView(url: String) {
        activityRouter.navigateTo(
            screenFactory.getScreen(ScreenType.WEB_VIEW, createScope {
                setValue<PageConfig>(PageConfig(url = url))
            }.id.toBundle())
        )
    }

    fun openLinkDetails(bundle: Bundle) {
        fragmentRouter.navigateTo(
            screenFactory.getScreen(ScreenType.LINK_DETAIL_INFO, bundle)
        )
    }

    fun openManagePartnerLink(bundle: Bundle? = null) {
        fragmentRouter.navigateTo(
            screenFactory.getScreen(ScreenType.MANAGE_PARTNER_LINK, bundle)
        )
    }

    fun close() {
        fragmentRouter.exit()
    }

    fun openAffiliateConfirm() {
        fragmentRouter.navigateTo(
            screenFactory.getScreen(ScreenType.AFFILIATE_CONFIRM)
        )
    }
}

package com.zenleza.mockup.more.menu

import androidx.fragment.app.Fragment
import com.zenleza.mockup.base.NavigationDelegate
import com.zenleza.mockup.format.ShareHelper

/**
 * Navigator of the news detail screen: the share action hands the news text to the system share
 * sheet.
 */
class MoreListener(fragment: Fragment) : NavigationDelegate(fragment), TitleListener {

    override fun showTitle(title: String) {
        ShareHelper.INSTANCE.shareText(fragment?.context, title)
    }
}

/*
 * Turns a selected news item into navigation. It packs the item into a Bundle through
 * NewsDetailArgs and asks the router from NavigationDelegate to open the NEWS_DETAILS screen,
 * which the screen factory builds with that bundle.
 */
package com.zenleza.mockup.more.news.data

import androidx.fragment.app.Fragment
import com.zenleza.mockup.base.NavigationDelegate
import com.zenleza.mockup.documents.model.News
import com.zenleza.mockup.more.menu.NewsDetailArgs
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType

class NewsListNavigatorImpl(
    fragment: Fragment,
    private val screenFactory: ScreenFactory
) : NavigationDelegate(fragment), DocumentSelectListener {

    override fun onDocumentSelected(news: News) {
        val bundle = NewsDetailArgs(news).toBundle()
        router.navigateTo(screenFactory.getScreen(ScreenType.NEWS_DETAILS, bundle))
    }
}

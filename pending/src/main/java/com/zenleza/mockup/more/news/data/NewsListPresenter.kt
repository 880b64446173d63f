package com.zenleza.mockup.more.news.data

import android.os.Bundle
import com.zenleza.mockup.base.BasePresenter
import com.zenleza.mockup.data.NotificationsManager
import com.zenleza.mockup.data.di.Injector
import com.zenleza.mockup.documents.model.News
import com.zenleza.mockup.documents.news.model.NewsSort
import com.zenleza.mockup.events.NotificationsEvent
import com.zenleza.mockup.rx.subscribeAsync

class NewsListPresenter : BasePresenter(), NewsListPresenterContract {

    lateinit var view: NewsListView
    lateinit var interactor: NewsListInteractor
    lateinit var navigator: NewsListNavigator

    // True while a page request is in flight
    private var loading = false
    /**
     * A page shorter than this ends the list; a page of exactly 20 items means another page may
     * exist.
     */
    private val pageSize = 20
    private val notificationsManager = Injector.get(NotificationsManager::class.java, null, null)
    private val newsList = mutableListOf<News>()

    private fun loadFirstPage() {
        view.showLoading()
        loading = true
        addDisposable(
            interactor.loadNews(pageSize, 0, NewsSort.NEW).subscribeAsync({
                loading = false
                view.hideLoading()
                view.showNews(it.items)
                // Items are also kept here so a restored view can be filled again without a new
                // request.
                newsList.addAll(it.items)
                view.updatePagination(it.items.size == pageSize, false)
            }, {
                loading = false
                view.error(it.message)
            })
        )
    }

    override fun onRestoreState(state: Bundle?) {
        super.onRestoreState(state)
        // Fetches only when nothing is kept; otherwise it shows the kept items again.
        if (newsList.isEmpty()) {
            loadFirstPage()
        } else {
            view.showNews(newsList)
            view.updatePagination(newsList.size == pageSize, false)
        }
    }

    override fun onNewsClicked(news: News) {
        navigator.openNewsDetails(news)
    }

    override fun refresh() {
        // Clearing first means the kept list holds only the fresh first page.
        newsList.clear()
        loadFirstPage()
    }

    override fun onDestroy() {
        super.onDestroy()
        notificationsManager.reset()
    }

    override fun isLoading(): Boolean = loading

    @org.greenrobot.eventbus.Subscribe
    fun onEvent(notifications: NotificationsEvent) {
        view.showNotifications(notifications)
    }

    override fun loadPage(offset: Int) {
        // Shows the loading footer at once and clears any earlier retry row.
        view.updatePagination(true, false)
        loading = true
        addDisposable(
            interactor.loadNews(pageSize, offset, NewsSort.NEW).subscribeAsync({
                loading = false
                view.showNews(it.items)
                newsList.addAll(it.items)
                view.updatePagination(it.items.size == pageSize, false)
            }, {
                loading = false
                // A failed page hides the loading footer and shows the retry row; loaded items
                // stay.
                view.updatePagination(false, true)
            })
        )
    }
}

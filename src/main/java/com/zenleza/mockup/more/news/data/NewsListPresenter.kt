/*
 * Loads news in pages of 20 from the interactor on an IO thread and delivers the results to the
 * view on the main thread. Every loaded item is kept in newsList, so a restored screen shows those
 * items instead of reloading. The first page and later pages share the loading flag, which
 * hasItems reports. Later pages are requested through setProgress with an offset supplied by the
 * caller, and all subscriptions go through addDisposable.
 */
package com.zenleza.mockup.more.news.data

import android.os.Bundle
import com.zenleza.mockup.base.BasePresenter
import com.zenleza.mockup.contracts.Notifier
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.documents.model.News
import com.zenleza.mockup.documents.model.NewType
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.model.UnreadNotifications
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class NewsListPresenter : BasePresenter(), DocumentCallback {

    lateinit var view: SettingsView
    lateinit var interactor: DocumentSource
    lateinit var navigator: DocumentSelectListener

    // True while a page request is in flight
    private var loading = false
    private val pageSize = 20
    private val notificationsManager = DependencyLocator.resolve(Notifier::class.java, null, null)
    private val newsList = mutableListOf<News>()

    /**
     * Unlike setProgress, this shows the view's progress first and reports failure through
     * view.error rather than through setButtonsState.
     */
    private fun loadFirstPage() {
        view.showProgress()
        loading = true
        addDisposable(
            interactor.loadDocuments(pageSize, 0, NewType.NEW)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeMaybe({
                loading = false
                view.hideProgress()
                view.showItems(it.news)
                newsList.addAll(it.news)
                // A full page passes true as the first flag; for example, 20 items give true and
                // 13 give false.
                view.setButtonsState(it.news.size == pageSize, false)
            }, {
                loading = false
                view.error(it.message)
            })
        )
    }

    override fun onRestoreState(state: Bundle?) {
        super.onRestoreState(state)
        // An empty list means nothing has loaded yet, so the first page is fetched; otherwise the
        // first flag is derived from the kept count, where 40 items give 40 % 20 == 0, true, and
        // 45 give false.
        if (newsList.isEmpty()) {
            loadFirstPage()
        } else {
            view.showItems(newsList)
            view.setButtonsState(newsList.size % pageSize == 0, false)
        }
    }

    override fun onDocumentAdded(news: News) {
        navigator.onDocumentSelected(news)
    }

    override fun reset() {
        // Clearing first keeps the new first page from being appended after the old items.
        newsList.clear()
        loadFirstPage()
    }

    override fun onDestroy() {
        super.onDestroy()
        notificationsManager.dismissNotifications()
    }

    /**
     * Returns the in-flight flag, not whether any items exist.
     */
    override fun hasItems(): Boolean = loading

    /**
     * Receives UnreadNotifications from EventBus and passes them to the view's header.
     */
    @org.greenrobot.eventbus.Subscribe
    fun onEvent(notifications: UnreadNotifications) {
        view.showHeader(notifications)
    }

    /**
     * Passes true and false before the request. On success the page is appended and shown; on
     * failure false and true are passed instead of calling view.error.
     */
    override fun setProgress(offset: Int) {
        view.setButtonsState(true, false)
        loading = true
        addDisposable(
            interactor.loadDocuments(pageSize, offset, NewType.NEW)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeMaybe({
                loading = false
                view.showItems(it.news)
                newsList.addAll(it.news)
                view.setButtonsState(it.news.size == pageSize, false)
            }, {
                loading = false
                view.setButtonsState(false, true)
            })
        )
    }
}

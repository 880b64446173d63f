/*
 * Loads pages of transactions through transactionInteractor, turns them into display sections with
 * sectionBuilder and pushes the result to transactionView. Three request paths exist: a
 * notifications load that may first mark everything read, a full refresh in loadTransaction, and
 * appending further pages in showPage. Each path keeps its own Disposable so cancelRequests can
 * stop them, and inProgress keeps a second page or refresh from starting while a page load is
 * running. Both lateinit properties must be assigned before any of these methods run.
 */
package com.zenleza.mockup.dashboard.transactions

import com.zenleza.mockup.base.BasePresenter
import com.zenleza.mockup.contracts.NotificationRepository
import com.zenleza.mockup.contracts.Notifier
import com.zenleza.mockup.core.domain.model.common.Transaction
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.api.objects.request.ExternalObject
import com.zenleza.mockup.rating.RatingManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

abstract class BaseTransactionPresenter : BasePresenter(), TransactionListView {
    lateinit var transactionInteractor: TransactionsSource
    lateinit var transactionView: TransactionScreen

    private var inProgress = false
    private var refreshDisposable: Disposable? = null
    private var loadMoreDisposable: Disposable? = null
    private var notificationsDisposable: Disposable? = null

    /**
     * Both collaborators are fetched from DependencyLocator when the presenter is constructed, not
     * on first use.
     */
    private var notificationInteractor: NotificationRepository =
        DependencyLocator.get(NotificationRepository::class.java, null, null)

    protected val sectionBuilder: TransactionSectionMapper = TransactionSectionMapper()

    private val notifier: Notifier = DependencyLocator.get(Notifier::class.java, null, null)

    /**
     * Each consumer passes the loaded list to RatingManager before results switch to the main
     * thread, so in loadTransaction and showPage it runs on an io thread.
     */
    private object InitialLoadConsumer : Consumer<List<Transaction>> {
        override fun accept(list: List<Transaction>) {
            RatingManager.recordTransactions(list)
        }
    }

    private object RefreshConsumer : Consumer<List<Transaction>> {
        override fun accept(list: List<Transaction>) {
            RatingManager.recordTransactions(list)
        }
    }

    private object LoadMoreConsumer : Consumer<List<Transaction>> {
        override fun accept(list: List<Transaction>) {
            RatingManager.recordTransactions(list)
        }
    }

    /**
     * The index size - 1 means filters must hold at least one entry; its last entry becomes the
     * pagination row before the next page is requested.
     */
    override fun setPageCount(page: Int) {
        transactionView.filters.apply {
            this[size - 1] = TransactionSection.PaginationSection

            transactionView.showSections(TransactionSectionList(transactionView.transactions, this))
        }
        showPage(page)
    }

    protected open fun createRequestParams(offset: Int = 0): TransactionFilter {
        return TransactionFilter(offset = offset)
    }

    override fun showEmptyState() = loadTransaction()

    override fun addTransaction(transaction: Transaction) {
        // A null unRead does not return here; only an explicit false does.
        if (transaction.unRead == false) return
        // transactionId, source and source.type are force-unwrapped, so each must be non-null. The
        // view changes only after the server call succeeds, on the main thread, and the result
        // then moves back to io before being handed to the notifier.
        notifier.checkNotifications(notificationInteractor.markNotificationsAsRead(ExternalObject("transaction", transaction.transactionId!!, 0L, transaction.source!!.type!!.value))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                transaction.unRead = false
                transactionView.showTransaction(transaction)
            }
            .observeOn(Schedulers.io())
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null argument, as in loadNotifications, marks notifications without naming one object.
        notifier.checkNotifications(notificationInteractor.markNotificationsAsRead(null))
    }

    open fun cancelRequests() {
        // Each field is copied to a local so the null check and dispose act on the same reference;
        // the fields keep their old values afterwards.
        val refresh = refreshDisposable
        if (refresh != null && !refresh.isDisposed) refresh.dispose()
        val loadMore = loadMoreDisposable
        if (loadMore != null && !loadMore.isDisposed) loadMore.dispose()
        val notifications = notificationsDisposable
        if (notifications != null && !notifications.isDisposed) notifications.dispose()
        // Cleared so a later showPage or loadTransaction is not blocked by a cancelled page load.
        inProgress = false
    }

    override fun loadNotifications()
    {
        cancelRequests()
        transactionView.hideTransactionProgress(true)
        val filter = createRequestParams()
        // Marking as read runs first only while the view is loading; otherwise Single.just(Unit)
        // lets flatMap go straight to the transaction request.
        val markAsReadRequest = if (transactionView.isLoading) {
            notificationInteractor.markNotificationsAsRead(null)
        } else {
            Single.just(Unit)
        }

        val task = markAsReadRequest
            .flatMap { transactionInteractor.loadTransactions(filter) }
            .doOnSuccess(InitialLoadConsumer)
            .observeOn(AndroidSchedulers.mainThread())

        notificationsDisposable = task.subscribeMaybe({ transactionList ->
            if (transactionView.isLoading) {
                // The event is posted only for the loading case and only when no item has unRead
                // set to true.
                if (transactionList.none { it.unRead == true }) {
                    EventBus.getDefault().post(NoUnreadTransactionsEvent())
                }
            }
            transactionView.hideProgress()

            val state = if (transactionList.isEmpty()) {
                sectionBuilder.createLoadingState()
            } else {
                // A full page means more may follow: with pageSize 20, 20 results add a loading
                // footer, while 12 do not.
                val hasMoreItems = filter.pageSize == transactionList.size
                sectionBuilder.createStateWithFooter(transactionList, hasMoreItems)
            }
            transactionView.showSections(state)
            onSectionsRendered()
        }, {
            transactionView.hideTransactionProgress(false)
            transactionView.hideProgress()
            // On failure the current transactions stay on screen and the loading marker is
            // appended, as in the other error paths.
            rebuildSections()

            transactionView.showTopSnackbar(it.message)
            LogDispatcher.logMessage(it)
        })
        addDisposable(notificationsDisposable)
    }

    protected open fun loadTransaction(offset: Int = 0, reset: Boolean = false) {
        if (inProgress) return
        val filter = createRequestParams(offset)
        // Only the first refresh hides the content; cancelRequests does not null
        // refreshDisposable, so every later call clears the list instead.
        if (refreshDisposable == null) {
            transactionView.hideContent()
        } else {
            transactionView.clearTransactions()
        }
        val task = transactionInteractor.loadTransactions(filter)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doOnSuccess(RefreshConsumer)
            .observeOn(AndroidSchedulers.mainThread())

        refreshDisposable = task.subscribeMaybe({ transactionList ->
            transactionView.hideTransactionProgress(false)

            if (transactionList.isEmpty()) {
                transactionView.showSections(sectionBuilder.createLoadingState())
            } else {
                // With reset, the new page is merged into what the view already shows; otherwise
                // it replaces it.
                val result = if (reset) {
                    val merge = sectionBuilder.mergeTransactions(transactionView.transactions, transactionList)
                    sectionBuilder.createStateWithFooter(merge, filter.pageSize == transactionList.size)
                } else {
                    sectionBuilder.createStateWithFooter(transactionList, filter.pageSize == transactionList.size)
                }
                transactionView.showSections(result)
            }

            transactionView.stopRefreshing()
        }, {
            transactionView.hideTransactionProgress(false)
            transactionView.hideProgress()
            rebuildSections()

            transactionView.showTopSnackbar(it.message)
            transactionView.stopRefreshing()
        })

        addDisposable(refreshDisposable)
    }

    override fun showPage(offset: Int) {
        // Guards against overlapping page loads; the flag is set before subscribing and cleared in
        // both callbacks.
        if (inProgress) return
        val filter = createRequestParams(offset)
        inProgress = true
        val task = transactionInteractor.loadTransactions(filter)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doOnSuccess(LoadMoreConsumer)
            .observeOn(AndroidSchedulers.mainThread())
        loadMoreDisposable = task.subscribeMaybe({ transactions ->
            inProgress = false

            // If the data has changed underneath, the list is emptied and loading restarts from
            // offset 0; inProgress is already false, so that call is not blocked.
            if (sectionBuilder.hasNewTransactions(transactionView.transactions, transactions)) {
                transactionView.showSections(sectionBuilder.emptyState())
                transactionView.clearTransactions()
                showPage(0)
            } else {
                transactionView.hideTransactionProgress(false)

                val result: TransactionSectionList
                if (!transactions.isEmpty()) {
                    // The new page is appended to a copy of the view's list, and the footer rule
                    // matches loadNotifications.
                    val newItems = transactionView.transactions.toMutableList().apply { addAll(transactions) }
                    result = sectionBuilder.createStateWithFooter(newItems, filter.pageSize == transactions.size)
                } else {
                    val transactionsList = transactionView.transactions
                    val filters = transactionView.filters
                    // An empty page ends the list, so the trailing marker is removed and the
                    // current transactions are shown again.
                    sectionBuilder.removeTrailingMarker(filters)
                    result = TransactionSectionList(transactionsList, filters)
                }
                transactionView.showSections(result)
            }
        }, {
            transactionView.hideTransactionProgress(false)
            inProgress = false
            rebuildSections()
        })
        addDisposable(loadMoreDisposable)
    }

    /**
     * Hook that loadNotifications calls after a successful render; it does nothing here.
     */
    protected open fun onSectionsRendered() {

    }

    /**
     * Shared error handler: redraws the view's current transactions with the loading marker
     * appended to its sections.
     */
    private fun rebuildSections() {
        val transactions = transactionView.transactions
        val sections = transactionView.filters
        sectionBuilder.appendLoadingMarker(sections)
        transactionView.showSections(TransactionSectionList(transactions, sections))
    }

}

/*
 * Drives a paged support-ticket list. Opened tickets are fetched in pages of pageSize, and once a
 * page comes back short the presenter switches loadState to closed tickets and fetches their first
 * page in the same batch. Every fetch result is flattened, ordered by sortAndGroupTickets and
 * turned into list items by TicketsListBuilder before it reaches the view. Three disposable slots
 * track the first load, the full refresh and the next-page request; onPause disposes all three,
 * and the first-load slot also gates the replay of a queued ticket id. That id is stored in
 * ServiceLocator by selectTicket for unread tickets, queued in onRestoreState and reloaded into
 * the list by onResume.
 */
package com.zenleza.mockup.support.tickets

import android.os.Bundle
import com.zenleza.mockup.base.BasePresenter
import com.zenleza.mockup.base.ProgressView2
import com.zenleza.mockup.contracts.Notifier
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.state.source.SyncManager
import com.zenleza.mockup.state.core.SyncDataType
import com.zenleza.mockup.core.utils.getString
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.response.ticket.Ticket
import com.zenleza.mockup.response.ticket.TicketList2
import com.zenleza.mockup.response.ticket.TicketStatus
import com.zenleza.mockup.support.R
import com.zenleza.mockup.support.tickets.TicketFilter.ONLY_CLOSED
import com.zenleza.mockup.support.tickets.TicketFilter.ONLY_OPENED
import com.zenleza.mockup.support.tickets.TicketsListItem.Data as TicketItem
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Implements TicketFilterView, but its overrides drive loading and navigation: applyFilters
 * refreshes from the start, clearFilters fetches the next page, and the show and hide overrides
 * open a chat or send the help text.
 */
internal class TicketsListPresenter : BasePresenter(),
        TicketFilterView {

    /**
     * All lateinit dependencies must be assigned before any lifecycle or view callback runs, or
     * the first access throws UninitializedPropertyAccessException.
     */
    lateinit var view: TicketListView

    lateinit var progressAnimationUi: ProgressView2

    lateinit var interactor: TicketRepository

    lateinit var navigator: TicketChatPresenter2

    lateinit var dataRepository: ServiceLocator

    private var initialLoadDisposable: Disposable? = null
    private var refreshDisposable: Disposable? = null
    private var pageLoadDisposable: Disposable? = null
    /**
     * True while the next-page request started by clearFilters is in flight; it blocks a second
     * request and is cleared by either callback or by disposeRefresh.
     */
    private var refreshing = false
    /**
     * Page size for every tickets request; a page with fewer items marks the end of that status.
     */
    private val pageSize = 10

    /**
     * Also resets refreshing, so a next-page request cancelled by onPause or refresh does not
     * leave clearFilters blocked.
     */
    private fun disposeRefresh() {
        refreshing = false
        refreshDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
            refreshDisposable = null
        }
    }

    private fun disposePageLoad() {
        pageLoadDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
            pageLoadDisposable = null
        }
    }

    private fun disposeInitialLoad() {
        initialLoadDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
            initialLoadDisposable = null
        }
    }

    /**
     * Status the next page is fetched for; it moves to ONLY_CLOSED only when an opened page comes
     * back short, and back to ONLY_OPENED on a full reload or a failed one.
     */
    private var loadState = ONLY_OPENED
    private var ticketItemMapper = TicketsListBuilder()

    /**
     * Fetches opened tickets at offset. A short page (say 6 of 10) flips loadState and zips in
     * closed tickets from offset 0, giving [opened, closed]; a full page gives just [opened]. The
     * flip happens when the opened result arrives, before the closed request.
     */
    private fun getBatchOpenedTickets(offset: Int): Single<List<TicketList2>> {
        return getOpenedTickets(offset)
                .flatMap {
                    if (it.tickets.size < pageSize) {
                        loadState = ONLY_CLOSED
                        val openedSingle = Single.just(it)
                        val closedSingle = getClosedTickets(0)
                        Single.zip(openedSingle, closedSingle) { opened, closed ->
                            listOf(opened, closed)
                        }
                    } else {
                        Single.just(listOf(it))
                    }
                }
    }

    private fun getClosedTickets(offset: Int): Single<TicketList2> {
        return interactor.getTickets(ONLY_CLOSED, pageSize, offset)
    }

    private fun getOpenedTickets(offset: Int): Single<TicketList2> {
        return interactor.getTickets(ONLY_OPENED, pageSize, offset)
    }

    /**
     * Resets to the opened state and hides content, so the list restarts from offset 0; on failure
     * the message view's retry action calls this method again.
     */
    private fun loadFirstPage() {
        disposeInitialLoad()
        loadState = ONLY_OPENED
        progressAnimationUi.hideContent()
        initialLoadDisposable = getBatchOpenedTickets(0)
                .subscribeOn(Schedulers.io())
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeMaybe({
                    val tickets = arrayListOf<Ticket>()
                    it.forEach {
                        tickets += it.tickets
                    }
                    // More pages are offered only when the last page of the batch is exactly pageSize.
                    // Example: 7 opened plus 10 closed counts as full.
                    val result = ticketItemMapper.buildWithPagination(sortAndGroupTickets(tickets), it.last().tickets.size == pageSize)
                    view.showTickets(result)
                    progressAnimationUi.showContent()
                    view.setLoading(true)
                    initialLoadDisposable = null
                }) {
                    progressAnimationUi.showMessage(it.message) {
                        loadFirstPage()
                    }
                    loadState = ONLY_OPENED
                    initialLoadDisposable = null
                    view.setLoading(false)
                }
    }

    // Ticket ids queued to be reloaded when the screen resumes
    private val pendingOffsets = arrayListOf<Long>()

    private fun loadPendingOffset() {
        // Replays one queued id at a time, and only while neither the first load nor a refresh is
        // running, since updateTicketById reuses the first-load slot.
        if (initialLoadDisposable == null && pageLoadDisposable == null && pendingOffsets.isNotEmpty()) {
            updateTicketById(pendingOffsets.removeAt(0))
        }
    }

    /**
     * Reloads one ticket and merges it into the shown list: it replaces the item with the same
     * ticketId or is appended when absent, then the whole list is regrouped with more pages always
     * offered.
     */
    private fun updateTicketById(ticketId: Long) {
        progressAnimationUi.showEmpty()
        initialLoadDisposable = interactor.getTicket(ticketId)
                .subscribeMaybe({
                    progressAnimationUi.hideEmpty()
                    initialLoadDisposable?.let {
                        disposables.add(it)
                    }
                    initialLoadDisposable = null
                    val ticket = it.tickets.firstOrNull()
                    if (ticket != null) {
                        // Only the last message is kept for the list preview
                        ticket.messages = listOf(ticket.messages.last())
                        // sortAndGroupTickets later reads messages[0], which is now that last
                        // message. Only data items are matched here, and other item kinds are
                        // dropped when the list is rebuilt.
                        val itemPosition = view.tickets.indexOfFirst { it is TicketItem && it.ticket.ticketId == ticketId }
                        if (itemPosition != -1) {
                            val items: ArrayList<TicketsListItem> = ArrayList(view.tickets)
                            items[itemPosition] = TicketItem(ticket)
                            val newTickets = items.filterIsInstance<TicketItem>().map { it.ticket }

                            val tickets = sortAndGroupTickets(newTickets)

                            val result = ticketItemMapper.buildWithPagination(tickets, true)
                            view.showTickets(result)
                        } else {
                            val newTickets = view.tickets
                                    .filterIsInstance<TicketItem>()
                                    .map { it.ticket } + it.tickets

                            val tickets = sortAndGroupTickets(newTickets)

                            val result = ticketItemMapper.buildWithPagination(tickets, true)
                            view.showTickets(result)
                        }
                        view.showEmptyState()
                    }
                }) {
                    progressAnimationUi.hideEmpty()
                    initialLoadDisposable?.let {
                        disposables.add(it)
                    }
                    initialLoadDisposable = null
                    view.showSnackbar(it.message)
                }
    }

    // Opened tickets go first; within each group the newest message comes first
    private fun sortAndGroupTickets(newTicket: List<Ticket>): List<Ticket> {
        // The early return is required because reduce throws on an empty sequence.
        if (newTicket.isEmpty()) {
            return newTicket
        }
        // groupBy keeps the order in which keys first appear, so the opened-first sort puts the
        // opened group first. Each group is sorted by the unread flag, then stably re-sorted by
        // the first message's date, so unread only breaks ties between equal timestamps; a ticket
        // with no messages throws here.
        return newTicket.asSequence()
                .sortedWith(kotlin.Comparator { a, b ->
                    compareValues(b.status == TicketStatus.OPENED, a.status == TicketStatus.OPENED)
                })
                .groupBy { it.status == TicketStatus.OPENED }
                .map { entry ->
                    entry.value.sortedByDescending { it.hasUnReadedMessages }
                }
                .map { sorted ->
                    sorted.sortedByDescending { it.messages[0].date.time }
                }.reduce { result, l ->
                    result + l
                }
    }

    /**
     * Full reload from offset 0: it cancels all three pending requests, repeats the batch logic
     * inline and calls view.refresh() on both success and failure.
     */
    private fun refresh() {
        disposeRefresh()
        disposeInitialLoad()
        disposePageLoad()

        view.hideLoading()

        loadState = ONLY_OPENED
        pageLoadDisposable = getOpenedTickets(0)
                .flatMap {
                    if (it.tickets.size < pageSize) {
                        loadState = ONLY_CLOSED
                        val openedSingle = Single.just(it)
                        val closedSingle = getClosedTickets(0)
                        Single.zip(openedSingle, closedSingle) { opened, closed ->
                            listOf(opened, closed)
                        }
                    } else {
                        Single.just(listOf(it))
                    }
                }
                .subscribeOn(Schedulers.io())
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeMaybe({
                    val list = arrayListOf<Ticket>()
                    it.forEach { ticketList ->
                        list += ticketList.tickets
                    }
                    val items = ticketItemMapper.buildWithPagination(sortAndGroupTickets(list), it.last().tickets.size == pageSize)
                    view.showTickets(items)
                    view.refresh()
                    pageLoadDisposable?.let { d ->
                        disposables.add(d)
                    }
                    pageLoadDisposable = null
                }) {
                    view.refresh()
                    loadState = ONLY_OPENED
                    view.showSnackbar(it.message)

                    pageLoadDisposable?.let { d ->
                        disposables.add(d)
                    }
                    pageLoadDisposable = null
                }
    }

    /**
     * Cancels every in-flight fetch; onResume restarts none of them and only replays a queued
     * ticket id.
     */
    override fun onPause() {
        super.onPause()
        disposeRefresh()
        disposeInitialLoad()
        disposePageLoad()
    }

    override fun showFilterOptions() {
        navigator.openTicketChat(null)
    }

    /**
     * Sends the support help string through the navigator as a message.
     */
    override fun hideFilterOptions() {
        getString(R.string.support_tickets_list_help).let { navigator.sendMessage(it) }
    }

    /**
     * Reuses tickets the view still holds instead of fetching them again. The id stored by
     * selectTicket is queued here and loaded on the next onResume.
     */
    override fun onRestoreState(bundle: Bundle?) {
        super.onRestoreState(bundle)
        if (view.tickets.isNotEmpty()) {
            view.showTickets(view.tickets)
            progressAnimationUi.showContent()
        } else {
            loadFirstPage()
            view.setLoading(false)
        }
        val pendingOffset = dataRepository.resolve<Long>(ServiceLocator.OPENED_TICKET_ID)
        pendingOffset?.let(pendingOffsets::add)
    }

    override fun clearFilters() {
        // Ignores the call while a next-page request is still running.
        if (refreshing) {
            return
        }
        disposeRefresh()
        refreshing = true
        // The offset is the number of shown tickets with the current status. Example: with 10
        // opened tickets in ONLY_OPENED the offset is 10, and if that page returns 3, closed
        // tickets from offset 0 are zipped in. In ONLY_CLOSED with 20 closed tickets shown, the
        // offset is 20.
        val offset = if (loadState == ONLY_OPENED) {
            view.tickets.count { it is TicketItem && it.ticket.status != TicketStatus.CLOSED }
        } else {
            view.tickets.count { it is TicketItem && it.ticket.status == TicketStatus.CLOSED }
        }
        val request = if (loadState == ONLY_OPENED) {
            getBatchOpenedTickets(offset)
        } else {
            // Wrapped in a list so both branches have the type Single<List<TicketList2>>.
            getClosedTickets(offset).flatMap { Single.just(listOf(it)) }
        }
        refreshDisposable = request
                .subscribeOn(Schedulers.io())
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeMaybe({
                    refreshing = false
                    val newTicket = arrayListOf<Ticket>()
                    it.forEach {
                        newTicket += it.tickets
                    }
                    // New tickets are appended to the shown ones and the whole list is regrouped.
                    val sourceList = view.tickets
                            .filterIsInstance<TicketItem>()
                            .map { it.ticket } + newTicket

                    val items = sortAndGroupTickets(sourceList)

                    val result = ticketItemMapper.buildWithPagination(items, it.last().tickets.size == pageSize)
                    view.showTickets(result)
                    // Switches state only if getBatchOpenedTickets has not already done so;
                    // newTicket counts both statuses when closed tickets were zipped in.
                    if (loadState == ONLY_OPENED && newTicket.size < pageSize) {
                        loadState = ONLY_CLOSED
                    }
                    refreshDisposable?.let { d -> disposables.add(d) }
                    refreshDisposable = null
                }) {
                    // On failure the shown tickets are rebuilt with buildWithError instead of the
                    // pagination builder. loadState stays unchanged, so the next call computes the
                    // same offset.
                    refreshing = false
                    val list = view.tickets.filterIsInstance<TicketItem>().map { it.ticket }

                    val sourceList = sortAndGroupTickets(list)

                    val result = ticketItemMapper.buildWithError(sourceList)
                    view.showTickets(result)
                    refreshDisposable?.let { d -> disposables.add(d) }
                    refreshDisposable = null
                }
    }

    /**
     * Resolved once when the presenter is constructed; onResume asks it to check notifications.
     */
    private val ticketsSubscriptions: Notifier = DependencyLocator.resolve(Notifier::class.java, null, null)

    override fun onResume() {
        super.onResume()
        loadPendingOffset()
        ticketsSubscriptions.checkNotifications()
    }

    override fun applyFilters() {
        refresh()
    }

    /**
     * Fetches the full ticket before opening its chat; a response with no ticket opens the chat
     * with null.
     */
    override fun selectTicket(ticket: Ticket) {
        progressAnimationUi.showEmpty()
        val disposable = interactor.getTicket(ticket.ticketId).subscribeMaybe({
            progressAnimationUi.hideEmpty()
            navigator.openTicketChat(it.tickets.firstOrNull())
            // For an unread ticket the id is stored under OPENED_TICKET_ID so onRestoreState can
            // queue it for reload, and a USER_NOTIFICATIONS sync is requested.
            if (ticket.hasUnReadedMessages) {
                dataRepository.bind(ServiceLocator.OPENED_TICKET_ID, ticket.ticketId)

                DependencyLocator.resolve(SyncManager::class.java, null, null).sync(SyncDataType.USER_NOTIFICATIONS)
            }
        }) {
            progressAnimationUi.hideEmpty()
            view.showSnackbar(it.message)
        }
        // This request is bound to the lifecycle rather than held in one of the three slots, so
        // the dispose helpers called in onPause do not touch it.
        bindToLifecycle(disposable)
    }
}

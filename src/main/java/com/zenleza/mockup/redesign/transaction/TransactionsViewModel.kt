/*
 * Drives a transaction list screen. It keeps the current date range and report filter, builds a
 * paged request from them, and turns the loaded pages into sections that it pushes to the view
 * through showState. Filter and date changes arrive from the ServiceLocator streams subscribed in
 * init, and view events enter through handleAction, which routes them to the load, pagination,
 * reset and navigation methods. Every request is built by buildTransactionRequest, which needs
 * fromDate and toDate to be set, so onFirstCreate runs resetDates before the first load. All loads
 * share the disposables container, and clearing it cancels earlier requests before a new first
 * page is fetched.
 */
package com.zenleza.mockup.redesign.transaction

import android.text.format.DateUtils
import androidx.core.os.bundleOf
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.Transaction
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.e1.navigation.ReportFilterState
import com.zenleza.mockup.e1.navigation.TransferDirection
import com.zenleza.mockup.e1.transaction.TransactionArgs
import com.zenleza.mockup.dashboard.transactions.PaymentSource
import com.zenleza.mockup.dashboard.transactions.TransactionFilter
import com.zenleza.mockup.dashboard.transactions.TransactionSection
import com.zenleza.mockup.dashboard.transactions.TransactionSectionList
import com.zenleza.mockup.dashboard.transactions.TransactionsSource
import com.zenleza.mockup.destinations.Destination
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.format.unixTime
import com.zenleza.mockup.format.utc0Time
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.rating.RatingManager
import com.zenleza.mockup.redesign.transaction.list.TransactionSectionBuilder
import com.zenleza.mockup.resources7.StringResources
import com.zenleza.mockup.widget.balance.BalanceItem
import com.shuhart.materialcalendarview.CalendarDay
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

/**
 * transactionInteractor supplies pages of transactions, and transactionHelper turns them into
 * sections or adds and removes the end marker. childRouter opens the screens that screenFactory
 * builds.
 */
internal class TransactionsViewModel(
    private val transactionInteractor: TransactionsSource,
    private val transactionHelper: TransactionSectionBuilder,
    private val dataRepository: ServiceLocator,
    private val childRouter: ru.terrakok.cicerone.Router,
    private val screenFactory: ScreenFactory,
    private val userRepository: ProfileSource
): UpdatesViewModel<TransactionScreenState, ScreenAction>() {

    /**
     * These are the bounds of the requested period. They stay null until resetDates or
     * onDatesChanged sets them, and buildTransactionRequest dereferences both with !!.
     */
    private var fromDate: Calendar? = null
    private var toDate: Calendar? = null
    /**
     * This is the last filter from the stream or from a balance selection. When it is null,
     * requests use an empty ReportFilterState.
     */
    private var filter: ReportFilterState? = null
    /**
     * Destination ids that parse as integers are sent as the request tags. When this is null, the
     * tags are null too.
     */
    private var selectedFilterItems: List<Destination>? = null
    /**
     * Records the outcome of the latest load. It becomes true after a page whose size equals the
     * page size or after a repeated-page restart, and false after an empty or failed load.
     */
    private var allSelected = false
    /**
     * Blocks a second fetchTransactions call while a page is in flight. The fetch callbacks reset
     * it, and so does loadTransactions.
     */
    private var loading = false

    /**
     * Holds only the load subscriptions, so clearing it cancels pending loads while the stream
     * subscriptions made in init keep running.
     */
    private val disposables = CompositeDisposable()

    /**
     * January 1 2012 at midnight, since Calendar months are zero-based and 0 is January. This is
     * the lower bound of the lifetime range.
     */
    private val minDate: Calendar = Calendar.getInstance().apply {
        set(2012, 0, 1, 0, 0, 0)
    }
    /**
     * Seven days after creation time, so the lifetime range reaches a week ahead.
     */
    private val maxDate: Calendar = Calendar.getInstance().apply {
        add(Calendar.DATE, 7)
    }

    init {
        addDisposable(disposables)
        // Each filter emission stores the filter and reloads the first page.
        addDisposable(dataRepository.observe<ReportFilterState>(ServiceLocator.paymentDataKey).subscribe {
            onFilterChanged(it)
        })
        // Each emission carries zero, one or two selected days, which onDatesChanged turns into
        // the period.
        addDisposable(dataRepository.observe<List<CalendarDay>>(ServiceLocator.DataKey.selectedDates()).subscribe {
            onDatesChanged(it)
        })
    }

    /**
     * The dates must be set before the load, because building the request dereferences them.
     */
    override fun onFirstCreate() {
        resetDates()
        loadTransactions()
    }


    /**
     * The current filter is passed as JSON under the "data" key, so the filter screen receives it.
     */
    private fun openFilterScreen() {
        val bundle = bundleOf(
            "data" to GsonUtils.toJson(filter)
        )
        val screen = screenFactory.getScreen(ScreenType.REPORT_FILTER, bundle)
        childRouter.navigateTo(screen)
    }

    private fun openTransactionDetail(transaction: Transaction) {
        val screen = screenFactory.getScreen(ScreenType.TRANSACTION_DETAIL,
            TransactionArgs.toBundle(transaction))
        childRouter.navigateTo(screen)
    }


    /**
     * noFilter is true only when card, currency, direction and wallet are all null. The reload
     * passes dateChange true, so a Refresh follows a successful load.
     */
    private fun onFilterChanged(filter: ReportFilterState) {
        this.filter = filter
        val noFilter = filter.card == null && filter.currency == null &&
                filter.direction == null && filter.wallet == null
        showState(ScreenAction.ListVisibility(noFilter))
        loadTransactions(true)
    }

    /**
     * A wallet item filters by userRepository.limit with the balance's currency, and a card item
     * filters by its card and that card's currency. Both cases set wallet or card, so noFilter
     * ends up false.
     */
    private fun onBalanceChanged(balanceItem: BalanceItem) {
        val filter = when (balanceItem) {
            is BalanceItem.WalletItem -> ReportFilterState(wallet = userRepository.limit, currency = balanceItem.balance.currency)
            is BalanceItem.CardItem -> ReportFilterState(card = balanceItem.reducedCard.card,
                currency = balanceItem.reducedCard.card.cardCurrency)
        }
        onFilterChanged(filter)
    }

    /**
     * Only the outer days matter. A range whose first and last days fall on the same calendar days
     * as minDate and maxDate shows the lifetime string with flag false. Any other range shows the
     * formatted range in upper case with flag true.
     */
    private fun updateDateLabel(dates: List<Calendar>) {
        val first = dates.first()
        val second = dates.last()

        if (isSameDay(first, minDate) && isSameDay(second, maxDate)) {
            val text = ResourceUtils.getString(StringResources.content_transaction_filter_calendar_lifetime)
            showState(ScreenAction.Message(text, false))
        } else {
            val firstDay = CalendarDay.from(first)!!
            val secondDay = CalendarDay.from(second)!!
            val text = formatDateRange(firstDay, secondDay).uppercase(Locale.getDefault())
            showState(ScreenAction.Message(text, true))
        }
    }

    /**
     * With no end day, or an end equal to the start, a single abbreviated date is formatted
     * instead of a range.
     */
    private fun formatDateRange(startDay: CalendarDay, endDay: CalendarDay?): String {
        val startTime = startDay.date.utc0Time()

        if (endDay == null || startDay == endDay) {
            return DateUtils.formatDateTime(ResourceUtils.appContext(),
                startTime, DateUtils.FORMAT_ABBREV_MONTH)
        } else {
            val endTime = endDay.date.utc0Time()
            return DateUtils.formatDateRange(ResourceUtils.appContext(),
                startTime, endTime, DateUtils.FORMAT_ABBREV_MONTH)
        }
    }

    /**
     * Example: one selected day, March 5, gives a period from that day's calendar to March 5
     * 23:59. An empty list restores the lifetime range, and more than two days throws.
     */
    private fun onDatesChanged(list: List<CalendarDay>) {
        val days = when (list.size) {
            0 -> {
                resetDates()
                listOf(minDate, maxDate)
            }
            1 -> {
                // A single selected day covers that whole day up to 23:59
                val fromDate = list.first().calendar
                val toDate = GregorianCalendar(
                    fromDate.get(Calendar.YEAR), fromDate.get(Calendar.MONTH),
                    fromDate.get(Calendar.DAY_OF_MONTH), 23, 59
                )
                this.fromDate = fromDate
                this.toDate = toDate
                listOf(fromDate, toDate)
            }
            2 -> {
                val fromDate = list.first().calendar
                val toDate = list.last().calendar
                // Moving the end to 23:59 includes the last selected day's transactions. This
                // mutates the calendar obtained from the last CalendarDay.
                toDate[Calendar.HOUR_OF_DAY] = 23
                toDate[Calendar.MINUTE] = 59
                this.fromDate = fromDate
                this.toDate = toDate
                listOf(fromDate, toDate)
            }
            else -> throw IllegalArgumentException()
        }
        // The label is updated before the reload, and the reload posts Refresh on success.
        updateDateLabel(days)
        loadTransactions(true)
    }

    /**
     * Time of day is ignored, so 2012-01-01 10:00 matches minDate. A null second argument gives
     * false.
     */
    private fun isSameDay(calendar: Calendar, calendar1: Calendar?): Boolean {
        return calendar1 != null && calendar.get(Calendar.YEAR) == calendar1.get(Calendar.YEAR)
                && calendar.get(Calendar.MONTH) == calendar1.get(Calendar.MONTH)
                && calendar.get(Calendar.DAY_OF_MONTH) == calendar1.get(Calendar.DAY_OF_MONTH)
    }

    /**
     * Wallet takes precedence over card when both are set, and sourceId comes from the same
     * branch. Direction IN maps to "0", OUT to "1", and anything else to null.
     */
    private fun buildTransactionRequest(offset: Int): TransactionFilter {
        val filter = filter ?: ReportFilterState()
        val source = when {
            filter.wallet != null -> PaymentSource.WALLET
            filter.card != null -> PaymentSource.CARD
            else -> null
        }
        val sourceId = when {
            filter.wallet != null -> filter.wallet?.ePid
            filter.card != null -> filter.card?.id
            else -> null
        }
        val direction = when(filter.direction) {
            TransferDirection.IN -> "0"
            TransferDirection.OUT -> "1"
            else -> null
        }
        val orderGroupTypes = selectedFilterItems?.mapNotNull { it.destinationId?.toIntOrNull() }?.toIntArray()
        val currency = filter.currency
        // These throw if the dates have not been set by resetDates or onDatesChanged.
        val startTime = fromDate!!.time.unixTime()
        val endTime = toDate!!.time.unixTime()
        // The values go into the named parameters exactly as written.
        return TransactionFilter(startTime, endTime, offset = offset, status = source,
            currencyCode = sourceId, counterparty = direction, category = currency, tags = orderGroupTypes)
    }

    /**
     * An end still equal to its default bound is posted as null. The != check uses Calendar
     * equality, so after resetDates both ends are null.
     */
    private fun emitDateRange() {
        val from = if (fromDate != minDate) fromDate else null
        val to = if (toDate != maxDate) toDate else null
        postViewUpdateImmediately(ScreenAction.DatePeriod(from, to))
    }

    /**
     * Clearing first keeps an older response from overwriting this one. The flag is true when the
     * count equals the page size; for example, a page size of 20 with 20 items gives true, and 12
     * items gives false.
     */
    private fun refreshTransactions() {
        disposables.clear()
        val filter = buildTransactionRequest(0)
        transactionInteractor.loadTransactions(filter).subscribeMaybe({
            if (it.isEmpty()) {
                val sections = transactionHelper.emptySections()
                showState(ScreenAction.DataLoaded(sections))
            } else {
                val noMore = filter.pageSize == it.size
                val sections = transactionHelper.buildSectionsWithFooter(it, noMore)
                showState(ScreenAction.DataLoaded(sections))
            }
        }, {
            showMessage(it.message)
            LogDispatcher.logMessage(it)
        }).addTo(disposables)
    }

    /**
     * Clearing the disposables cancels any pending page fetch whose callback would have reset
     * loading, so loading is reset here to keep pagination from staying blocked.
     */
    private fun loadTransactions(dateChange: Boolean = false) {
        postProgressDialogVisible(true)
        val filter = buildTransactionRequest(0)
        disposables.clear()
        loading = false
        showState(ScreenAction.EmptyVisibility(false))
        showState(ScreenAction.ProgressVisibility(false))
        transactionInteractor.loadTransactions(filter).subscribeMaybe({
            // An empty first page shows ProgressVisibility(true) and does not emit sections.
            if (it.isEmpty()) {
                showState(ScreenAction.ProgressVisibility(true))
                allSelected = false
            } else {
                val noMore = filter.pageSize == it.size
                allSelected = noMore
                val sections = transactionHelper.buildSectionsWithFooter(it, noMore)
                showState(ScreenAction.DataLoaded(sections))
            }
            postProgressDialogVisible(false)
            // Only filter and date changes request the immediate Refresh.
            if (dateChange) {
                postViewUpdateImmediately(ScreenAction.Refresh)
            }
        }, {
            // On failure, the empty state is shown and the progress dialog is closed.
            allSelected = false
            showState(ScreenAction.EmptyVisibility(true))
            showMessage(it.message)
            postProgressDialogVisible(false)
        }).addTo(disposables)
    }

    /**
     * These assign the shared minDate and maxDate instances, so the checks in emitDateRange and
     * updateDateLabel recognise the lifetime range.
     */
    private fun resetDates() {
        fromDate = minDate
        toDate = maxDate
    }

    /**
     * The request and RatingManager.recordTransactions run on the io scheduler, and the results
     * are handled on the main thread. The lists are handleAction's copies and are mutated in
     * place.
     */
    private fun fetchTransactions(offset: Int, transactions: MutableList<Transaction>, sections: MutableList<TransactionSection>) {
        if (loading) return
        loading = true

        val filter = buildTransactionRequest(offset)
        transactionInteractor.loadTransactions(filter)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doOnSuccess { RatingManager.recordTransactions(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeMaybe({ list ->
                loading = false

                // The page repeats already shown transactions: reload the list from the start
                if (transactionHelper.hasSameTransactions(transactions, list)) {
                    // A repeated page clears both lists, shows the empty list and restarts from
                    // offset 0. loading is already false at this point, so the recursive call
                    // passes the guard.
                    transactions.clear()
                    sections.clear()
                    showState(ScreenAction.DataLoaded(TransactionSectionList(transactions, sections)))
                    allSelected = true
                    fetchTransactions(0, transactions, sections)
                } else {
                    if (list.isNotEmpty()) {
                        val noMore = filter.pageSize == list.size
                        allSelected = noMore
                        // transactions + list builds a new list, so the transactions argument
                        // itself is not extended.
                        val transactionSections = transactionHelper.buildSectionsWithFooter(transactions + list, noMore)
                        showState(ScreenAction.DataLoaded(transactionSections))
                    } else {
                        // An empty page ends pagination by removing the end marker from the
                        // current sections.
                        allSelected = false
                        transactionHelper.removeEndMarker(sections)
                        showState(ScreenAction.DataLoaded(TransactionSectionList(transactions, sections)))
                    }
                }
            }, {
                // On failure, the end marker is added and the existing lists are re-emitted
                // unchanged.
                loading = false
                transactionHelper.addEndMarker(sections)
                showState(ScreenAction.DataLoaded(TransactionSectionList(transactions, sections)))
                LogDispatcher.logMessage(it)
            })
            .addTo(disposables)
    }

    /**
     * This replaces the last section with PaginationSection, so sections must be non-empty; with
     * an empty list, lastIndex is -1 and the assignment throws.
     */
    private fun loadMoreTransactions(offset: Int, transactions: MutableList<Transaction>, sections: MutableList<TransactionSection>) {
        sections[sections.lastIndex] = TransactionSection.PaginationSection
        showState(ScreenAction.DataLoaded(TransactionSectionList(transactions, sections)))
        fetchTransactions(offset, transactions, sections)
    }

    /**
     * toMutableList copies the action's lists, so the in-place changes in the pagination methods
     * leave the action's own lists untouched.
     */
    override fun handleAction(action: TransactionScreenState) {
        when(action) {
            // Reloads the first page without posting Refresh.
            TransactionScreenState.Empty -> loadTransactions()
            is TransactionScreenState.Content -> fetchTransactions(action.count, action.transactions.toMutableList(), action.sections.toMutableList())
            // Reloads the first page, and an empty result shows the helper's empty sections.
            TransactionScreenState.Idle -> refreshTransactions()
            is TransactionScreenState.Grouped -> loadMoreTransactions(action.count, action.transactions.toMutableList(), action.sections.toMutableList())
            is TransactionScreenState.Failed -> emitDateRange()
            is TransactionScreenState.Refreshing -> onDatesChanged(emptyList())
            // Opens the filter screen with the current filter.
            TransactionScreenState.Loading -> openFilterScreen()
            is TransactionScreenState.Details -> openTransactionDetail(action.transaction)
            is TransactionScreenState.AccountDetails -> onBalanceChanged(action.detailedAccount)
        }
    }

}

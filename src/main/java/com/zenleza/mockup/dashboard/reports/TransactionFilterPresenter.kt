/*
 * Drives a filtered transaction list: the date range, payment filter and destination categories
 * live in the shared FilterViewModel, are turned into a TransactionFilter, and are loaded page by
 * page through transactionInteractor. onCreate fills in default dates before onViewCreated uses
 * them. onViewCreated redraws labels and chips from that state, subscribes to the filter,
 * destination and date results published through dataRepository, and either reloads or redraws the
 * list already cached in state.selectedTransactions. Every filter or date change ends in
 * reloadTransactions, which first disposes any running request. showPage appends later pages
 * behind the isLoading guard, and onPause disposes both subscriptions.
 */
package com.zenleza.mockup.dashboard.reports

import android.os.Bundle
import android.view.View
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.domain.model.common.Transaction
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.requireNotNull
import com.zenleza.mockup.e1.navigation.ReportFilterState
import com.zenleza.mockup.e1.navigation.TransferDirection
import com.zenleza.mockup.dashboard.transactions.BaseTransactionPresenter
import com.zenleza.mockup.dashboard.transactions.PaymentSource
import com.zenleza.mockup.dashboard.transactions.Placeholder
import com.zenleza.mockup.dashboard.transactions.TransactionFilter
import com.zenleza.mockup.dashboard.transactions.TransactionSectionList
import com.zenleza.mockup.destinations.Destination
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.format.unixTime
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.rating.RatingManager
import com.zenleza.mockup.resources7.StringResources
import com.zenleza.mockup.transactionfiltercalendar.DateRangeFormatter
import com.shuhart.materialcalendarview.CalendarDay
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * Presenter which loads transactions by filter.
 */
class TransactionFilterPresenter(
    private val state: ReportFilterFragment.FilterViewModel
) : BaseTransactionPresenter(), TransactionView {

    /**
     * True while a reload or page fetch runs; showPage returns at once while it is set, so only
     * one page fetch runs at a time. loadNotifications never sets it.
     */
    private var isLoading = false
    /**
     * Holds the first-page request started by reloadTransactions or loadNotifications, while
     * filterSubscription holds the paging request from showPage; cancelRequests disposes both.
     */
    private var loadSubscription: io.reactivex.rxjava3.disposables.Disposable? = null
    private var filterSubscription: io.reactivex.rxjava3.disposables.Disposable? = null

    /**
     * Lower bound of 1 January 2012 00:00:00, since Calendar months start at 0; milliseconds keep
     * their creation value. It is the default start and also the marker for "no custom start" in
     * clearList, buildEmptyMessage and updateDateLabel.
     */
    private val defaultStartDate = Calendar.getInstance().apply { set(2012, 0, 1, 0, 0, 0) }
    /**
     * Seven days after this presenter was built, keeping the time of day, so the default range
     * reaches a week ahead; it is fixed once per instance.
     */
    private val defaultEndDate = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 7) }

    /**
     * These three lateinit fields must be assigned before any method that reads them runs, or
     * Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var view: TransactionDetailsView

    lateinit var navigator: TransactionFilterView

    lateinit var dataRepository: ServiceLocator

    /**
     * Disposing here stops RxJava from delivering the pending results after the screen pauses.
     */
    override fun onPause() {
        super.onPause()
        cancelRequests()
    }

    /**
     * Reloads from offset 0 without the progress call, but clears the current rows first.
     */
    override fun showEmptyState() {
        reloadTransactions(false, true)
    }

    /**
     * Opens the navigator with the chosen destinations unless ten or more are already chosen: with
     * 9 it navigates, with 10 it only shows the limit message.
     */
    override fun onReloaded() {
        val selected = state.selectedOperationTypes.orEmpty()
        if (selected.size >= 10) {
            view.showPendingMessage(ResourceUtils.getString(StringResources.toast_transactions_filter_max_10))
            return
        }
        navigator.showTransactions(selected)
    }

    /**
     * Removes one criterion by code: 1 to 4 clear card, wallet, currency or direction on the
     * current filter, and 5 drops the destination whose destinationId matches the payload. Other
     * codes do nothing, and no reload starts here.
     */
    override fun showTransaction(data: TransactionResult) {
        when (data.code) {
            1 -> state.operationTypeFragment?.card = null
            2 -> state.operationTypeFragment?.wallet = null
            3 -> state.operationTypeFragment?.currency = null
            4 -> state.operationTypeFragment?.direction = null
            5 -> {
                val model = data.payload as? Destination
                if (model != null) {
                    // get index
                    val index = state.selectedOperationTypes?.indexOfFirst { it.destinationId == model.destinationId } ?: -1
                    if (index != -1) {
                        // remove
                        val mutable = state.selectedOperationTypes?.toMutableList()
                        mutable?.removeAt(index)
                        state.selectedOperationTypes = mutable
                    }
                }
            }
        }
    }

    override fun addTransaction(transaction: Transaction) {
        super.addTransaction(transaction)
        navigator.showStatus(transaction)
    }

    /**
     * Hands the range to the navigator with null for any bound still equal to its default, so only
     * custom bounds are passed.
     */
    override fun clearList() {
        val startDate = if (state.startDate == defaultStartDate) null else state.startDate
        val endDate = if (state.endDate == defaultEndDate) null else state.endDate
        navigator.setDateRange(startDate, endDate)
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        // requireNotNull depends on onCreate having filled both dates earlier.
        updateDateLabel(listOf(state.startDate.requireNotNull(), state.endDate.requireNotNull()))
        view.showFilterResult(state.operationTypeFragment)
        state.selectedOperationTypes?.forEach {
            view.showDetails(it)
        }

        // Each channel is tied to the lifecycle, and each of the three handlers ends in a full
        // reload.
        bindToLifecycle(
            dataRepository.observe<ReportFilterState>(ServiceLocator.paymentDataKey)
                .subscribe { applyFilter(it) }
        )

        bindToLifecycle(
            dataRepository.observe<Destination>(ServiceLocator.DataKey.destinationTypeKey())
                .subscribe { addDestination(it) }
        )

        bindToLifecycle(
            dataRepository.observe<List<CalendarDay>>(ServiceLocator.DataKey.datesKey())
                .subscribe { applySelectedDates(it) }
        )

        // With no cached list a load starts. When dateFilterEnabled is set, the reload keeps the
        // current rows, hides the content and clears the flag, so this happens only once.
        if (state.selectedTransactions == null) {
            reloadTransactions(true, !state.dateFilterEnabled)
            if (state.dateFilterEnabled) {
                view.hideContent()
                state.dateFilterEnabled = false
            }
        } else {
            // A list cached from an earlier load is redrawn without a request, and the stored
            // multiSelect decides whether the footer appears.
            val list = state.selectedTransactions.requireNotNull()
            if (list.isEmpty()) {
                transactionView.showError(buildEmptyMessage())
                transactionView.showSections(sectionBuilder.createLoadingState())
            } else {
                transactionView.showSections(sectionBuilder.createStateWithFooter(list, state.multiSelect))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (state.startDate == null) {
            state.startDate = defaultStartDate
        }
        if (state.endDate == null) {
            state.endDate = defaultEndDate
        }
    }

    /**
     * Cancels both requests, marks loading, optionally clears the rows, and fetches offset 0. On
     * success the list is cached and either the empty message or the rows with a footer are shown.
     */
    override fun reloadTransactions(showProgress: Boolean, clear: Boolean) {
        cancelRequests()

        transactionView.stopRefreshing()
        isLoading = true

        loadSubscription?.apply {
            if (!isDisposed) {
                dispose()
            }
        }

        if (clear) {
            transactionView.hideTransactionProgress(true)
            transactionView.clearTransactions()
        }

        val request = buildRequest(0)
        // Cleared before the request so that a view recreated mid-load sees null in onViewCreated
        // and reloads instead of showing old rows.
        state.selectedTransactions = null
        loadSubscription = transactionInteractor.loadTransactions(buildRequest(0)).subscribeMaybe(
            {
                state.selectedTransactions = it
                if (clear) {
                    transactionView.hideTransactionProgress(false)
                }

                if (it.isEmpty()) {
                    transactionView.showError(buildEmptyMessage())
                    transactionView.showSections(sectionBuilder.createLoadingState())
                    state.multiSelect = false
                } else {
                    // A full page means more may follow: with a pageSize of 20, 20 items set
                    // multiSelect and show the footer, while 13 items clear it.
                    val isMult = request.pageSize == it.size
                    val sectionList = sectionBuilder.createStateWithFooter(it, isMult)
                    state.multiSelect = isMult
                    transactionView.showSections(sectionList)
                }

                if (showProgress) {
                    transactionView.showTransactionProgress()
                }

                isLoading = false
                view.hideProgress()
            }, {
                // On failure the shown rows stay, a loading marker is appended and the error text
                // goes to a snackbar.
                state.selectedTransactions = null
                state.multiSelect = false

                if (clear) {
                    transactionView.hideTransactionProgress(false)
                }

                isLoading = false
                transactionView.stopRefreshing()

                val transactionSection = transactionView.transactions
                val sections = transactionView.filters
                sectionBuilder.appendLoadingMarker(sections)
                transactionView.showSections(TransactionSectionList(transactionSection, sections))
                view.showTopSnackbar(it.message)
                view.hideProgress()
            }
        )
    }

    /**
     * Wallet wins over card: if both are set, the source is WALLET and the id is wallet.ePid.
     * Direction IN maps to "0", OUT to "1", and anything else to null. Non-numeric destination ids
     * are dropped, so "4", "x", "7" give [4, 7], and a null list gives null tags.
     */
    private fun buildRequest(offset: Int): TransactionFilter {
        // With no filter chosen, a fresh ReportFilterState stands in.
        val filter = state.operationTypeFragment ?: ReportFilterState()
        val wallet = filter.wallet
        val card = filter.card

        val source = when {
            wallet != null -> PaymentSource.WALLET
            card != null -> PaymentSource.CARD
            else -> null
        }

        val id = if (wallet != null) wallet.ePid else card?.id
        val direction = when (filter.direction) {
            TransferDirection.IN -> "0"
            TransferDirection.OUT -> "1"
            else -> null
        }
        val categories = state.selectedOperationTypes?.mapNotNull {
            it.destinationId?.toIntOrNull()
        }?.toIntArray()

        // Both dates are converted with unixTime and must be present, which onCreate guarantees.
        return TransactionFilter(
            startTime = state.startDate?.time?.unixTime()
                .requireNotNull(),
            endTime = state.endDate?.time?.unixTime()
                .requireNotNull(),
            offset = offset,
            status = source,
            currencyCode = id,
            counterparty = direction,
            category = filter.currency,
            tags = categories
        )
    }

    /**
     * Clears isLoading too, so a later showPage is not blocked by a fetch that was disposed.
     */
    override fun cancelRequests() {
        isLoading = false
        loadSubscription?.apply {
            if (!isDisposed) {
                dispose()
            }
        }
        filterSubscription?.apply {
            if (!isDisposed) {
                dispose()
            }
        }
    }

    /**
     * Refreshes the first page without touching isLoading or multiSelect. Unlike
     * reloadTransactions, an empty result shows the loading sections without an error message, and
     * errors are also logged.
     */
    override fun loadNotifications() {
        cancelRequests()

        loadSubscription?.apply {
            if (!isDisposed) {
                dispose()
            }
        }

        transactionView.hideTransactionProgress(true)

        val request = buildRequest(0)
        state.selectedTransactions = null
        loadSubscription = transactionInteractor.loadTransactions(request).subscribeMaybe(
            {
                state.selectedTransactions = it
                // Posts a Placeholder event only while transactionView.isLoading is true and no
                // item has unRead == true; for example, three items with unRead false or null
                // trigger it.
                if (transactionView.isLoading && !it.any { item -> item.unRead == true }) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(Placeholder())
                }

                transactionView.hideTransactionProgress(false)
                transactionView.stopRefreshing()
                if (it.isEmpty()) {
                    transactionView.showSections(sectionBuilder.createLoadingState())
                } else {
                    val isMult = request.pageSize == it.size
                    val sectionList = sectionBuilder.createStateWithFooter(it, isMult)
                    transactionView.showSections(sectionList)
                }
            },
            {
                transactionView.hideTransactionProgress(false)
                transactionView.stopRefreshing()

                val transactionSection = transactionView.transactions
                val sections = transactionView.filters
                sectionBuilder.appendLoadingMarker(sections)
                transactionView.showSections(TransactionSectionList(transactionSection, sections))

                view.showTopSnackbar(it.message)
                LogDispatcher.instance.logMessage(it)
            }
        )
    }

    /**
     * Fetches the page at offset on the io scheduler, records the result with RatingManager there,
     * and handles it on the main thread.
     */
    override fun showPage(offset: Int) {
        if (isLoading) {
            return
        }

        isLoading = true
        val request = buildRequest(offset)
        val template = transactionInteractor
            .loadTransactions(request)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .doOnSuccess { RatingManager.recordTransactions(it) }
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
        filterSubscription = template.subscribeMaybe(
            {
                // This is reset before the recursive showPage(0) below, otherwise that call would
                // return at once.
                isLoading = false
                // When hasNewTransactions reports a change, the rows and cached state are wiped
                // and loading restarts from offset 0 through showPage.
                if (sectionBuilder.hasNewTransactions(transactionView.transactions, it)) {
                    transactionView.showSections(TransactionSectionList(ArrayList(), ArrayList()))
                    transactionView.clearTransactions()
                    state.selectedTransactions = null
                    state.multiSelect = true
                    showPage(0)
                } else {
                    transactionView.hideTransactionProgress(false)
                    if (it.isNotEmpty()) {
                        // Appends the page to the cached list so that a recreated view can redraw
                        // every loaded row.
                        val addList = (state.selectedTransactions?.toMutableList() ?: mutableListOf()).apply { addAll(it) }
                        state.selectedTransactions = addList
                        val isMult = request.pageSize == it.size
                        // Sections are built from the rows already shown plus the new page.
                        val sectionList = sectionBuilder.createStateWithFooter(
                            transactionView.transactions + it,
                            isMult
                        )

                        state.multiSelect = isMult
                        transactionView.showSections(sectionList)
                    } else {
                        // An empty page ends paging: multiSelect is cleared and the trailing
                        // marker is removed.
                        state.multiSelect = false
                        val transactionSection = transactionView.transactions
                        val sections = transactionView.filters
                        sectionBuilder.removeTrailingMarker(sections)
                        transactionView.showSections(TransactionSectionList(transactionSection, sections))
                    }
                }
            },
            {
                // isLoading is reset so that paging can be retried after the failure, and the
                // loading marker is appended again.
                transactionView.hideTransactionProgress(false)
                isLoading = false
                val transactionSection = transactionView.transactions
                val sections = transactionView.filters
                sectionBuilder.appendLoadingMarker(sections)
                transactionView.showSections(TransactionSectionList(transactionSection, sections))
                LogDispatcher.instance.logMessage(it)
            }
        )
    }

    override fun showNoTransactions() {
        navigator.showFilter(state.operationTypeFragment)
    }

    /**
     * Only the start date is checked: the default start picks the generic empty text, and any
     * other start picks the custom-period text.
     */
    private fun buildEmptyMessage(): String {
        return if (state.startDate == defaultStartDate) {
            ResourceUtils.getString(StringResources.content_list_transactions_empty)
        } else {
            ResourceUtils.getString(StringResources.content_list_transactions_custom_period_empty)
        }
    }

    /**
     * Compares only year, month and day, ignoring time, and returns false when right is null.
     */
    private fun isSameDay(left: Calendar, right: Calendar?): Boolean {
        return right != null &&
            left.get(Calendar.YEAR) == right.get(Calendar.YEAR) &&
            left.get(Calendar.MONTH) == right.get(Calendar.MONTH) &&
            left.get(Calendar.DAY_OF_MONTH) == right.get(Calendar.DAY_OF_MONTH)
    }

    /**
     * Zero dates show the lifetime label and one date shows that day. Two dates show the lifetime
     * label when they fall on the default days, otherwise the formatted range. Other sizes show
     * nothing.
     */
    private fun updateDateLabel(list: List<Calendar>) {
        when (list.size) {
            0 -> {
                view.showMessage(ResourceUtils.getString(StringResources.content_transaction_filter_calendar_lifetime))
            }
            1 -> {
                val day = CalendarDay.from(list.first())
                day.requireNotNull().apply {
                    view.showMessage(DateRangeFormatter.format(this))
                }
            }
            2 -> {
                val left = list.first()
                val right = list.last()
                // Compared by day because defaultEndDate carries the time of day at creation,
                // which a picked date would not match exactly.
                if (isSameDay(left, defaultStartDate) && isSameDay(right, defaultEndDate)) {
                    view.showMessage(ResourceUtils.getString(StringResources.content_transaction_filter_calendar_lifetime))
                } else {
                    val leftDay = CalendarDay.from(left).requireNotNull()
                    val rightDay = CalendarDay.from(right).requireNotNull()
                    view.showMessage(DateRangeFormatter.format(leftDay, rightDay))
                }
            }
        }
    }

    /**
     * Zero days restore the defaults. One day runs until 23:59 that day, and two days run from the
     * first day to 23:59 on the last. Three or more days throw.
     */
    private fun applySelectedDates(list: List<CalendarDay>) {
        when (list.size) {
            0 -> {
                state.startDate = defaultStartDate
                state.endDate = defaultEndDate

                val dates = listOf(defaultStartDate, defaultEndDate)
                updateDateLabel(dates)
                reloadTransactions(true, true)
            }
            1 -> {
                val cal = list.first().calendar
                // Example: a pick of 5 March gives an end of 5 March 23:59:00.
                val extendedEnd = GregorianCalendar(cal[Calendar.YEAR], cal[Calendar.MONTH], cal[Calendar.DATE], 23, 59)

                state.startDate = cal
                state.endDate = extendedEnd

                val dates = listOf(cal, extendedEnd)
                updateDateLabel(dates)
                reloadTransactions(true, true)
            }
            2 -> {
                val start = list.first().calendar
                val end = list.last().calendar
                // The picked end calendar is changed in place, and its seconds and milliseconds
                // are left as they were.
                end.set(Calendar.HOUR_OF_DAY, 23)
                end.set(Calendar.MINUTE, 59)

                state.startDate = start
                state.endDate = end

                val dates = listOf(start, end)
                updateDateLabel(dates)
                reloadTransactions(true, true)
            }
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Appends the destination even if it is already present, then calls showDetails for every
     * selected item, not only the new one.
     */
    private fun addDestination(model: Destination) {
        val total = state.selectedOperationTypes ?: mutableListOf()
        val addList = total.toMutableList().apply { add(model) }

        state.selectedOperationTypes = addList.toList()
        state.selectedOperationTypes?.forEach { view.showDetails(it) }

        reloadTransactions(true, true)
    }

    /**
     * Replaces the whole filter state rather than merging into it, then reloads.
     */
    private fun applyFilter(filter: ReportFilterState) {
        state.operationTypeFragment = filter

        view.showFilterResult(state.operationTypeFragment)
        reloadTransactions(true, true)
    }
}

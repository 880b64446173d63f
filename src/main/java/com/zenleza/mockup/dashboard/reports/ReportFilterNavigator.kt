/*
 * Turns presenter navigation requests into screen changes. Each show method asks the ScreenFactory
 * for a screen of one ScreenType with a Bundle and passes it to the router of the hosting parent
 * fragment. Filter state and exclusion lists travel as JSON under the "data" key, while a
 * date-range request opens a calendar dialog instead of navigating.
 */
package com.zenleza.mockup.dashboard.reports

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.zenleza.mockup.core.domain.model.common.Transaction
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.destinations.Destination
import com.zenleza.mockup.e1.navigation.ReportFilterState
import com.zenleza.mockup.e1.transaction.TransactionArgs
import com.zenleza.mockup.mvp.navigation.RouterHolder
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.transactionfiltercalendar.CalendarDialogLauncher
import java.util.Calendar

class ReportFilterNavigator(private val fragment: Fragment, private val screenFactory: ScreenFactory) : TransactionFilterView {
    // Router of the parent fragment hosting this screen
    private val routerLazy = lazy { (fragment.parentFragment as RouterHolder).navigator }
    private val router get() = routerLazy.value

    override fun showFilter(filterState: ReportFilterState?) {
        val command = screenFactory.getScreen(ScreenType.REPORT_FILTER, bundleOf("data" to GsonUtils.toJson(filterState)))
        router.navigateTo(command)
    }

    override fun showTransactions(excludeList: List<Destination>) {
        // An empty list sends no Bundle at all, so the target screen sees no "data" entry rather
        // than an empty array.
        val args = if (excludeList.isNotEmpty()) bundleOf("data" to GsonUtils.toJson(excludeList)) else null
        val command = screenFactory.getScreen(ScreenType.REPORT_FILTER_OPERATION_TYPE, args)
        router.navigateTo(command)
    }

    override fun showStatus(transaction: Transaction) {
        val command = screenFactory.getScreen(ScreenType.TRANSACTION_DETAIL, TransactionArgs.toBundle(transaction))
        router.navigateTo(command)
    }

    override fun setDateRange(startDate: Calendar?, endDate: Calendar?) {
        // A new launcher is made per call and is bound to this fragment, not to the router.
        CalendarDialogLauncher(fragment).show(startDate, endDate)
    }
}

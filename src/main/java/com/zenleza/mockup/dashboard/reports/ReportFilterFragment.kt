/*
 * Builds the report filter screen by wiring a TransactionFilterPresenter to a
 * TransactionReportsFragment view, a TransactionsRepository, a ReportFilterNavigator and a
 * ServiceLocator resolved through DependencyLocator. The presenter keeps its selections in a
 * FilterViewModel taken from this fragment's viewModelStore, so they outlive view recreation while
 * that store lives. One presenter instance is registered on the view in two roles and on this
 * fragment as presenter and navigation presenter.
 */
package com.zenleza.mockup.dashboard.reports

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.base.BaseFragment2
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.domain.model.common.Transaction
import com.zenleza.mockup.dashboard.transactions.TransactionsRepository
import com.zenleza.mockup.destinations.Destination
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.e1.navigation.ReportFilterState
import com.zenleza.mockup.navigation4.ScreenFactory
import java.util.Calendar

class ReportFilterFragment : BaseFragment2() {

    /**
     * Lazy so the store is read only on first access; NewInstanceFactory needs FilterViewModel to
     * keep a no-argument constructor.
     */
    private val viewModelLazy = lazy {
        val fact = ViewModelProvider.NewInstanceFactory()
        ViewModelProvider(viewModelStore, fact).get(FilterViewModel::class.java)
    }

    private val viewModel get() = viewModelLazy.value

    /**
     * Each call builds new collaborators, so filter values carry over only through the shared
     * viewModel.
     */
    override fun initComponents() {
        val presenter = TransactionFilterPresenter(viewModel)
        val view = TransactionReportsFragment()
        val transactionsRepository = TransactionsRepository()

        presenter.apply {
            transactionView = view
            this.view = view
            transactionInteractor = transactionsRepository
            // The navigator gets this fragment so it can reach the parent's router and open the
            // calendar dialog.
            navigator = ReportFilterNavigator(this@ReportFilterFragment, DependencyLocator.resolve(ScreenFactory::class.java, null, null))
            dataRepository = DependencyLocator.resolve(ServiceLocator::class.java, null, null)
        }

        view.transactionPresenter = presenter
        view.reportPresenter = presenter
        this.viewable = view
        this.presenter = presenter
        this.navigationPresenter = presenter
    }

    /**
     * A null field means nothing chosen yet; date filtering starts enabled and single selection is
     * the default.
     */
    class FilterViewModel : ViewModel() {
        var startDate: Calendar? = null
        var endDate: Calendar? = null
        var selectedOperationTypes: List<Destination>? = null
        var selectedTransactions: List<Transaction>? = null
        var operationTypeFragment: ReportFilterState? = null
        var multiSelect: Boolean = false
        var dateFilterEnabled: Boolean = true
    }

}

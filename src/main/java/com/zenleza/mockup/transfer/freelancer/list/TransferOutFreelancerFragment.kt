/*
 * Shows the user's linked payout accounts as a list and lets them refresh it, add, edit or remove
 * accounts, and open related sheets. User actions are sent one way: each gesture becomes an
 * AccountListState value passed to the view model's dispatch. Results come back the other way as
 * ListState updates through onStateChanged, and as messages through onMessage, onSuccess and
 * onFailure. Each update changes the progress bar, swaps the list for the empty placeholder, or
 * opens a bottom sheet or dialog. These callbacks use the lateinit views, so the view model is
 * attached only at the end of onViewCreated, after every view is bound.
 */
package com.zenleza.mockup.transfer.freelancer.list

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.contracts.FragmentFactory2
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.di.view.EpaymentsShimmerLayout
import com.zenleza.mockup.mvp.arch.MvpContract
import com.zenleza.mockup.navigation4.NavigationCommand
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.resources.R
import com.zenleza.mockup.drawable.TransferListDividerDecoration
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.transfer.common.template.TemplateRepository2
import com.zenleza.mockup.transfer.freelancer.bank.b.c.ProofOfAccountStatusBottomSheet
import com.zenleza.mockup.transfer.freelancer.list.adapter.AccountItem
import com.zenleza.mockup.transfer.freelancer.list.adapter.TransferOutFreelanceAdapter
import com.zenleza.mockup.transfer.freelancer.list.bindaccount.BindAccountBottomSheetLauncher
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.widget.ContainedButton
import com.zenleza.mockup.widget.SmoothProgressBar
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.gson.reflect.TypeToken

class TransferOutFreelancerFragment : RoutedFragment(), MvpContract.StateChangeListener<ListState> {

    /**
     * Resolved once when the fragment is constructed, then shared with the view model and with
     * showFragment.
     */
    private val navigator: FragmentFactory2 =
        DependencyLocator.resolve(FragmentFactory2::class.java, null, null)

    /**
     * The factory runs only when viewModelStore has no instance yet; otherwise ViewModelProvider
     * returns the stored one. The lazy delegate keeps the routers from being read until the view
     * model is first used.
     */
    private val viewModel: TransferOutFreelancerViewModel by lazy {
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(clazz: Class<T>): T {
                // The cast is unchecked because this factory always builds
                // TransferOutFreelancerViewModel, whatever class is requested.
                @Suppress("UNCHECKED_CAST")
                return TransferOutFreelancerViewModel(
                    parentRouter,
                    activityRouter,
                    DependencyLocator.resolve(ScreenFactory::class.java, null, null),
                    TemplateListRepository(TemplateRepository2()),
                    DependencyLocator.resolve(ServiceLocator::class.java, null, null),
                    TemplateRepository2(),
                    navigator
                ) as T
            }
        }
        ViewModelProvider(viewModelStore, factory).get(TransferOutFreelancerViewModel::class.java)
    }

    override fun getLayoutId(): Int = R.layout.transferfreelancer_fragment_freelance

    private val sessionProvider: ServiceLocator =
        DependencyLocator.resolve(ServiceLocator::class.java, null, null)

    /**
     * Created once per fragment instance; its click callbacks are attached in onViewCreated.
     */
    private val adapter = TransferOutFreelanceAdapter()

    private lateinit var smoothProgress: SmoothProgressBar
    private lateinit var emptyPlaceholder: View
    private lateinit var mainContent: View
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var bindAccountBtn: ContainedButton
    private lateinit var shimmerLayout: EpaymentsShimmerLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Looks up a forward navigation command stored under firstKey; the safe call yields null
        // if there is no such command or it has no action.
        val navigationAction = sessionProvider.resolveOrNull<NavigationCommand.Forward>(
            ServiceLocator.KeyConstants.firstKey
        )?.action
        val action = Preconditions.requireNotNull(navigationAction)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar_layout)
            .title = getString(R.string.navdrawer_menu_transfers)

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        // A back arrow is shown only when the parent's child back stack has entries; with no
        // parent, the count is treated as 0. For example, a count of 1 shows the arrow, and
        // tapping it exits through parentRouter.
        if ((parentFragment?.childFragmentManager?.backStackEntryCount ?: 0) > 0) {
            toolbar.setNavigationIcon(R.drawable.ic_back_black)
            toolbar.setNavigationOnClickListener { parentRouter.exit() }
        }

        setImmersive(true)
        view.findViewById<View>(R.id.app_bar).applyTopInsetAsPadding()

        smoothProgress = view.findViewById(R.id.smooth_progress)
        emptyPlaceholder = view.findViewById(R.id.empty_placeholder)
        mainContent = view.findViewById(R.id.main_content)

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout)
        // Pull-to-refresh only dispatches; the spinner stays until a ListState.Idle update turns
        // it off.
        swipeRefreshLayout.setOnRefreshListener {
            viewModel.dispatch(AccountListState.EmptyState)
        }
        view.findViewById<RecyclerView>(R.id.transfers).apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(TransferListDividerDecoration())
            // The qualified this is needed because inside apply a bare adapter would mean
            // RecyclerView.adapter.
            adapter = this@TransferOutFreelancerFragment.adapter
        }
        // Tapping the Separator row acts like the bind button; any other row is sent as the
        // selected linked account.
        adapter.onItemClick = {
            if (it == AccountItem.Separator) {
                viewModel.dispatch(AccountListState.AddAccountState)
            } else {
                viewModel.dispatch(AccountListState.LinkedAccountSelected(it))
            }
        }

        // Removal is not dispatched directly; it waits for confirmation in
        // showRemoveAccountDialog.
        adapter.onDeleteClick = {
            showRemoveAccountDialog(it)
        }

        adapter.onEditClick = {
            viewModel.dispatch(AccountListState.LinkedAccountPending(it))
        }

        bindAccountBtn = view.findViewById(R.id.bind_account)
        bindAccountBtn.setOnClickListener { viewModel.dispatch(AccountListState.AddAccountState) }

        shimmerLayout = view.findViewById<View>(R.id.shimmer_layout) as EpaymentsShimmerLayout

        // Must stay last: state callbacks can arrive once this is registered, and they touch the
        // views bound above.
        viewModel.render(viewLifecycleOwner, this, this)
    }

    override fun onMessage(message: String?) {
        // The main content is hidden right after the dialog is requested. The dialog's callback
        // empties the adapter, shows the content again and dispatches LoadingState so the list is
        // rebuilt from scratch.
        shimmerLayout.showDialog(message) {
            adapter.items.clear()
            adapter.notifyDataSetChanged()
            shimmerLayout.onDismiss()
            mainContent.visibility = View.VISIBLE
            viewModel.dispatch(AccountListState.LoadingState)
        }
        mainContent.visibility = View.GONE
    }

    override fun onSuccess() {
        shimmerLayout.onDismiss()
    }

    override fun onFailure() {
        shimmerLayout.onBackPressed()
    }

    private fun showTransfers(transfers: List<AccountItem>) {
        adapter.items = transfers.toMutableList()
        adapter.notifyDataSetChanged()

        swipeRefreshLayout.visibility = View.VISIBLE
        emptyPlaceholder.visibility = View.GONE
    }

    private fun showEmptyPlaceholder() {
        swipeRefreshLayout.visibility = View.GONE
        emptyPlaceholder.visibility = View.VISIBLE
    }

    /**
     * The trailing let turns the when into an expression, so the compiler requires a branch for
     * every ListState subtype.
     */
    override fun onStateChanged(update: ListState, animated: Boolean) {
        when (update) {
            is ListState.Flagged -> updateProgress(update, animated)
            is ListState.Accounts -> when {
                // An empty list shows only the placeholder; the adapter keeps its previous items,
                // which are merely hidden.
                update.adaptedAccounts.isEmpty() -> showEmptyPlaceholder()
                else -> showTransfers(update.adaptedAccounts)
            }
            is ListState.ScopedState -> {
                ProofOfAccountStatusBottomSheet.show(childFragmentManager, update.scope.id.toBundle())
            }
            is ListState.Position -> showFragment(update.position)
            is ListState.Availability -> {
                // The availability list goes into a fresh scope, keyed by the TypeToken's string
                // form. A null list leaves the scope empty, but the sheet still opens with that
                // scope's id.
                val scope = createScope {
                    update.availabilityInfo?.let {
                        // The list is stored under the string form of its generic type.
                        setValue(ItemListTypeToken().toString(), it)
                    }
                }
                BindAccountBottomSheetLauncher(this)
                    .show(scope.id.toBundle())
            }
            is ListState.Idle -> swipeRefreshLayout.isRefreshing = false
        }.let { }
    }

    /**
     * The anonymous subclass keeps the full generic type List<BindAccountData> at runtime, which a
     * plain class literal loses to erasure.
     */
    private class ItemListTypeToken : TypeToken<List<BindAccountData>>()

    /**
     * The bar changes only when the refreshing flag disagrees with its current state. For example,
     * refreshing=true while it is already running does nothing. An animated stop lets the bar
     * finish; otherwise it stops at once.
     */
    private fun updateProgress(state: ListState.Flagged, animate: Boolean) {
        when {
            state.refreshing && !smoothProgress.isRunning() -> smoothProgress.start()
            !state.refreshing && smoothProgress.isRunning() -> when {
                animate -> smoothProgress.finish(null)
                else -> smoothProgress.stop()
            }
        }
    }

    private fun showRemoveAccountDialog(accountItem: AccountItem) {
        com.afollestad.materialdialogs.MaterialDialog(requireContext())
            .title(R.string.dialog_title_remove_linked_account)
            .message(R.string.dialog_body_remove_linked_account)
            .positiveButton(R.string.btn_dialog_common_ok) {
                viewModel.dispatch(AccountListState.LinkedAccountUnlinked(accountItem))
            }
            .negativeButton(R.string.btn_dialog_common_cancel) {
                // Cancelling closes the row's open swipe so the delete action is hidden again.
                adapter.closeSwipe(accountItem)
            }
            .show()
    }

    private fun showFragment(position: Int) {
        val dialog = navigator.createDialogFragment(position)
        // The dialog's class name is used as the fragment tag.
        dialog.show(childFragmentManager, dialog::class.java.name)
    }
}

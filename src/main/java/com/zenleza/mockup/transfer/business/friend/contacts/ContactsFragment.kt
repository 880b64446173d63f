/*
 * Shows the friend contacts list and turns toolbar search, list selections and permission results
 * into ContactsAction calls on a lazily built ContactsViewModel. onViewCreated sets up the toolbar
 * and subscribes to view states. onViewStateRestored then creates the adapter manager that several
 * states write to. onStateChanged maps each ContactsViewState to a UI change: list, pickers,
 * shimmer dialog, fast scroller visibility or a fixed fallback list.
 */
package com.zenleza.mockup.transfer.business.friend.contacts

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.base.showMessage
import com.zenleza.mockup.cache.ContactsDao
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.inflateToolbarMenu
import com.zenleza.mockup.dialog2.CustomBottomSheetDialog
import com.zenleza.mockup.dialog2.PickerItem
import com.zenleza.mockup.dialog2.WalletItem
import com.zenleza.mockup.listeners.PermissionRequester
import com.zenleza.mockup.model.Contact
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.scope.getScopeNotNull
import com.zenleza.mockup.transfer.business.R
import com.zenleza.mockup.transfer.business.friend.contacts.adapter.ContactsAdapterManager
import com.zenleza.mockup.transfer.business.friend.contacts.adapter.ContactsAdapterView
import com.zenleza.mockup.transfer.business.friend.contacts.adapter.ContactsListBuilder
import com.zenleza.mockup.transfer.business.friend.contacts.adapter.ContactsListItem
import com.zenleza.mockup.transfer.business.friend.contacts.sync.AffiliatePresenter as FriendContactsSync
import com.zenleza.mockup.widget.ShimmerLinearLayout
import com.zenleza.mockup.widget.fastscroller.RecyclerViewSectionedFastScroller

/**
 * Friend contacts page
 */
internal class ContactsFragment : RoutedFragment(), ContactsAdapterView, StateChangeListener<ContactsViewState> {
    private lateinit var toolbar: Toolbar
    private lateinit var recyclerView: RecyclerView
    private lateinit var fastScroller: RecyclerViewSectionedFastScroller
    private lateinit var shimmerLayout: ShimmerLinearLayout
    private lateinit var adapterManager: ContactsAdapterManager
    private lateinit var searchMenu: MenuItem
    /**
     * The lazy block first runs in onViewCreated through render. ViewModelProvider keeps the
     * instance in viewModelStore, so the factory runs only when no ContactsViewModel is stored
     * yet. By then the permissionHelper property below has already been set during construction.
     */
    private val viewModel: ContactsViewModel by lazy {
        ViewModelProvider(
            this.viewModelStore,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(clazz: Class<T>): T {
                    // The factory resolves AuthManager twice and builds two separate
                    // PhoneNumberNormalizer instances, one for the sync presenter and one for the
                    // view model.
                    val cd = ContactsViewModel(
                        FriendContactsSync(
                            DependencyLocator.resolve(AuthManager::class.java, null, null),
                            PhoneNumberNormalizer(ResourceUtils.appContext())
                        ),
                        ContactsDao(),
                        ContactsListBuilder(),
                        DependencyLocator.resolve(AuthManager::class.java, null, null),
                        parentRouter,
                        getScopeNotNull(),
                        PhoneNumberNormalizer(ResourceUtils.appContext()),
                        DependencyLocator.resolve(ScreenFactory::class.java, null, null),
                        permissionHelper
                    )

                    // The factory ignores clazz and always returns a ContactsViewModel cast to T;
                    // the only request made below is for ContactsViewModel.
                    return cd as T
                }
            }
        ).get(ContactsViewModel::class.java)
    }

    override fun getLayoutId(): Int = R.layout.transferbusiness_fragment_contacts

    /**
     * Resolved when the fragment is constructed, so it is ready before the lazy view model factory
     * reads it.
     */
    private val permissionHelper: PermissionRequester = DependencyLocator.resolve(PermissionRequester::class.java, null, null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        immersive = true
        toolbar.applyTopInsetAsPadding()
        toolbar.setTitle(R.string.toolbar_title_payments_friend)

        toolbar.inflateToolbarMenu(R.menu.common_search_black);
        toolbar.setNavigationIcon(R.drawable.ic_back_black);
        toolbar.setCollapseIcon(R.drawable.ic_back_black)
        toolbar.setNavigationOnClickListener {
            parentRouter.exit()
        }
        // The search item stays hidden until showContacts makes it visible, so there is nothing to
        // filter before a list arrives.
        toolbar.menu.findItem(R.id.search).isVisible = false
        // setupSearchMenu needs the search item to have a SearchView as its action view; otherwise
        // the !! there throws.
        setupSearchMenu(toolbar.menu)

        // Returns true only for the search item, so other menu clicks are reported as unhandled.
        toolbar.setOnMenuItemClickListener { item: MenuItem ->
            when (item.itemId) {
                R.id.search -> {
                    activity?.onSearchRequested()

                    return@setOnMenuItemClickListener true
                }
            }
            false
        }
        // The local toolbar shadows the field, so the field is assigned only here; showContacts
        // reads it later.
        this.toolbar = toolbar

        //load the views
        val mainContainer = view.findViewById<View>(R.id.mainContainer)
        recyclerView = view.findViewById(R.id.recyclerView)
        fastScroller = view.findViewById(R.id.fastscroller)
        shimmerLayout = view.findViewById(R.id.shimmer_layout)

        //subscribe to ViewModel updates
        viewModel.render(viewLifecycleOwner, this, this)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The manager is created here, after onViewCreated, and is rebuilt each time view state is
        // restored. Any state that reaches adapterManager before this point would hit an
        // uninitialized lateinit. Selections come back through bindContact.
        adapterManager = ContactsAdapterManager(recyclerView, fastScroller, activity)
        adapterManager.setSelectionListener(this)
    }

    private fun setupSearchMenu(menu: Menu) {
        searchMenu = menu.findItem(R.id.search)
        val searchView = searchMenu.actionView as SearchView?
        searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                viewModel.handleAction(ContactsAction.SearchQuery(query))
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                viewModel.handleAction(ContactsAction.SearchQuery(newText))
                return true
            }
        })
        searchMenu.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(menuItem: MenuItem): Boolean {
                return true
            }

            // Collapsing the search view sends an empty query to drop the current filter.
            override fun onMenuItemActionCollapse(menuItem: MenuItem): Boolean {
                viewModel.handleAction(ContactsAction.SearchQuery(""))
                return true
            }
        })
        super.onPrepareOptionsMenu(menu)
    }

    /**
     * Makes the list and the search item visible and hands the items to the adapter manager.
     */
    private fun showContacts(list: List<ContactsListItem>) {
        recyclerView.visibility = View.VISIBLE
        adapterManager.submitItems(list)
        val itemSearch: MenuItem = toolbar.menu.findItem(R.id.search) // get the reference of item/search view
        itemSearch.isVisible = true
    }

    /**
     * With a filter active, the filtered list stays on screen and only a message is shown.
     * Otherwise the list is hidden and the shimmer layout shows the message with a Retry callback.
     */
    private fun showErrorState(message: String?) {
        if(adapterManager.isFilterActive){
            //keep the filtered list, only show the message
            showMessage(message, 1)
        }else{
            recyclerView.setVisibility(View.GONE)
            shimmerLayout.showDialog(message) { viewModel.handleAction(ContactsAction.Retry) }
        }
    }


    /**
     * This adapter-view callback asks for a permission with request code 20002; the answer arrives
     * in onRequestPermissionsResult.
     */
    override fun showLoading() {
        permissionHelper.requestPermission(activity, 20002)
    }

    /**
     * This adapter-view callback sends Initialize to the view model.
     */
    override fun hideLoading() {
        viewModel.handleAction(ContactsAction.Initialize)
    }

    /**
     * Called when a contact is selected in the list. For example, a contact with two wallets leads
     * to ShowWallets, while one with an empty wallets list leads to ShowNoWalletDialog.
     */
    override fun bindContact(contact: Contact) {
        if(contact.wallets.isNotEmpty())
            viewModel.handleAction(ContactsAction.ShowWallets(contact))
        else
            viewModel.handleAction(ContactsAction.ShowNoWalletDialog(contact))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // On grant, the list is cleared and Retry reloads contacts. On denial, PermissionResult is
        // sent and the fixed fallback list is shown locally.
        permissionHelper.onRequestPermissionsResult(activity, requestCode, permissions, grantResults,
            { //permission granted - read contacts
                adapterManager.submitItems(listOf())
                viewModel.handleAction(ContactsAction.Retry)
            }, { _, _ ->
                //permission denied
                viewModel.handleAction(ContactsAction.PermissionResult)
                hideLoadingAndShowEmpty()
            })
    }

    private fun showNoWalletChooser(options: List<String>, contact: Contact) {
        // PickerItems keep the order of options, so the selected index maps straight back. For
        // example, selecting index 1 sends the second option string.
        val items = options.map { item -> PickerItem(item) }
        val title = getString(R.string.payments_friend_contact_no_wallet_choose_one)
        CustomBottomSheetDialog.show(items, title, childFragmentManager) { selected ->
            viewModel.handleAction(ContactsAction.SelectOption(options[selected], contact))
        }
    }

    private fun showWalletChooser(contact: Contact) {
        // Wallet items keep the order of contact.wallets, so the selected index picks the same
        // wallet from that list.
        val items = contact.wallets.map { item -> WalletItem(item) }
        val title = getString(R.string.payments_friend_contact_wallet_choose_one)
        CustomBottomSheetDialog.show(items, title, childFragmentManager) { selected ->
            viewModel.handleAction(ContactsAction.SelectWallet(contact.wallets[selected], contact))
        }
    }

    /**
     * ErrorState passes its message to adapterManager.filter2, and TitleState passes its title to
     * showErrorState. ContactsResultState opens the option picker, and ContactSelectedState opens
     * the wallet picker for the contact.
     */
    override fun onStateChanged(update: ContactsViewState, animated: Boolean) {
        when (update) {
            is ContactsViewState.ContactsResultState ->
                showNoWalletChooser(update.contacts, update.contact)
            is ContactsViewState.ContactsLoadedState ->
                showContacts(update.data)
            is ContactsViewState.ProgressState ->
                fastScroller.visibility = if(update.visible) View.VISIBLE else View.GONE
            is ContactsViewState.ContactSelectedState ->
                showWalletChooser(update.contact)
            is ContactsViewState.ErrorState ->
                adapterManager.filter2(update.message)
            is ContactsViewState.TitleState ->
                showErrorState(update.title)
            is ContactsViewState.EmptyState ->
                if(update.empty) shimmerLayout.onDismiss()
                else shimmerLayout.onBackPressed()
            // IdleState is an object, so it is matched by equality rather than with an is check.
            ContactsViewState.IdleState ->
                hideLoadingAndShowEmpty()
        }
    }

    /**
     * Hides the fast scroller, calls onBackPressed on the shimmer layout and shows exactly two
     * fixed items. Because this goes through showContacts, the search item also becomes visible.
     */
    private fun hideLoadingAndShowEmpty(){
        fastScroller.visibility = View.GONE
        shimmerLayout.onBackPressed()
        showContacts(listOf(ContactsListItem.FriendNewItem, ContactsListItem.ReadContactsPermissionItem))
    }
}

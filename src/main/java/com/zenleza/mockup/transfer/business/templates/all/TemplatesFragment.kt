/*
 * Shows saved transfer templates in a pull-to-refresh list with a toolbar search, and turns user
 * gestures into TemplateAction values sent to TemplatesViewModel. The view model is built lazily
 * by a local factory from DependencyLocator services, the fragment's scope and its parent router.
 * Rendered state comes back through onStateChanged. Loading states disable search and show the
 * refresh spinner, and content states diff the adapter data and toggle the empty view.
 * SearchStateListener sits between the toolbar search item and the view model, filtering expand
 * events with flags the fragment sets while loading or when the list is empty.
 */
package com.zenleza.mockup.transfer.business.templates.all

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.zenleza.mockup.contracts.Resolver
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.contracts.Bindable
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.inflateToolbarMenu
import com.zenleza.mockup.core.utils.orThrow
import com.zenleza.mockup.template.TemplateListPair
import com.zenleza.mockup.template.TemplateSummary
import com.zenleza.mockup.template.TransferTemplate
import com.zenleza.mockup.format.PhoneValidator
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.scope.getScopeNotNull
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.transfer.business.R
import com.zenleza.mockup.transfer.business.templates.TemplateRepositoryImpl
import com.zenleza.mockup.transfer.business.templates.TransferTemplateRepository
import com.zenleza.mockup.transfer.business.templates.TransferTypeMapper
import com.zenleza.mockup.transfer.common.template.TemplateRepository2
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

internal class TemplatesFragment : RoutedFragment(), StateChangeListener<ScreenState> {

    private val layoutResId: Int = R.layout.transferbusiness_fragment_templates
    /**
     * One adapter instance lives as long as the fragment and is attached to each new RecyclerView
     * in onViewCreated, so its data outlives a recreated view.
     */
    private val adapter: TemplatesAdapter = TemplatesAdapter()

    /**
     * The ViewModelProvider is keyed on this fragment's viewModelStore, so the factory runs only
     * when no TemplatesViewModel is stored yet. getScopeNotNull and parentRouter are read at that
     * moment, which must be after the fragment is attached.
     */
    private val viewModel: TemplatesViewModel by lazy {
        val factory = object : ViewModelProvider.Factory {
            // The factory ignores clazz and always builds a TemplatesViewModel, so the cast holds
            // only for that class.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(clazz: Class<T>): T {
                val scope = this@TemplatesFragment.getScopeNotNull()
                val stateMapper = TemplateSearchPresenter()
                val resolver = DependencyLocator.get(Resolver::class.java, null, null)
                val screenFactory = DependencyLocator.get(ScreenFactory::class.java, null, null)
                val interactor = TemplateRepositoryImpl(
                    TransferTemplateRepository(resolver),
                    TemplateRepository2()
                )
                val typeMapper = TransferTypeMapper()
                val fragmentRouter = this@TemplatesFragment.parentRouter
                val serviceLocator = DependencyLocator.get(ServiceLocator::class.java, null, null)
                return TemplatesViewModel(
                    scope,
                    stateMapper,
                    interactor,
                    typeMapper,
                    serviceLocator,
                    screenFactory,
                    fragmentRouter,
                    DependencyLocator.get(Bindable::class.java, null, null)
                ) as T
            }
        }
        ViewModelProvider(viewModelStore, factory).get(TemplatesViewModel::class.java)
    }

    /**
     * Assigned in onViewCreated. Menu handlers and onStateChanged read them, so they must not run
     * before the view exists.
     */
    private lateinit var emptyView: View
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    private var searchView: SearchView? = null
    private var searchMenuItem: MenuItem? = null

    private val searchStateListener = SearchStateListener()

    /**
     * These callbacks are wired before any view exists. They reach viewModel only when they fire,
     * so the lazy view model is not created here.
     */
    init {
        adapter.headerMenuCallback = { menuItem, item ->
            handleSectionAction(menuItem, item)
        }
        adapter.bankMenuCallback = { menuItem, template ->
            handleTemplateAction(menuItem, template)
        }
        adapter.headerClickCallback = {
            viewModel.onAction(TemplateAction.PaymentSelectAction(it))
        }
        adapter.bankClickCallback = {
            viewModel.onAction(TemplateAction.BankSelectAction(it))
        }
        searchStateListener.setQueryCallback {
            viewModel.onAction(TemplateAction.SearchAction(it))
        }
        // The listener passes true on collapse and false on expand. Inverting it gives
        // ToggleAction(true) when search opens and ToggleAction(false) when it closes.
        searchStateListener.setCollapseCallback {
            viewModel.onAction(TemplateAction.ToggleAction(it.not()))
        }
    }

    override fun getLayoutId(): Int = layoutResId

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout)

        // Pull-to-refresh only sends EmptyAction. The spinner is then driven by LoadingState
        // updates through setLoading.
        swipeRefreshLayout.setOnRefreshListener {
            viewModel.onAction(TemplateAction.EmptyAction)
        }

        emptyView = view.findViewById(R.id.empty_view)

        view.findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(view.context)
            adapter = this@TemplatesFragment.adapter
        }

        // Starts delivering ScreenState to onStateChanged. It must follow the view lookups and
        // adapter setup, because the first update touches emptyView, swipeRefreshLayout and the
        // adapter.
        viewModel.render(viewLifecycleOwner, this, this)
    }

    /**
     * An expanded search consumes the back press by collapsing itself. Returning false leaves the
     * press to the caller.
     */
    override fun handleBackPress(): Boolean {
        if (searchMenuItem?.isActionViewExpanded == true) {
            searchMenuItem?.collapseActionView()
            return true
        }
        return false
    }

    /**
     * Menu actions are dropped while a refresh is running, so nothing is sent against a list being
     * reloaded. Id 1 deletes after confirmation, id 2 renames through the name dialog, id 3
     * shares, and any other id is ignored.
     */
    private fun handleTemplateAction(menuItem: Int, template: TransferTemplate) {
        if (swipeRefreshLayout.isRefreshing) return

        when (menuItem) {
            1 -> confirmDelete {
                viewModel.onAction(TemplateAction.BankDeleteAction(template))
            }
            2 -> showEditNameDialog(template.templateName, {
                viewModel.onAction(TemplateAction.BankRenameAction(template, it))
            })
            3 -> viewModel.onAction(TemplateAction.BankShareAction(template))
        }
    }

    /**
     * Uses the same refresh guard for summary rows. Only ids 1 and 2 are handled, and both wait
     * for a dialog. Rename starts from the summary's name.
     */
    private fun handleSectionAction(menuItem: Int, template: TemplateSummary) {
        if (swipeRefreshLayout.isRefreshing) return

        when (menuItem) {
            1 -> confirmDelete {
                viewModel.onAction(TemplateAction.PaymentShareAction(template))
            }
            2 -> showEditNameDialog(template.name, {
                viewModel.onAction(TemplateAction.PaymentRenameAction(template, it))
            })
        }
    }

    override fun onStateChanged(update: ScreenState, differenceOnly: Boolean) {
        when (update) {
            is ScreenState.LoadingState -> setLoading(update.loading)
            is ScreenState.ContentState -> {
                // The state's visible flag becomes fromSearch in updateList.
                updateList(update.visible, update.result)
            }
        }
    }

    /**
     * Content is counted across both lists, with a null wrapper or a null list counting as 0. For
     * example, 2 summaries and 0 templates give 2, so the empty view is hidden.
     */
    private fun updateList(fromSearch: Boolean, wrapper: TemplateListPair?) {
        val contentItemCount = (wrapper?.summaries?.size ?: 0) + (wrapper?.templates?.size ?: 0)
        emptyView.isVisible = contentItemCount == 0

        // For results that did not come from a search, an open search is closed and expansion is
        // allowed only when content exists. Search results leave the search item alone, so the
        // user's open search is not interrupted.
        if (!fromSearch) {
            if (searchMenuItem?.isActionViewExpanded == true) {
                searchMenuItem?.collapseActionView()
            }
            searchStateListener.setExpandable(contentItemCount > 0)
        }

        // The diff must compare the old data with the new wrapper before adapter.data is replaced.
        // The swap must happen before dispatch, so the notifications match what the adapter now
        // returns.
        val diffResult = DiffUtil.calculateDiff(TemplatesDiffCallback(adapter.data, wrapper))

        adapter.data = wrapper

        diffResult.dispatchUpdatesTo(adapter)
    }

    private fun setupToolbar() {
        // Relies on the view existing, so it is called only from onViewCreated.
        val root = view.orThrow()
        val toolbar = root.findViewById<Toolbar>(R.id.toolbar)

        setImmersive(true)
        // Immersive mode lets content draw under the status bar, and the top inset padding keeps
        // the toolbar contents below it.
        toolbar.applyTopInsetAsPadding()

        // State saving is off for the toolbar and the SearchView, so a recreated view does not
        // restore a stale query or expansion.
        toolbar.isSaveEnabled = false
        toolbar.setTitle(R.string.transferlist_toolbar_all_templates)
        toolbar.setNavigationIcon(R.drawable.ic_back_black)
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        toolbar.inflateToolbarMenu(
            R.menu.common_search_black
        )
        searchMenuItem = toolbar.menu?.findItem(R.id.search)
        searchMenuItem?.setOnActionExpandListener(searchStateListener)
        searchView = searchMenuItem?.actionView as SearchView
        searchView?.apply {
            isSaveEnabled = false
            setIconifiedByDefault(true)
            setOnQueryTextListener(searchStateListener)
        }
    }

    /**
     * While loading, expand events are ignored, and the search item is disabled and collapsed.
     * Clearing the flag again re-enables search.
     */
    private fun setLoading(isLoading: Boolean) {
        searchStateListener.setIgnoreExpand(isLoading)
        swipeRefreshLayout.isRefreshing = isLoading
        searchMenuItem?.isEnabled = !isLoading
        if (isLoading) {
            searchMenuItem?.collapseActionView()
        }
    }

    @SuppressLint("InflateParams")
    private fun showEditNameDialog(name: String?, callback: (String) -> Unit) {
        val context = requireContext()
        val dialogView = LayoutInflater.from(context).inflate(
            R.layout.transfercommon_fragment_templates_edit_name_dialog,
            null
        )
        val editText = dialogView.findViewById<TextInputEditText>(R.id.edit_text)
        val inputLayout = dialogView.findViewById<TextInputLayout>(R.id.input_layout)
        inputLayout.isHintAnimationEnabled = false
        if (name?.isNotBlank() == true) {
            editText.setText(name)
            editText.setSelection(name.length)
        }
        MaterialDialog(requireActivity()).show {
            title(R.string.content_template_edit)
            // The dialog stays open until the entered name passes validation
            noAutoDismiss()
            customView(view = dialogView, scrollable = false)
            // The raw text is checked with PhoneValidator.isValidName. An invalid name shows an
            // error and keeps the dialog open. A valid one dismisses the dialog first and then
            // passes the untrimmed text to the callback.
            positiveButton(R.string.content_common_save) {
                val fixedName = editText.text.toString()
                if (PhoneValidator.isValidName(fixedName).not()) {
                    inputLayout.error = getString(R.string.error_templates_edit_name_invalid_format)
                } else {
                    it.dismiss()
                    callback.invoke(fixedName)
                }
            }
            negativeButton(R.string.btn_dialog_common_cancel) {
                dismiss()
            }
        }
    }

    private fun confirmDelete(callback: () -> Unit) {
        MaterialDialog(requireContext()).show {
            message(R.string.content_templates_dialog_confirm_delete_body)
            // The callback runs only on OK. Cancel just closes the dialog.
            positiveButton(R.string.btn_dialog_common_ok) {
                callback.invoke()
            }
            negativeButton(R.string.btn_dialog_common_cancel)
        }
    }

    /**
     * Adapts the search item's expand and collapse events, and its query submissions, into the
     * fragment's callbacks. Only onQueryTextSubmit forwards text, so search runs on submit and not
     * on each keystroke.
     */
    private class SearchStateListener : MenuItem.OnActionExpandListener,
        SearchView.OnQueryTextListener {

        private var queryCallback: ((String?) -> (Unit))? = null
        private var collapseCallback: ((Boolean) -> Unit)? = null
        /**
         * ignoreExpand is set while loading. expandable is false when the last non-search result
         * had no items.
         */
        private var ignoreExpand = false
        private var expandable = true

        fun setQueryCallback(callback: ((String?) -> (Unit))) {
            queryCallback = callback
        }

        fun setCollapseCallback(callback: ((Boolean) -> (Unit))) {
            collapseCallback = callback
        }

        fun setIgnoreExpand(ignore: Boolean) {
            ignoreExpand = ignore
        }

        fun setExpandable(expandable: Boolean) {
            this.expandable = expandable
        }

        override fun onQueryTextSubmit(query: String?): Boolean {
            queryCallback?.invoke(query)
            return true
        }

        override fun onQueryTextChange(newText: String?): Boolean {
            return true
        }

        /**
         * Expansion is allowed only when not loading, the list has content, and the item is not
         * already expanded. Returning false vetoes the expansion, and the callback fires only when
         * it is allowed. For example, while loading the result is false, search stays closed and
         * the view model hears nothing.
         */
        override fun onMenuItemActionExpand(item: MenuItem?): Boolean {
            val invokeCallback = ignoreExpand.not() && expandable && item?.isActionViewExpanded == false
            if (invokeCallback) {
                collapseCallback?.invoke(false)
            }
            return invokeCallback
        }

        /**
         * Collapse is never vetoed. The callback fires only if the item still reports itself as
         * expanded, so collapsing an already closed item does not send a toggle.
         */
        override fun onMenuItemActionCollapse(item: MenuItem?): Boolean {
            if (item?.isActionViewExpanded == true) {
                collapseCallback?.invoke(true)
            }
            return true
        }
    }
}

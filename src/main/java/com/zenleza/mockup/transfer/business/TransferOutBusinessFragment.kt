/*
 * Runs the business transfer-out screen: a vertical list of transfer methods and a horizontal
 * strip of templates and banks, under a collapsing app bar with pull-to-refresh. Taps and
 * refreshes are sent to the view model as TransferOption actions. The view model sends
 * TransferViewState updates back through onStateChanged, which passes each subtype to its own
 * renderer. The fields for app bar offset, template emptiness and the last flags state are written
 * by renderers and listeners and read by renderState and ChildScrollUpCallback. Views are bound in
 * onViewCreated before rendering starts, and onDestroyView tears down the animator and the refresh
 * callback.
 */
package com.zenleza.mockup.transfer.business

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.contracts.Bindable
import com.zenleza.mockup.contracts.Resolver
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.notNull
import com.zenleza.mockup.mvp.arch.MvpContract
import com.zenleza.mockup.navigation4.NavigationCommand
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.transfer.business.templates.TemplateRepositoryImpl
import com.zenleza.mockup.transfer.business.templates.TransferTemplateRepository
import com.zenleza.mockup.transfer.business.templates.TransferTypeMapper
import com.zenleza.mockup.transfer.common.template.TemplateRepository2
import com.zenleza.mockup.drawable.TransferListDividerDecoration
import com.zenleza.mockup.bankfield.help.TransferMethod
import com.zenleza.mockup.widget.SmoothProgressBar

internal class TransferOutBusinessFragment : RoutedFragment(), MvpContract.StateChangeListener<TransferViewState> {

    private lateinit var appBarLayout: com.google.android.material.appbar.AppBarLayout
    private lateinit var toolbar: Toolbar
    /**
     * Last offset reported by the app bar: 0 when it is fully expanded, negative as it collapses.
     */
    private var scrollOffset: Int = 0
    private lateinit var collapsingToolbarLayout: com.google.android.material.appbar.CollapsingToolbarLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var templatesRecyclerView: RecyclerView
    private lateinit var smoothProgress: SmoothProgressBar
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    /**
     * Starts false and becomes true only when an offset of 0 is reported, so before the first
     * report unlockAppBar depends on lastState.
     */
    private var atTop = false
    /**
     * Previous flags state, null until the first one is rendered; null makes an unlock expand the
     * app bar.
     */
    private var lastState: TransferViewState.FlagsState? = null
    /**
     * The running scrim-colour animation, if any; it is cancelled before another starts so two
     * animators never set the scrim at once.
     */
    private var collapseAnimator: ValueAnimator? = null

    /**
     * Created on first access through the fragment's viewModelStore; the factory builds
     * TransferOutBusinessViewModel whatever class is requested, so parentRouter must be available
     * by the first use.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            viewModelStore,
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(clazz: Class<T>): T {
                    return TransferOutBusinessViewModel(
                        parentRouter,
                        DependencyLocator.resolve(ScreenFactory::class.java),
                        TemplateRepositoryImpl(TransferTemplateRepository(DependencyLocator.resolve(Resolver::class.java)), TemplateRepository2()),
                        TransferTypeMapper(),
                        DependencyLocator.resolve(ServiceLocator::class.java),
                        DependencyLocator.resolve(Bindable::class.java)
                    ) as T
                }
            }
        ).get(TransferOutBusinessViewModel::class.java)
    }

    private val eventStore = DependencyLocator.resolve(ServiceLocator::class.java)

    /**
     * Both colours are resolved when the fragment is constructed and are the end points of the
     * scrim animations.
     */
    private val whiteColor = ResourceUtils.getColor(ColorRes.white)
    private val primaryColor = ResourceUtils.getColor(ColorRes.primary)

    /**
     * A tapped transfer method is forwarded as a TypeOption action.
     */
    private val transfersAdapter = TransferTypeAdapter().apply {
        setOnItemClickCallback {
            viewModel.onAction(TransferOption.TypeOption(it))
        }
    }

    private val templatesAdapter = TransferOptionsAdapter()

    /**
     * Starts true, so until templates arrive the app bar offset does not block pull-to-refresh.
     */
    private var isEmptyState = true

    /**
     * Stays UNKNOWN unless onCreate finds a forward command; onViewCreated checks it to decide
     * whether to show a back arrow.
     */
    private var entrySource: NavigationAction = NavigationAction.UNKNOWN

    override fun getLayoutId(): Int = R.layout.transferbusiness_fragment

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Reads the navigation command stored under firstKey and keeps the action it carries.
        entrySource = (eventStore.resolveOrNull(ServiceLocator.KeyConstants.firstKey) as NavigationCommand.Forward?)?.action.notNull()
    }

    override fun onDestroyView() {
        // Listeners are dropped before the views go away so a pending animation cannot touch them;
        // the inner scroll callback holds the fragment and is cleared as well.
        cancelCollapseAnimator()
        swipeRefreshLayout.setOnChildScrollUpCallback(null)

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        swipeRefreshLayout = view.findViewById(ViewIds.swipe_refresh_layout)
        swipeRefreshLayout.setOnChildScrollUpCallback(ChildScrollUpCallback())
        swipeRefreshLayout.setOnRefreshListener {
            // A pull-to-refresh is reported as an EmptyOption action; the refreshing indicator is
            // then driven by VisibilityState.
            viewModel.onAction(TransferOption.EmptyOption)
        }
        appBarLayout = view.findViewById(ViewIds.app_bar)

        toolbar = view.findViewById(ViewIds.toolbar)
        toolbar.setTitle(StringResourceIds.navdrawer_menu_transfers)
        // A back arrow that goes to the activity's back handling appears only when the screen was
        // opened from a section.
        if (entrySource == NavigationAction.TRANSFER_OUT_FROM_SECTION) {
            toolbar.setNavigationIcon(DrawableIds.ic_back_black)
            toolbar.setNavigationOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    requireActivity().onBackPressed()
                }
            })
        }
        collapsingToolbarLayout = view.findViewById(ViewIds.toolbar_layout)
        smoothProgress = view.findViewById(ViewIds.smooth_progress)
        view.findViewById<View>(ViewIds.all_templates).setOnClickListener {
            viewModel.onAction(TransferOption.PlaceholderOption)
        }

        recyclerView = view.findViewById(ViewIds.transfers)
        recyclerView.layoutManager = LinearLayoutManager(view.context)
        recyclerView.addItemDecoration(TransferListDividerDecoration())

        recyclerView.adapter = transfersAdapter

        // The adapter outlives the view, so its listeners are set again on every view creation.
        templatesAdapter.apply {
            setOnTemplateClickListener {
                viewModel.onAction(TransferOption.TemplateOption(it))
            }
            setOnBankClickListener {
                viewModel.onAction(TransferOption.BankOption(it))
            }
        }
        templatesRecyclerView = view.findViewById(ViewIds.templates_recycler)
        templatesRecyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        templatesRecyclerView.adapter = templatesAdapter

        appBarLayout.addOnOffsetChangedListener(object : com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener {

            override fun onOffsetChanged(appBarLayout: com.google.android.material.appbar.AppBarLayout, offset: Int) {
                // Each offset change updates scrollOffset and atTop, which the refresh check and
                // renderState read.
                this@TransferOutBusinessFragment.updateOffset(offset)
            }
        })

        setImmersive(true)
        view.applyTopInsetAsPadding()
        // Called last, so every view is bound before the first state arrives; the view lifecycle
        // owner limits updates to this view's lifetime.
        viewModel.render(viewLifecycleOwner, this, this)
    }

    override fun onStateChanged(update: TransferViewState, instant: Boolean) {
        when (update) {
            is TransferViewState.ItemsState     -> renderTransfers(update.items)
            is TransferViewState.LoadingState   -> renderProgress(update, instant)
            is TransferViewState.FlagsState     -> renderState(update, instant)
            is TransferViewState.TemplatesState -> renderContent(update)
            is TransferViewState.VisibilityState -> renderRefresh(update)
        }
    }

    //region state renderers
    private fun renderRefresh(state: TransferViewState.VisibilityState)
    {
        // isEnabled decides whether the user may pull; isRefreshing shows or hides the spinner.
        swipeRefreshLayout.isEnabled = state.isVisible
        swipeRefreshLayout.isRefreshing = state.isActive
    }

    private fun renderContent(state: TransferViewState.TemplatesState)
    {
        // The elvis operators bind before &&, so this is true only when both lists are non-null
        // and empty; summaries empty and templates null gives false.
        isEmptyState = (state.wrapper.summaries?.isEmpty() ?: false && state.wrapper.templates?.isEmpty() ?: false)
        templatesAdapter.setTemplates(state.wrapper)
        templatesAdapter.notifyDataSetChanged()
    }
    /**
     * Replaces the list and redraws every row.
     */
    private fun renderTransfers(list: List<TransferMethod>) = transfersAdapter.let {
        it.setTransferTypes(list)
        it.notifyDataSetChanged()
    }

    private fun renderProgress(state: TransferViewState.LoadingState, instant: Boolean) {
        // Starts only if stopped and stops only if running, so repeated identical states do
        // nothing; instant skips the stop animation.
        if (state.isLoading && !smoothProgress.isRunning()) smoothProgress.start()
        else if (!state.isLoading && smoothProgress.isRunning()) {
            if (instant) smoothProgress.stopImmediately()
            else smoothProgress.stop()
        }
    }

    private fun renderState(flags: TransferViewState.FlagsState, instant: Boolean) {
        // Animates only when the state asks for it and the update is not instant.
        val animate = flags.second && !instant

        // Unlocking re-expands the bar if it is at the top, if no flags came before, or if the
        // previous flags had locked it; after an unlocked state with the bar scrolled away, it
        // stays collapsed.
        if (flags.first) lockAppBar(animate)
        else unlockAppBar(animate, atTop || lastState == null || lastState!!.first)

        // Stored after the decision so the next call compares against this one.
        lastState = flags
    }
    //endregion

    //region appbar
    private class DisableDragCallback : com.google.android.material.appbar.AppBarLayout.Behavior.DragCallback() {
        /**
         * Returning false stops the user from dragging the app bar by touching it directly.
         */
        override fun canDrag(appBarLayout: com.google.android.material.appbar.AppBarLayout): Boolean {
            return false
        }
    }

    private class EnableDragCallback : com.google.android.material.appbar.AppBarLayout.Behavior.DragCallback() {
        override fun canDrag(appBarLayout: com.google.android.material.appbar.AppBarLayout): Boolean {
            return true
        }
    }

    private fun cancelCollapseAnimator() {
        collapseAnimator?.apply {
            // cancel() also fires onAnimationEnd, so the listeners are removed first to keep a
            // stale animation from setting nested scrolling.
            removeAllUpdateListeners()
            removeAllListeners()
            cancel()
        }
        collapseAnimator = null
    }

    private fun lockAppBar(animate: Boolean) {
        cancelCollapseAnimator()
        (appBarLayout.layoutParams as CoordinatorLayout.LayoutParams).let {
            (it.behavior as com.google.android.material.appbar.AppBarLayout.Behavior).setDragCallback(DisableDragCallback())
            if (!animate) {
                // Without animation, the scrim, nested scrolling and collapse all change at once.
                collapsingToolbarLayout.setContentScrimColor(-1)
                recyclerView.isNestedScrollingEnabled = false
                appBarLayout.setExpanded(false, false)
            } else {

                val evaluator = ArgbEvaluator()
                collapseAnimator =
                    ValueAnimator.ofFloat(1f, 0f).apply {
                        duration = 500L

                        addUpdateListener {
                            val value = it.animatedValue as Float
                            val color = evaluator.evaluate(value, whiteColor, primaryColor) as Int
                            collapsingToolbarLayout.setContentScrimColor(color)
                        }

                        addListener(
                            object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator?) {
                                    // The list keeps nested scrolling until the fade ends, then
                                    // can no longer move the app bar.
                                    recyclerView.isNestedScrollingEnabled = false
                                }
                            }
                        )
                        start()
                    }

                // The collapse animates at the same time as the scrim fade.
                appBarLayout.setExpanded(false, true)
            }
        }
    }

    private fun unlockAppBar(animate: Boolean, expanded: Boolean) {
        cancelCollapseAnimator()
        (appBarLayout.layoutParams as CoordinatorLayout.LayoutParams).let {
            ((it.behavior as com.google.android.material.appbar.AppBarLayout.Behavior)).setDragCallback(EnableDragCallback())
            if (!animate) {
                // The caller decides whether the bar expands; the scrim returns straight to
                // primaryColor.
                appBarLayout.setExpanded(expanded, false)
                collapsingToolbarLayout.setContentScrimColor(primaryColor)
                recyclerView.isNestedScrollingEnabled = true
            } else {
                val evaluator = ArgbEvaluator()
                collapseAnimator =
                    ValueAnimator.ofFloat(0f, 1f).apply {
                        duration = 500L

                        addUpdateListener {
                            val value = it.animatedValue as Float
                            val color = evaluator.evaluate(value, whiteColor, primaryColor) as Int
                            collapsingToolbarLayout.setContentScrimColor(color)
                        }

                        addListener(
                            object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator?) {
                                    // Nested scrolling comes back only after the fade, so the list
                                    // cannot drag the bar mid-animation.
                                    recyclerView.isNestedScrollingEnabled = true
                                }
                            }

                        )
                        start()
                    }
                appBarLayout.setExpanded(expanded, true)
            }
        }
    }
    //endregion

    private fun updateOffset(offset: Int) {
        scrollOffset = offset
        atTop = scrollOffset == 0
    }

    // Pull-to-refresh starts only when both lists are at the top and the app bar is fully expanded.
    private inner class ChildScrollUpCallback : SwipeRefreshLayout.OnChildScrollUpCallback {

        override fun canChildScrollUp(parent: SwipeRefreshLayout, view: View?): Boolean {
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            // An empty list counts as at the top; otherwise any first fully visible position other
            // than 0, including none at all, blocks refreshing.
            val recyclerViewScrolled = layoutManager.itemCount > 0 && layoutManager.findFirstCompletelyVisibleItemPosition() != 0
            // The app bar offset counts only when templates exist; an offset of -40 with templates
            // present blocks refreshing.
            val emptyTemplateScroll = !(isEmptyState || scrollOffset == 0)
            // A horizontal drag on the templates strip also blocks refreshing, so the two gestures
            // do not compete.
            val templateScroll = templatesRecyclerView.scrollState == RecyclerView.SCROLL_STATE_DRAGGING

            return templateScroll || recyclerViewScrolled || emptyTemplateScroll
        }
    }
}

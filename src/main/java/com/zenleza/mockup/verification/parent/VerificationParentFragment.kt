/*
 * Hosts one verification flow screen: an app bar with a collapsing title, step progress bar and
 * menu, a scrollable container for child screens, and a continue button. User input goes to
 * VerificationParentViewModel as VerificationParentAction objects, and the view model answers
 * through onStateChanged, which draws ParentState, and through onCleared and onMessage, which
 * switch between loading and error. Child screens are swapped by a router from a fragment-scoped
 * cicerone whose navigator is attached only while the fragment is resumed. Activity and permission
 * results are passed on to the current child, and back presses go to it first. Focus and layout
 * listeners scroll a focused text input out from under the continue button.
 */
package com.zenleza.mockup.verification.parent

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.base.BackPressHandler
import com.zenleza.mockup.base.findParentViewModel
import com.zenleza.mockup.navigation3.CiceroneViewModel
import com.zenleza.mockup.navigation3.CommandNavigator
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.inflateToolbarMenu
import com.zenleza.mockup.dialog2.CustomBottomSheetDialog
import com.zenleza.mockup.dialog2.PickerItem
import com.zenleza.mockup.format.FontProvider
import com.zenleza.mockup.mvp.arch.MvpContract
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.payment.enrollment.EnrollmentManager
import com.zenleza.mockup.verification.DrawableRes
import com.zenleza.mockup.verification.LayoutIds
import com.zenleza.mockup.verification.MenuIds
import com.zenleza.mockup.verification.StepProgressBar
import com.zenleza.mockup.verification.ViewIdResources
import com.zenleza.mockup.verification.parent.ParentState.Empty
import com.zenleza.mockup.verification.parent.ParentState.Items
import com.zenleza.mockup.verification.parent.ParentState.Options
import com.zenleza.mockup.verification.parent.VerificationParentAction.AccountMenuClickAction
import com.zenleza.mockup.verification.parent.VerificationParentAction.BackClickAction
import com.zenleza.mockup.verification.parent.VerificationParentAction.PageSelectedAction
import com.zenleza.mockup.verification.parent.VerificationParentAction.RetryClickAction
import com.zenleza.mockup.verification.parent.VerificationParentAction.SupportMenuClickAction
import com.zenleza.mockup.widget.BaseTextInputEditText
import com.zenleza.mockup.widget.ContainedButton
import com.zenleza.mockup.widget.ProgressView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

internal class VerificationParentFragment : RoutedFragment(), BackPressHandler,
    MvpContract.StateChangeListener<ParentState> {

    /**
     * Found through findParentViewModel rather than created here. Its flow is handed to the parent
     * view model and decides back presses that no child consumes.
     */
    private val flowViewModel by lazy {
        findParentViewModel(VerificationFlowViewModel::class.java)
    }

    /**
     * Kept in this fragment's own store and built by the factory below. It is first touched in
     * onViewCreated, when the parent view model and router it needs can be reached.
     */
    private val parentViewModel by lazy {
        with(getParentViewModelFactory()) {
            ViewModelProvider(this@VerificationParentFragment.viewModelStore, this)
                .get(VerificationParentViewModel::class.java)
        }
    }

    private val cicerone by lazy {
        // NewInstanceFactory needs a no-argument constructor; the cicerone lives in this fragment's
        // store, not the activity's.
        ViewModelProvider(viewModelStore, ViewModelProvider.NewInstanceFactory())
            .get(CiceroneViewModel::class.java).cicerone
    }

    /**
     * Router of the fragment-scoped cicerone. Its commands reach the child container only while
     * containerNavigator is attached, between onResume and onPause.
     */
    private val router by lazy {
        cicerone.router
    }

    private val containerNavigator by lazy {
        CommandNavigator(this, ViewIdResources.container)
    }

    /**
     * Looked up on every read, so it is whatever child currently sits in the container, or null
     * when there is none.
     */
    private val containerFragment
        get() = childFragmentManager.findFragmentById(ViewIdResources.container)

    /**
     * Ignores the requested class and always returns a VerificationParentViewModel, which is why
     * the cast is unchecked. It is only ever asked for that class here.
     */
    private fun getParentViewModelFactory() = object : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(clazz: Class<T>): T {
            val flow = flowViewModel.flow
            val parentRouter = router
            val screenFactory = DependencyLocator
                .resolve(ScreenFactory::class.java, null, null)
            val enrollmentManager = DependencyLocator
                .resolve(EnrollmentManager::class.java, null, null)
            // Two routers are passed: the fragment-scoped one that drives the child container, and
            // activityRouter.
            return VerificationParentViewModel(
                flow,
                parentRouter,
                activityRouter,
                screenFactory,
                enrollmentManager,
            ) as T
        }
    }

    /**
     * Assigned in onViewCreated and not cleared in onDestroyView. Reading one before onViewCreated
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var appBar: AppBarLayout
    private lateinit var _toolbar: Toolbar
    private lateinit var _continueButton: ContainedButton
    private lateinit var stepProgressBar: StepProgressBar
    private lateinit var collapsingToolbarLayout: CollapsingToolbarLayout
    private lateinit var nestedScrollView: NestedScrollView
    private lateinit var progressView: ProgressView

    override fun getLayoutId(): Int = LayoutIds.verification_fragment_parent

    /**
     * Views are bound before render subscribes, so the first state callback finds every lateinit
     * view set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appBar = view.findViewById(ViewIdResources.app_bar)
        _toolbar = view.findViewById(ViewIdResources.toolbar)
        _continueButton = view.findViewById(ViewIdResources.continue_button)
        stepProgressBar = view.findViewById(ViewIdResources.step_progressbar)
        collapsingToolbarLayout =
            view.findViewById(ViewIdResources.collapsing_toolbar_layout)
        collapsingToolbarLayout.setExpandedTitleTypeface(
            FontProvider.createTypeface(FontProvider.FontType.SANS_SERIF_MEDIUM))
        nestedScrollView = view.findViewById(ViewIdResources.nested_scroll)
        progressView = view.findViewById(ViewIdResources.progress)
        progressView.setOnRetryListener { parentViewModel.onAction(RetryClickAction) }
        // Sets the default navigation click to activityRouter.exit(). It runs before render, so
        // the Empty and Options states can replace it.
        setupToolbar()
        setImmersive(true)
        appBar.applyTopInsetAsPadding()
        // Hooks this fragment into the view model's rendering, tied to the view lifecycle so that
        // updates stop when the view is destroyed.
        parentViewModel.render(viewLifecycleOwner, this, this)
        // The tree observer reports focus changes anywhere in the window. The layout listener
        // fires whenever the continue button is laid out again.
        continueButton.viewTreeObserver
            .addOnGlobalFocusChangeListener(focusChangeListener)
        continueButton.addOnLayoutChangeListener(layoutChangeListener)
    }

    private fun setupToolbar() {
        toolbar.setNavigationOnClickListener {
            activityRouter.exit()
        }
        toolbar.inflateToolbarMenu(MenuIds.verification_menu_parent)
        toolbar.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                ViewIdResources.menu_item_account -> {
                    parentViewModel.onAction(AccountMenuClickAction)
                    true
                }
                ViewIdResources.menu_item_support -> {
                    // The keyboard is hidden before the support action is sent.
                    DeviceUtils.hideKeyboard(activity)
                    parentViewModel.onAction(SupportMenuClickAction)
                    true
                }
                else -> {
                    // Returning false leaves any other menu item to default handling.
                    false
                }
            }
        }
    }

    /**
     * The current child also gets the result; when the container is empty, only super sees it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        containerFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // super is not called, so permission results go only to the container child, and are
        // dropped when there is none.
        containerFragment?.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )
    }

    override fun onDestroyView() {
        // Listeners are removed before super so that they come off the same view tree they were
        // added to.
        continueButton.viewTreeObserver
            .removeOnGlobalFocusChangeListener(focusChangeListener)
        continueButton.removeOnLayoutChangeListener(layoutChangeListener)
        super.onDestroyView()
    }

    override fun onStateChanged(update: ParentState, animation: Boolean) {
        when (update) {
            // With no options, the navigation icon becomes a close icon whose click sends
            // BackClickAction instead of exiting through the activity router.
            Empty -> {
                toolbar.setNavigationOnClickListener {
                    parentViewModel.onAction(BackClickAction)
                }
                toolbar.setNavigationIcon(DrawableRes.ic_close_black)
            }
            is Options -> {
                renderContent(update, animation)
            }
            is Items -> {
                // An Items state opens the picker sheet in showErrors.
                showErrors(update.items)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The navigator is removed on pause and set again on resume, so the container is never
        // changed while the fragment is not resumed.
        cicerone.navigatorHolder.removeNavigator()
    }

    override fun onResume() {
        super.onResume()
        cicerone.navigatorHolder.setNavigator(containerNavigator)
    }

    /**
     * Called when the message is cleared: this switches to setLoadingState(true) and hides any
     * error on the progress view.
     */
    override fun onCleared() {
        setLoadingState(true)
        progressView.dismissError()
    }

    /**
     * Leaves the loading state and shows the text, which may be null, on the progress view; its
     * retry button sends RetryClickAction.
     */
    override fun onMessage(text: String?) {
        setLoadingState(false)
        progressView.showError(text)
    }

    /**
     * A child that is not a BackPressHandler yields null, and null == true is false, so control
     * falls through. For example, with a plain child and two back-stack entries, the result is
     * flow.isOptionEnabled(2).
     */
    override fun onBackPressed(): Boolean {
        if (containerFragment?.takeIf { it is BackPressHandler }?.let {
                (it as BackPressHandler).onBackPressed()
            } == true) {
            return true
        }
        return flowViewModel.flow.isOptionEnabled(childFragmentManager.backStackEntryCount)
    }

    /**
     * Exposed within the module; ScrollToFocusedInputRunnable also reads these to measure overlap.
     */
    internal val continueButton: ContainedButton
        get() = _continueButton

    internal val toolbar: Toolbar
        get() = _toolbar

    internal fun setCollapsingTitle(text: String) {
        collapsingToolbarLayout.title = text
    }

    /**
     * With true, the app bar expands without animation, nested scrolling and dragging are allowed,
     * and the content scrolls to the top. With false, the bar collapses, and nested scrolling and
     * dragging are turned off.
     */
    internal fun setLoadingState(disable: Boolean) {
        appBar.setExpanded(disable, false)
        nestedScrollView.isNestedScrollingEnabled = disable

        (appBar.layoutParams as CoordinatorLayout.LayoutParams)
            .behavior
            ?.let {
                // Skipped when the app bar has no behavior or a different kind of behavior. Each
                // call replaces the drag callback with one fixed to this call's value.
                it as? AppBarLayout.Behavior
            }
            ?.setDragCallback(
                object : AppBarLayout.Behavior.DragCallback() {
                    override fun canDrag(appBarLayout: AppBarLayout) = disable
                })

        if (disable) {
            // Posting lets the scroll run after pending layout, once the expanded app bar has
            // changed the content position.
            nestedScrollView.post {
                if (::nestedScrollView.isInitialized) {
                    nestedScrollView.scrollTo(0, 0)
                }
            }
        }
    }

    /**
     * Only non-null new focus is handled; scrollToFocusedInput then ignores anything that is not a
     * BaseTextInputEditText.
     */
    private val focusChangeListener =
        ViewTreeObserver.OnGlobalFocusChangeListener { oldFocus, newFocus ->
            newFocus?.let {
                scrollToFocusedInput(it)
            }
        }

    private val layoutChangeListener =
        View.OnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            val focusedView = activity?.currentFocus
            // On the button's first layout, oldTop is 0, so nothing scrolls. Later relayouts, when
            // the button moves, keep the focused input visible.
            if (focusedView != null && oldTop > 0)
                scrollToFocusedInput(focusedView)
        }

    private fun updateMenuVisibility(editable: Boolean) {
        // Both menu items show or hide together, following the editable flag.
        toolbar.menu.findItem(ViewIdResources.menu_item_account).isVisible = editable
        toolbar.menu.findItem(ViewIdResources.menu_item_support).isVisible = editable
    }

    /**
     * Applies an Options state in this order: step progress, navigation icon, title and loading
     * mode, then menu visibility.
     */
    private fun renderContent(update: Options, animation: Boolean) {
        updateStepProgress(
            update.pageCount,
            update.page,
            update.showStepProgress,
            animation
        )
        if (update.enabled) {
            toolbar.setNavigationIcon(DrawableRes.ic_back_black)
            // The back icon calls this fragment's onBackPressed, so a child handler gets first
            // chance; the Boolean result is discarded.
            toolbar.setNavigationOnClickListener { onBackPressed() }
        } else {
            toolbar.setNavigationOnClickListener(null)
            toolbar.navigationIcon = null
        }

        // Only the read-only case sets the title, from the string resource update.title. Otherwise
        // the previous title stays.
        if (update.readOnly) {
            setCollapsingTitle(getString(update.title))
            setLoadingState(true)
        } else {
            setLoadingState(false)
        }
        updateMenuVisibility(update.editable)
    }

    private fun showErrors(items: List<PickerItem>) {
        DeviceUtils.hideKeyboard(activity)
        // The sheet lives in the child fragment manager. The picked value is sent back as
        // PageSelectedAction.
        CustomBottomSheetDialog.show(
            items,
            fragmentManager = childFragmentManager
        ) {
            parentViewModel.onAction(PageSelectedAction(it))
        }
    }

    private fun scrollToFocusedInput(view: View) {
        // Returns early for views that are not BaseTextInputEditText or that have no
        // textInputLayout.
        val inputLayout = ((view as? BaseTextInputEditText)
            ?.textInputLayout ?: return)
        // The view may already be destroyed when a focus or layout callback arrives.
        if (::appBar.isInitialized) {
            // The app bar collapses with animation first. The posted runnable measures afterwards,
            // once the queued layout has run.
            appBar.setExpanded(false, true)
            inputLayout.post(
                ScrollToFocusedInputRunnable(
                    inputLayout,
                    this
                )
            )
        }
    }

    private fun updateStepProgress(
        stepCount: Int,
        currentStep: Int,
        show: Boolean,
        animation: Boolean
    ) {
        if (!show) {
            stepProgressBar.visibility = View.GONE
        } else {
            stepProgressBar.visibility = View.VISIBLE
            // The step count is reset only when it changes, so moving between steps keeps the
            // existing bar.
            if (stepProgressBar.stepsCount != stepCount) {
                stepProgressBar.setStepsCount(stepCount)
            }

            stepProgressBar.moveToStep(currentStep, !animation)
        }
    }

    // Scrolls the content so that the focused input is not hidden behind the continue button.
    private class ScrollToFocusedInputRunnable(
        private val inputLayout: TextInputLayout,
        private val fragment: VerificationParentFragment
    ) : Runnable {
        /**
         * Reads the fragment's views when run, so all of them must already be assigned.
         */
        override fun run() {
            // Example: input bottom 900, scrollY 100, toolbar top 24, progress bar height 16 and
            // button top 780 give 900 - 100 + 24 + 16 - 780 = 60, so the content scrolls down by
            // 60 px. A result of zero or less means no overlap, and nothing scrolls.
            val offset = inputLayout.bottom -
                    fragment.nestedScrollView.scrollY +
                    fragment.toolbar.top +
                    fragment.stepProgressBar.height -
                    fragment.continueButton.top

            if (offset > 0)
                fragment.nestedScrollView.smoothScrollBy(0, offset)
        }
    }
}

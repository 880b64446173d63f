/*
 * Base class for screens that a host wires up through attachRouter and onViewCreated. The screen
 * takes its root view, toolbar and state view from ids supplied by SizeProvider. Progress calls go
 * to stateView, content and message calls go to messageView, and empty-state calls go to a dialog
 * built by dialogFactory. Snackbar calls are passed on to the SnackbarHost. In onPause, view
 * states are collected into validators; later they are restored and EditText errors cleared, in
 * onStop or in onDetach depending on isDataBound. attachRouter must run before onViewCreated,
 * because the toolbar lookup there reads uiContext.
 */
package com.zenleza.mockup.base

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityOptionsCompat
import com.zenleza.mockup.common.ValueHolder
import com.zenleza.mockup.contracts.SizeProvider
import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.dialog.BaseDialog
import com.zenleza.mockup.dialog.FragmentHost
import com.zenleza.mockup.dialog.RetryCallback
import com.zenleza.mockup.dialog.ScreenFactory
import com.zenleza.mockup.dialog.ProgressView2 as StateView
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.ResourceUtils.getString
import com.zenleza.mockup.core.utils.setLightStatusBar
import androidx.core.view.ViewCompat

abstract class BaseScreen : ProgressView2, ScreenFragment {
    /**
     * Resolved through DependencyLocator on first use; every snackbar method below forwards to it
     * unchanged.
     */
    private val analytics: SnackbarHost by lazy {
        DependencyLocator.resolve(SnackbarHost::class.java, null, null)
    }

    /**
     * Provides view ids: height is the toolbar id, marginTop the state view id.
     */
    private val appConfig: SizeProvider by lazy {
        DependencyLocator.resolve(SizeProvider::class.java, null, null)
    }


    /**
     * Besides creating the empty-state dialog, its model collects and restores the view states
     * kept in validators.
     */
    protected val dialogFactory: ScreenFactory by lazy {
        DependencyLocator.resolve(ScreenFactory::class.java, null, null)
    }


    open protected fun isHomeAsUpEnabled(): Boolean {
        return true
    }

    /** The property form some screens override; the function reads it. */
    protected open val useActionBar: Boolean
        get() = true

    /**
     * A subclass can change either this function or the property; the toolbar getter reads only
     * this function.
     */
    protected open fun useActionBar(): Boolean {
        return useActionBar
    }

    /**
     * When true, the toolbar is searched for in the host activity instead of in rootView.
     */
    protected open fun isToolbarInActivity(): Boolean {
        return false
    }


    /**
     * Caches the toolbar after the first lookup; onPause resets it so the next access repeats the
     * lookup and the action bar setup.
     */
    private var toolbarView: Toolbar? = null

    private var loadingDialog: BaseDialog? = null

    protected var stateView: StateView? = null
        private set

    /**
     * initialize this in onViewCreated if you want to display data and catch errors
     *
     */
    protected var messageView: RetryCallback? = null

    /** Sets the shimmer that shows this screen's loading and error states ([messageView]). */
    protected fun attachShimmerLayout(layout: RetryCallback) {
        messageView = layout
    }
    /**
     * Never set to true in this class, so by default isDataBound is false and saved states are
     * restored in onStop.
     */
    private var dataBound: Boolean = false


    protected lateinit var rootView: View
        private set

    lateinit var uiContext: FragmentHost
        private set
    /**
     * Filled in onPause, then consumed and emptied by applyValidators; onDestroy empties it too.
     */
    private val validators: MutableMap<Int, List<ValueHolder<out Any>>> = mutableMapOf()

    /**
     * Clearing right after the restore means a second call restores nothing until the next onPause
     * collects again.
     */
    private fun applyValidators() {
        with(dialogFactory.model) {
            restoreViewStates(rootView, validators)
            validators.clear()
            validateViews(rootView)
        }
    }


    override fun onWindowFocusChanged(hasFocus: Boolean) {}


    /**
     * Sets the toolbar title from a string resource.
     */
    protected open fun setTitleRes(res: Int) {
        setToolbarTitle(getString(res))
    }

    /**
     * get access to the main toolbar
     */
    protected val toolbar: Toolbar?
        get() {
            // Once cached, the action bar setup below is skipped until onPause clears the cache.
            if (toolbarView != null) return toolbarView
            val activity = uiContext.dialog
            toolbarView = if (!isToolbarInActivity()) {
                rootView.findViewById<Toolbar>(appConfig.height)
            } else activity?.findViewById<Toolbar>(appConfig.height)
            // With no activity the found toolbar is still cached, so it never becomes the action
            // bar until the cache is reset.
            activity ?: return toolbarView
            // The built-in title is hidden because titles are written straight to the toolbar. The
            // navigation click hides the keyboard before going back.
            toolbarView?.takeIf { useActionBar() }?.let {
                with(activity) {
                    setSupportActionBar(it)
                    supportActionBar?.setDisplayShowTitleEnabled(false)
                    supportActionBar?.setDisplayHomeAsUpEnabled(isHomeAsUpEnabled())
                    toolbarView?.setNavigationOnClickListener {
                        DeviceUtils.hideKeyboard(activity)
                        activity.onBackPressed()
                    }
                }
            }
            return toolbarView
        }


    /**
     * Sets uiContext, which is lateinit; toolbar, onPause and showEmpty throw if they run before
     * this.
     */
    override fun attachRouter(uiContext: FragmentHost, savedInstanceState: Bundle?) {
        this.uiContext = uiContext
    }


    override fun onStart() {

    }


    override fun onDetach() {
        // onDetach and onStop are paired so that only one of them restores states, chosen by
        // isDataBound.
        if (isDataBound) {
            applyValidators()
        }
    }

    override fun onPause() {
        // Only ViewGroup roots are collected. putAll overwrites keys left from an earlier pause
        // that were never restored.
        if (rootView is ViewGroup) {
            with(dialogFactory.model) {
                validators.putAll(collectViewStates(rootView as ViewGroup))
            }
        }
        DeviceUtils.hideKeyboard(uiContext.dialog)
        loadingDialog?.dismiss()
        stateView?.setOnRetryListener(null)
        // Dropping the cache lets a recreated view get a fresh toolbar on the next access.
        toolbarView = null
    }

    /**
     * Whether saved view states are restored in [onDetach] rather than in [onStop].
     */
    protected open val isDataBound: Boolean
        get() = dataBound

    override fun onViewCreated(itemView: View, savedInstanceState: Bundle?) {
        rootView = itemView
        // Yields null when the id is missing or the view is another type; progress calls then do
        // nothing.
        stateView = itemView.findViewById<View>(appConfig.marginTop) as? StateView
        // Reading the getter is enough to find the toolbar and, if allowed, install it as the
        // action bar.
        toolbar
    }

    override fun onDestroyView() {

    }

    override fun onStop() {
        if (!isDataBound) {
            applyValidators()
        }
    }

    override fun setTitle(sharedTransitionName: String) {

    }

    override fun onDestroy() {
        validators.clear()
    }

    /**
     * Walks the tree depth first; for example, an EditText inside a FrameLayout inside the root is
     * reached through one recursive call per ViewGroup.
     */
    protected open fun validateViews(view: View) {
        if (view is ViewGroup) {
            for (index in 0 until view.childCount) {
                with(view.getChildAt(index)) {
                    when (this) {
                        is ViewGroup -> validateViews(this)
                        is EditText -> clearEditTextError(this)
                    }

                }
            }
        } else if (view is EditText) {
            clearEditTextError(view)
        }
    }

    protected open fun clearEditTextError(editText: EditText) {
        // Posting clears the error on a later pass of the view's message queue, not during the
        // current one.
        editText.post {
            editText.error = null
        }
    }

    override fun showProgress(showBackground: Boolean) {
        stateView?.showProgress(showBackground)
    }

    override fun hideProgress(blockUser: Boolean) {
        stateView?.hideProgress(blockUser)
    }

    override fun showContent() {
        messageView?.onBackPressed()
    }

    override fun hideContent() {
        messageView?.onDismiss()
    }

    override fun showEmpty() {
        // Keeps a second dialog from being stacked over one already showing.
        if (loadingDialog?.isShowing == true) return
        // Without an activity no dialog is created, so show only reaches a dialog left from an
        // earlier call.
        uiContext.dialog?.let {
            loadingDialog = dialogFactory.createView(it)
        }
        loadingDialog?.show()
    }

    override fun hideEmpty() {
        loadingDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
            // Dropping the reference makes the next showEmpty build a new dialog.
            loadingDialog = null
        }
    }

    override fun onResume() {

    }

    override fun showTopSnackbar(
        message: String?,
        background: Int,
        delayMillis: Long,
        view: Window?
    ) {
        analytics.showTopSnackbar(message, background, delayMillis, view)
    }

    override fun showPendingTopSnackbar(
        message: String?,
        background: Int,
        delayMillis: Long,
        activeSeconds: Long,
        windows: Window?
    ) {
        analytics.showPendingTopSnackbar(message, background, delayMillis, activeSeconds, windows)
    }

    override fun setTopOffset(resId: Int) {
        analytics.setTopOffset(resId)

    }

    override fun showPendingMessage(message: String?) {
        analytics.showPendingMessage(message)
    }

    override fun showSnackbar(message: String?, duration: Int) {
        analytics.showSnackbar(message, duration)
    }


    protected fun setSubtitleText(title: String) {
        setToolbarSubtitle(title)
    }

    protected fun setTitleText(title: String) {
        setToolbarTitle(title)
    }

    private fun setToolbarSubtitle(title: String?) {
        toolbar?.subtitle = title

    }


    private fun setToolbarTitle(title: String?) {
        toolbar?.title = title
    }


    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {

    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        return false
    }

    override fun onPrepareMenu(menu: Menu) {

    }

    override fun showMessage(message: String?, action: (() -> Unit)?) {
        messageView?.showDialog(message, action)
    }

    open fun isLoading2(): Boolean {
        // True while either the inline progress or the empty-state dialog is visible.
        return stateView?.isProgressVisible == true || loadingDialog?.isShowing == true
    }

    override fun onBackPressed(): Boolean {
        return false
    }


    open fun onTransitionOptions(options: ActivityOptionsCompat?) {

    }

    open override fun onSaveState(outState: Bundle) {

    }

    override fun onRestoreState(savedInstanceState: Bundle?) {

    }

    protected fun startSharedElement(view: View) {
        uiContext.dialog?.run {
            // An empty string is used when the view has no transition name.
            onTransitionOptions(ActivityOptionsCompat.makeSceneTransitionAnimation(this, view, ViewCompat.getTransitionName(view) ?: ""))
        }
    }

    /**
     * Starts the postponed enter transition once [view] is about to be drawn.
     */
    protected fun deferSharedTransition(view: View) {
        view.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // The listener removes itself first, so the postponed transition starts only once;
                // returning true lets that frame draw.
                view.viewTreeObserver.removeOnPreDrawListener(this)
                uiContext.dialog?.startPostponedEnterTransition()
                return true
            }
        })
    }


    /**
     * Switches the window's status bar between light and dark mode.
     *
     * @param isLight pass true to set the window to light mode
     */
    protected var windowFlag: Boolean = false
        /**
         * Stores the value even with no activity attached, in which case setWindowFlag changes
         * nothing.
         */
        @JvmName("updateWindowFlag") set(value) {
            field = value
            setWindowFlag(value)
        }

    /**
     * A direct call changes only the status bar and leaves windowFlag unchanged.
     */
    protected fun setWindowFlag(isLight: Boolean) {
        uiContext.dialog?.run {
            setLightStatusBar(isLight)
        }
    }

}

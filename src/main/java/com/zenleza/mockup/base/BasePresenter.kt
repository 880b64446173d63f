/*
 * Base for screen presenters that holds the FragmentHost router, the navigation action and
 * argument bundle the screen was opened with, and a CompositeDisposable of Rx subscriptions.
 * setRouter must run before showPage, uiContext, postponeEnterTransition or requestPermissions,
 * because they read the lateinit router. Subscriptions registered through bindToLifecycle or
 * addDisposable are disposed in onPause. Permission requests and their results both go through the
 * PermissionRequester, with this presenter passed as the listener, and most lifecycle callbacks
 * are empty hooks for subclasses.
 */
package com.zenleza.mockup.base

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.zenleza.mockup.contracts.PurchaseFlow
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.dialog.FragmentHost
import com.zenleza.mockup.core.utils.RequestCodeBundle
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.listeners.ActivityReadyListener
import com.zenleza.mockup.listeners.PermissionRequester

/**
 * When a caller passes no argument, each dependency defaults to whatever DependencyLocator
 * resolves.
 */
abstract class BasePresenter(
    private val permissionsDialogsDelegate: ActivityReadyListener = DependencyLocator.resolve(),
    exceptionHandler: PurchaseFlow = DependencyLocator.resolve(),
    private val androidPermissions: PermissionRequester = DependencyLocator.resolve()
) : ScreenView, ActivityResultListener {

    /**
     * Reading this before setRouter has assigned it throws UninitializedPropertyAccessException.
     */
    private lateinit var context: FragmentHost

    open val uiContext: FragmentHost
        get() = context

    /**
     * Only replaceScreen and presentScreen assign this. pushScreen stores the action but leaves
     * the previous bundle in place.
     */
    protected var args: Bundle? = null
        private set
    protected val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /** The same subscriptions, under the name the presenters add to: cleared on pause. */
    protected val lifecycleDisposables: io.reactivex.rxjava3.disposables.CompositeDisposable
        get() = disposables

    protected var navigateAction: NavigationAction = NavigationAction.UNKNOWN
    /**
     * Recomputed from args on every read, so it follows the latest bundle stored by replaceScreen
     * or presentScreen.
     */
    protected val argsCode: Int
        get() = RequestCodeBundle.getRequestCode(args)

    override fun onPause() {
        // clear() disposes every subscription but leaves the container usable, so subscriptions
        // added after a later resume are still tracked.
        disposables.clear()
    }

    override fun onStart() {}

    override fun onResume() {}

    override fun pushScreen(navigateAction: NavigationAction, bundle: Bundle?) {
        this.navigateAction = navigateAction
    }

    @SuppressLint("SwitchIntDef")
    override fun showPage(page: Int) {
        // Passes the page id together with the host's current dialog to the ready listener.
        permissionsDialogsDelegate.onActivityReady(page, context.dialog)
    }

    override fun hidePage(page: Int) {}

    override fun setRouter(uiContext: FragmentHost) {
        this.context = uiContext
    }

    override fun replaceScreen(action: NavigationAction, bundle: Bundle?) {
        this.navigateAction = action
        args = bundle
    }

    override fun presentScreen(navigateAction: NavigationAction, bundle: Bundle?, extras: Bundle?) {
        this.navigateAction = navigateAction
        args = bundle
    }

    override fun onActivityResultBundle(requestCode: Int, resultCode: Int, bundle: Bundle?) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    /**
     * The extension and the one-parameter bindToLifecycle both compile to a member method taking a
     * Disposable, so this JVM name keeps the two signatures from clashing.
     */
    @JvmName("bindReceiverToLifecycle")
    protected fun io.reactivex.rxjava3.disposables.Disposable.bindToLifecycle(): io.reactivex.rxjava3.disposables.Disposable {
        disposables.add(this)
        return this
    }

    /**
     * Delegates to the extension above, so both forms add to the same container and return their
     * argument.
     */
    protected fun bindToLifecycle(disposable: io.reactivex.rxjava3.disposables.Disposable): io.reactivex.rxjava3.disposables.Disposable =
        disposable.bindToLifecycle()

    protected fun postponeEnterTransition() {
        // Does nothing when the host currently has no dialog.
        uiContext.dialog?.supportPostponeEnterTransition()
    }

    @SuppressLint("SwitchIntDef")
    protected fun requestPermissions(i: Int) {
        // This presenter is passed as the listener, so the result delivered to
        // onRequestPermissionsResult is routed back through the same requester.
        androidPermissions.requestPermissionWithListener(uiContext.dialog, i, this)
    }

    protected fun addDisposable(disposable: io.reactivex.rxjava3.disposables.Disposable?) {
        // A null disposable is skipped instead of being added.
        if (disposable != null) {
            disposables.add(disposable)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        androidPermissions.onPermissionResult(requestCode, permissions, grantResults, this)
    }

    override fun onNewIntent(intent: Intent) {}

    override fun onBackPressed(): Boolean {
        // False means the back press is not consumed, which leaves it to the default handling.
        return false
    }

    override fun onCreate(bundle: Bundle?) {}

    override fun onRestoreState(savedInstanceState: Bundle?) {}

    override fun onSaveInstanceState(outState: Bundle) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {}

    override fun onStop() {}

    override fun onDestroy() {}
}

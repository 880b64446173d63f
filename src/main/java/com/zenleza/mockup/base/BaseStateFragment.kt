/*
 * Base fragment that turns UpdateBase state updates into UI: a single progress dialog, bottom or
 * top snackbars, and overridable hooks. onStateChanged dispatches each update by its type,
 * showDialog creates and dismisses the dialog built by ScreenFactory, and onDestroy tears the
 * dialog down. The fragment also inflates layoutId, resolves its navigation action, and toggles
 * the light status bar.
 */
package com.zenleza.mockup.base

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.dialog.BaseDialog
import com.zenleza.mockup.dialog.ScreenFactory
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.notNull
import com.zenleza.mockup.mvp.arch.state.StateListener
import com.zenleza.mockup.mvp.arch.state.UpdateBase
import com.zenleza.mockup.navigation.action.ActionBundles
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.scope.ScopeId

abstract class BaseStateFragment : ViewClearingFragment(), BackPressHandler, IntentReceiver, StateListener {

    /**
     * At most one dialog is referenced at a time. It is replaced when a show is requested while it
     * is not showing, and dropped in onDestroy.
     */
    private var dialog: BaseDialog? = null
    private var immersive: Boolean = false

    /**
     * Resolved lazily, so DependencyLocator is only queried the first time a dialog or snackbar is
     * needed.
     */
    private val dialogFactory: ScreenFactory by lazy { DependencyLocator.resolve<ScreenFactory>() }
    private val uiContextProvider: SnackbarHost by lazy { DependencyLocator.resolve<SnackbarHost>() }

    /**
     * The value -1 means there is no layout, and onCreateView then returns null.
     */
    protected open val layoutId = -1
    protected open val immersiveAllowed = true
    /**
     * Prefers the action stored in the fragment arguments and falls back to the hosting activity's
     * intent action only when the arguments yield UNKNOWN.
     */
    protected val navigateAction: NavigationAction
        get() {
            var action = ActionBundles.fromBundle(arguments)
            if (action == NavigationAction.UNKNOWN) {
                action = NavigationAction.fromAction(activity?.intent?.action)
            }
            return action
        }

    protected fun isDialogShowing(): Boolean {
        // Returns false when no dialog has been created yet.
        return dialog != null && dialog?.isShowing == true
    }

    protected fun showDialog(show: Boolean) {
        if (show) {
            // A dialog that was dismissed but is still referenced is replaced by a new one from
            // the factory, and the keyboard is hidden first.
            if (dialog == null || dialog?.isShowing == false) {
                DeviceUtils.instance.hideKeyboard(activity)
                dialog = dialogFactory.createView(context.notNull())
                dialog?.show()
            }
        } else {
            // A hide request only dismisses the dialog; the reference stays until the next show or
            // onDestroy.
            if (dialog != null && dialog?.isShowing == true) {
                dialog?.dismiss()
            }
        }
    }

    // Toggles the light status bar flag on the activity's decor view.
    protected fun setImmersive(value: Boolean) {
        // Other systemUiVisibility bits are kept, because setting ORs the flag in and clearing
        // ANDs with its inverse. Nothing changes below API 23, without an attached window, or when
        // immersiveAllowed is false, in which case not even the immersive field is updated.
        if (immersiveAllowed) {
            immersive = value
            val sdkVer = Build.VERSION.SDK_INT
            if (sdkVer >= Build.VERSION_CODES.M) {
                val view = activity?.window?.decorView
                if (view != null) {
                    if (immersive) {
                        view.systemUiVisibility = view.systemUiVisibility.or(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                    } else {
                        view.systemUiVisibility = view.systemUiVisibility.and(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv())
                    }
                }
            }
        }
    }

    protected fun showSnackbar(message: String?, duration: Int) {
        uiContextProvider.showSnackbar(message, duration)
    }

    protected fun showTopSnackbar(message: String?, duration: Int, window: Window? = null) {
        uiContextProvider.showTopSnackbar(message, duration, 4000L, window)
    }

    /**
     * A success goes to the bottom snackbar and a failure to the top one, both with duration 1.
     */
    open fun showMessage(message: String?, success: Boolean) {
        if (success)
            showSnackbar(message, 1)
        else
            showTopSnackbar(message, 1)
    }

    override fun onBackPressed(): Boolean {
        // Hides the keyboard but returns false, so the press still propagates.
        DeviceUtils.instance.hideKeyboardForView(view)
        return false
    }

    override fun handleIntent(newIntent: Intent) {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return if (layoutId != -1) inflater.inflate(layoutId, container, false) else null
    }

    override fun onDestroy() {
        // The dialog is dismissed before its reference is dropped, and super.onDestroy runs last,
        // so the reflective field clearing happens after the dialog is gone.
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
        dialog = null
        super.onDestroy()
    }

    /**
     * Checks run in order and only the first match is handled. Data updates are matched with is
     * and singleton updates with ==, and an update that matches none of them is ignored.
     */
    override fun onStateChanged(update: UpdateBase, isInForeground: Boolean) {
        if (update is UpdateBase.VisibilityUpdate) {
            showDialog(update.visible)
        } else if (update is UpdateBase.LabeledFlagDefaultUpdate) {
            showMessage(update.title, update.enabled)
        } else if (update is UpdateBase.LabeledFlagUpdate) {
            if (update.enabled)
                showSnackbar(update.title, 2)
            else
                showTopSnackbar(update.title, 2)
        } else if (update == UpdateBase.PauseUpdate) {
            // A PauseUpdate shows the generic unknown-error text as a top snackbar.
            showTopSnackbar(getString(R.string.error_common_unknown), 1)
        } else if (update == UpdateBase.ResumeUpdate) {
            // ResumeUpdate maps to onSuccess and CancelUpdate maps to onFailure, both empty by
            // default.
            onSuccess()
        } else if (update == UpdateBase.CancelUpdate) {
            onFailure()
        } else if (update is UpdateBase.ScopeUpdate) {
            onScopeChanged(update.scopeId)
        } else if (update is UpdateBase.TextUpdate) {
            onMessage(update.text)
        } else if (update == UpdateBase.ResetUpdate) {
            onCleared()
        } else if (update is UpdateBase.ToggleUpdate) {
            onLoadingChanged(update.enabled)
        }
    }

    /**
     * Hook run for ResetUpdate.
     */
    open fun onCleared() {

    }

    open fun onScopeChanged(scopeId: ScopeId) {}

    open fun onMessage(message: String?) {

    }

    /**
     * Hook run for ToggleUpdate with its enabled value.
     */
    open fun onLoadingChanged(isLoading: Boolean) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result to direct children only, and only to those that are
        // BaseFragment2.
        for (fragment in childFragmentManager.fragments) {
            if (fragment is BaseFragment2) {
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    open fun onSuccess() {
    }

    open fun onFailure() {
    }
}

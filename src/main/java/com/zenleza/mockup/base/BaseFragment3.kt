package com.zenleza.mockup.base

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.notNull
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.dialog.BaseDialog
import com.zenleza.mockup.dialog.ScreenFactory
import com.zenleza.mockup.mvp.arch.state.StateListener
import com.zenleza.mockup.mvp.arch.state.UpdateBase
import com.zenleza.mockup.scope.ScopeId

/**
 * Base of the routed screens: inflates [getLayoutId] when a subclass gives one, calls
 * [onFirstViewCreated] once per fragment instance (not again when the view is re-created from the
 * back stack) and hands back presses to [handleBackPress]. As the common renderer of an
 * UpdatesViewModel it shows the shared updates (progress dialog, messages, scope changes).
 */
abstract class BaseFragment3 : BaseFragment(), BackPressHandler, StateListener {

    private val dialogFactory: ScreenFactory by lazy { DependencyLocator.resolve<ScreenFactory>() }
    private val snackbarHost: SnackbarHost by lazy { DependencyLocator.resolve<SnackbarHost>() }
    private var dialog: BaseDialog? = null

    /** 0 leaves the view to a subclass's own onCreateView. */
    open fun getLayoutId(): Int = 0

    private var firstViewCreated = false

    /** True sets the light status bar flag on the activity's decor view, false clears it. */
    var immersive: Boolean = false
        @JvmName("updateImmersive") set(value) {
            field = value
            val decor = activity?.window?.decorView
            if (decor != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                decor.systemUiVisibility = if (value) decor.systemUiVisibility or flag else decor.systemUiVisibility and flag.inv()
            }
        }

    fun setImmersive(value: Boolean) {
        immersive = value
    }

    val isDialogShowing: Boolean
        get() = dialog?.isShowing == true

    protected fun showDialog(show: Boolean) {
        if (show) {
            if (!isDialogShowing) {
                DeviceUtils.instance.hideKeyboard(activity)
                dialog = dialogFactory.createView(context.notNull())
                dialog?.show()
            }
        } else if (isDialogShowing) {
            dialog?.dismiss()
        }
    }

    /** Success goes to the bottom snackbar, failure to the top one. */
    open fun showMessage(message: String?, success: Boolean = false) {
        if (success) snackbarHost.showSnackbar(message, 1)
        else snackbarHost.showTopSnackbar(message, 1, 4000L, null)
    }

    override fun onStateChanged(update: UpdateBase, flag: Boolean) = onUpdate(update, flag)

    /** The shared updates; a screen overriding this hands the ones it doesn't take to super. */
    open fun onUpdate(update: UpdateBase, flag: Boolean) {
        when (update) {
            is UpdateBase.VisibilityUpdate -> showDialog(update.visible)
            is UpdateBase.LabeledFlagDefaultUpdate -> showMessage(update.title, update.enabled)
            is UpdateBase.LabeledFlagUpdate -> showMessage(update.title, update.enabled)
            is UpdateBase.ScopeUpdate -> onScopeChanged(update.scopeId)
            is UpdateBase.TextUpdate -> onMessage(update.text)
            is UpdateBase.ToggleUpdate -> onLoadingChanged(update.enabled)
            UpdateBase.PauseUpdate -> showMessage(getString(R.string.error_common_unknown))
            UpdateBase.ResumeUpdate -> onSuccess()
            UpdateBase.CancelUpdate -> onFailure()
            UpdateBase.ResetUpdate -> onCleared()
        }
    }

    open fun onScopeChanged(scopeId: ScopeId) {}

    open fun onMessage(message: String?) {}

    open fun onLoadingChanged(isLoading: Boolean) {}

    open fun onSuccess() {}

    open fun onFailure() {}

    open fun onCleared() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = getLayoutId()
        return if (layout != 0) inflater.inflate(layout, container, false)
        else super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!firstViewCreated) {
            firstViewCreated = true
            onFirstViewCreated(view, savedInstanceState)
        }
    }

    override fun onDestroyView() {
        if (isDialogShowing) dialog?.dismiss()
        super.onDestroyView()
    }

    open fun onFirstViewCreated(view: View, savedInstanceState: Bundle?) {
    }

    /** False lets the host handle back. */
    open fun handleBackPress(): Boolean = false

    override fun onBackPressed(): Boolean = handleBackPress()
}

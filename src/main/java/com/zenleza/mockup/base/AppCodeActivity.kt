/*
 * Base activity that logs each lifecycle callback and works out whether it is continuing the same
 * state or starting fresh. onSaveInstanceState stores the application's current token and the view
 * model store's hash. onCreate reads them back into delegate-backed fields before calling super.
 * It treats the activity as completely new when there is no saved state, the store hash differs or
 * the token differs, and then hands null to the superclass so saved state is dropped. A changed
 * token also opens home through the resolved ScreenNavigator, and onDestroy flushes the resolved
 * AnalyticsTracker.
 */
package com.zenleza.mockup.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.di.AppInstanceCodeProvider
import com.zenleza.mockup.contracts.ClassProvider
import com.zenleza.mockup.contracts.Identifiable
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.navigation4.ScreenNavigator
import com.zenleza.mockup.analytics2.AnalyticsTracker
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.logging.ObjectAddressFormatter
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class AppCodeActivity : BaseAppCompatActivity() {

    /**
     * Resolved on first use; the `as` cast throws ClassCastException if the application does not
     * implement AppInstanceCodeProvider.
     */
    private val appCodeProvider by lazy { this.application as AppInstanceCodeProvider }

    private val identifiable: Identifiable by lazy { DependencyLocator.resolve<Identifiable>() }

    private val classProvider: ClassProvider by lazy { DependencyLocator.resolve<ClassProvider>() }

    private var loggingEnabled: Boolean = true

    private var tagEnabled: Boolean = true

    // --------------------------
    // Basic state determination
    // --------------------------

    /**
     * True if this instance was started without saved state, or if its view model store or
     * app code differ from the ones saved with the instance state.
     */
    protected val isCompletelyNewInstance: Boolean
        get() = _isCompletelyNewInstance

    /**
     * True if the view model store differs from the one saved with the instance state.
     */
    protected val isViewModelStoreChanged: Boolean
        get() = viewModelStore.hashCode() != associatedViewModelStoreHash

    /**
     * True if the saved app code differs from the application's current one.
     */
    fun isAppCodeChanged(): Boolean {
        // Compares the code captured in onCreate (the saved one or, failing that, the current one)
        // with the current token; calling this before onCreate throws from the delegate.
        return associatedAppCode != appCodeProvider.token
    }

    // -----------------
    // Internal state
    // -----------------

    private var associatedAppCode: String by createDelegate()

    private var associatedViewModelStoreHash: Int by createDelegate()

    private var _isCompletelyNewInstance by createDelegate<Boolean>()

    /**
     * Each call creates a separate delegate, so the three state fields keep independent values.
     */
    private fun <T> createDelegate(): ReadWriteProperty<Any?, T> = PropertyDelegate()

    // Throws IllegalStateException if read before it is assigned in onCreate
    private class PropertyDelegate<T> : ReadWriteProperty<Any?, T> {
        private var value: T? = null

        override operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
            // A stored null would also read as unassigned; the fields here have non-null types, so
            // this only fires before their first assignment.
            return value ?: throw IllegalStateException("You must call super.onCreate() before")
        }

        override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            this.value = value
        }
    }

    // ---------------
    // Logging stuff
    // ---------------

    private fun buildTag(): String = if (tagEnabled) {
        ObjectAddressFormatter.extractHashSuffix(this)
    } else {
        ""
    }

    private fun logMessage(message: String) = if (loggingEnabled) {
        LogDispatcher.instance.logThrowable("${javaClass.simpleName} - $message")
    } else {
        // do nothing
    }

    // ------------
    // Overrides
    // ------------

    override fun onCreate(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            logMessage("${buildTag()}: onCreate(): activity re-created from savedInstanceState")
        } else {
            logMessage("${buildTag()}: onCreate(): activity created anew")
        }

        // A missing or empty saved code falls back to the current token, so isAppCodeChanged()
        // then returns false.
        associatedAppCode = savedInstanceState?.getString(APP_CODE_BUNDLE_KEY)?.takeIf { it.isNotEmpty() }
                ?: appCodeProvider.token

        // Bundle.getInt yields 0 for a missing key; any value of 0 or below is treated as absent
        // and replaced by the current store's hash, which makes isViewModelStoreChanged false. For
        // example, a saved 5123 against a current 7001 marks the store as changed.
        associatedViewModelStoreHash = savedInstanceState?.getInt(VIEW_MODEL_STORE_HASH_KEY)?.takeIf { it > 0 }
                ?: viewModelStore.hashCode()

        // Must run after both assignments above, because both checks read delegate fields that
        // throw while unassigned.
        _isCompletelyNewInstance = savedInstanceState == null || isViewModelStoreChanged || isAppCodeChanged()

        // Passing null when the instance is completely new keeps the superclass from restoring
        // state saved with a different store or app code.
        super.onCreate(if (_isCompletelyNewInstance) null else savedInstanceState)

        if (isAppCodeChanged()) {
            // Runs after super.onCreate, so navigation is requested from an initialised activity.
            DependencyLocator.resolve<ScreenNavigator>().openHome(this, true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        logMessage("${buildTag()}: onActivityResult(); requestCode = $requestCode, " +
                "resultCode = $resultCode, extras = ${data?.let { DeviceUtils.instance.bundleToString(it.extras) } ?: "null"}")

        // A canceled result for request code 10030 finishes the activity and removes its task.
        if (requestCode == 10030 && resultCode == Activity.RESULT_CANCELED) {
            finishAndRemoveTask()
        }
    }

    override fun onStart() {
        super.onStart()
        logMessage("${buildTag()}: onStart()")
    }

    override fun onRestart() {
        super.onRestart()
        logMessage("${buildTag()}: onRestart()")
    }

    override fun onResume() {
        super.onResume()
        logMessage("${buildTag()}: onResume()")
    }

    override fun onPause() {
        super.onPause()
        logMessage("${buildTag()}: onPause()")
    }

    override fun onStop() {
        super.onStop()
        logMessage("${buildTag()}: onStop()")
    }

    override fun onDestroy() {
        // Flushes analytics before the superclass tears the activity down.
        DependencyLocator.resolve<AnalyticsTracker>().flush()
        super.onDestroy()
        logMessage("${buildTag()}: onDestroy()")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        logMessage("${buildTag()}: onSaveInstanceState()")
        // Saves the current token and store hash, so the next onCreate can compare them with the
        // then-current token and store hash.
        outState.putString(APP_CODE_BUNDLE_KEY, appCodeProvider.token)
        outState.putInt(VIEW_MODEL_STORE_HASH_KEY, viewModelStore.hashCode())
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        logMessage("${buildTag()}: onRestoreInstanceState()")
    }

    companion object {
        private const val APP_CODE_BUNDLE_KEY = "app_code"
        private const val VIEW_MODEL_STORE_HASH_KEY = "vm_store_hash"
    }
}

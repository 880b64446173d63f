/*
 * Base fragment that writes a log line from each lifecycle callback it overrides. Every line
 * starts with the runtime class's simple name and an instance tag built from the hash code in hex.
 */
package com.zenleza.mockup.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.zenleza.mockup.logging.LogDispatcher

open class BaseFragment : Fragment() {

    /**
     * javaClass is the runtime class, so subclasses log under their own name; it is captured once,
     * at construction.
     */
    private val className: String = this.javaClass.simpleName
    //----------------------
	// Logging stuff, start
    //----------------------

    private var loggingEnabled: Boolean = true

    private var tagEnabled: Boolean = true

    private fun instanceTag(): String = if (tagEnabled) {Integer.toHexString(hashCode()).let { "@$it" }
    } else {
        ""
    }

    private fun logMessage(message: String) = if (loggingEnabled) {
        LogDispatcher.instance.logThrowable("${className} - $message")
    } else {
        // do nothing
    }

    //----------------------
	// Life-cycle callbacks
    //----------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        // Here and in every other callback, logging follows the superclass call, so a super call
        // that throws logs nothing.
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            logMessage("${instanceTag()}: onCreate(): fragment re-created from savedInstanceState")
        } else {
            logMessage("${instanceTag()}: onCreate(): fragment created anew")
        }
    }

    override fun onStart() {
        super.onStart()
        logMessage("${instanceTag()}: onStart()")
    }

    override fun onResume() {
        super.onResume()
        logMessage("${instanceTag()}: onResume()")
    }

    override fun onPause() {
        super.onPause()
        logMessage("${instanceTag()}: onPause()")
    }

    override fun onStop() {
        super.onStop()
        logMessage("${instanceTag()}: onStop()")
    }

    override fun onDestroy() {
        super.onDestroy()
        logMessage("${instanceTag()}: onDestroy()")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        logMessage("${instanceTag()}: onSaveInstanceState()")
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        logMessage("${instanceTag()}: onViewStateRestored()")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logMessage("${instanceTag()}: onViewCreated()")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        logMessage("${instanceTag()}: onDestroyView()")
    }
}

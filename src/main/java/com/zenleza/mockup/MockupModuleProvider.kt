/*
 * Supplies a ScreenFactory whose model is one WidgetStateManager kept for the provider's lifetime
 * and whose view is a ProgressDialog.
 */
package com.zenleza.mockup

import android.content.Context
import com.zenleza.mockup.contracts.ViewStateStore
import com.zenleza.mockup.dialog.BaseDialog
import com.zenleza.mockup.dialog.ScreenFactory
import com.zenleza.mockup.format.WidgetStateManager
import com.zenleza.mockup.widget.ProgressDialog

class MockupModuleProvider : ScreenFactory {

    private val store = WidgetStateManager()

    override fun getModel(): ViewStateStore {
        return store
    }

    override fun createView(context: Context): BaseDialog {
        // A new dialog is built on every call, tied to the given context.
        return ProgressDialog(context)
    }

}

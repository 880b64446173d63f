/*
 * Forwards a confirmed exit from the base activity to a plain callback.
 */
package mobi.evraren.garsavex.views.sessionstart

import com.garsavex.sdk.internal.BaseActivity

class ExitListener(private val callback: () -> Unit) : BaseActivity.BaseActivityListener {
    override fun exitConfirmed() {
        callback()
    }
}

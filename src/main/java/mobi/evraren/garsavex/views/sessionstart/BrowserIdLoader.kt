/*
 * Checks a browser id token on the thread where it is executed, then hands control back through
 * the given handler. A fake token or a successful load posts the success runnable. A failed load
 * posts a failure report to the model's presenter and stops the trace timer.
 */
package mobi.evraren.garsavex.views.sessionstart

import android.os.Handler
import com.garsavex.sdk.internal.BrowserIdClient
import com.garsavex.sdk.internal.SessionData
import com.garsavex.sdk.internal.TraceTimer
import org.json.JSONObject

class BrowserIdLoader(
        private val model: SessionStartModel,
        private val browserIdToken: String,
        private val handler: Handler,
        private val runnable: Runnable,
        private val startSessionData: SessionData,
        private val timer: TraceTimer.Trace,
) : Runnable {

    override fun run() {
        // Fake browser ids skip the lookup
        if (browserIdToken.startsWith("browserid-fake-")) {
            handler.post(runnable)
            return
        }

        BrowserIdClient(browserIdToken).load(model.activity, object : BrowserIdClient.Listener {
            override fun onSuccess(json: JSONObject) {
                handler.post(runnable)
            }

            override fun onFailure(exc: Exception) {
                // Only the failure path stops the timer here; on success the posted runnable is
                // responsible for stopping it.
                handler.post {
                    model.presenter.onSessionLoadFailed(startSessionData, exc)
                    timer.stop()
                }
            }
        })
    }
}

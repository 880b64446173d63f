/*
 * Performs the session start screen's network and device work and reports request outcomes to the
 * attached presenter. requestStartSession sends the start call, then reports the decision, a
 * resume for a duplicated session, or an error. initBrowserId fetches a browser id token, and
 * runWithBrowserId checks that token on the network scheduler through BrowserIdLoader, with
 * results posted to the main thread. attachPresenter must run before any request completes.
 */
package mobi.evraren.garsavex.views.sessionstart

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.garsavex.sdk.internal.AnalyticsEvents
import com.garsavex.sdk.internal.ApiCall
import com.garsavex.sdk.internal.ApiCallback
import com.garsavex.sdk.internal.ApiResponse
import com.garsavex.sdk.internal.BrowserIdResponse
import com.garsavex.sdk.internal.DecisionInfo
import com.garsavex.sdk.internal.ErrorReport
import com.garsavex.sdk.internal.ErrorSeverity
import com.garsavex.sdk.internal.Scheduler
import com.garsavex.sdk.internal.SessionData
import com.garsavex.sdk.internal.SessionErrorResponse
import com.garsavex.sdk.internal.SessionServices
import com.garsavex.sdk.internal.TraceTimer
import mobi.evraren.garsavex.data.SessionArguments
import mobi.evraren.garsavex.util.DataMappers
import mobi.evraren.garsavex.util.LanguageCountryLocale
import mobi.evraren.garsavex.util.LocaleStore
import java.io.IOException

class SessionStartModel(
    internal val activity: Activity,
    private val sessionArguments: SessionArguments,
    private val sessionServices: SessionServices,
    private val networkScheduler: Scheduler): SessionStartModelContract {

    /**
     * lateinit: any callback that arrives before attachPresenter throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: SessionStartPresenterContract

    override fun attachPresenter(presenter: SessionStartPresenterContract) {
        this.presenter = presenter
    }

    override fun hideKeyboard() {
        DataMappers.hideKeyboard(activity)
    }


    override fun getBrowserIdToken(): String? {
        // Returns the code of the LanguageCountryLocale resolved from the session arguments'
        // locale, or null when from returns null.
        return LanguageCountryLocale.from(sessionArguments.locale)?.code
    }


    override fun requestStartSession() {
        val sessionToken: String = sessionArguments.sessionToken
        val locale = LocaleStore.current()?.code
        this.sessionServices.api.startSession(
                sessionToken,
                this.sessionArguments.flags,
                getBrowserIdToken(),
                locale
        ).enqueue(object : ApiCallback<DecisionInfo> {
            override fun onSuccess(
                call: ApiCall<DecisionInfo>,
                response: ApiResponse<DecisionInfo>
            ) {
                presenter.onSessionResponse(response.body)
            }

            override fun onError(
                call: ApiCall<DecisionInfo>,
                response: ApiResponse<DecisionInfo>
            ) {
                // Only a 400 body is parsed as SessionErrorResponse. A missing error body, a
                // duplicatedSession of false or null, or an IOException (logged as an analytics
                // error event) all fall through to the generic error below.
                if (response.code == 400) {
                    try {
                        val converter =
                                sessionServices.jsonConverter
                                        .adapter(SessionErrorResponse::class.java)
                        val errorSource = response.errorBody?.source
                        val errorBody: SessionErrorResponse? =
                                if (errorSource == null) null
                                else converter.parse(errorSource)
                        val duplicatedSession: Boolean? =
                                errorBody?.duplicatedSession

                        // A duplicated session is continued instead of reported as an error
                        if (duplicatedSession == true) {
                            presenter.onResumed()
                            return
                        }
                    } catch (e: IOException) {
                        sessionServices.analytics
                                .logEvent(AnalyticsEvents.errorEvent(ErrorReport(e, "startSession", ErrorSeverity.ERROR)))
                    }
                }
                // Reached for every non-400 code and for every 400 that is not a duplicated
                // session; for example, a 500 yields "Backend call failed with 500".
                presenter.onError(IllegalStateException("Backend call failed with ${response.code}"))
            }

            override fun onFailure(call: ApiCall<DecisionInfo>, t: Throwable) {
                // A transport failure with no HTTP response is reported together with a label
                // naming where it came from.
                presenter.onErrorFrom(t, "makeStartSessionRequest()")
            }
        })
    }

    override fun initBrowserId(data: SessionData) {
        sessionServices.api.initBrowserId(sessionArguments.sessionToken)
                .enqueue(object : ApiCallback<BrowserIdResponse> {
                    override fun onSuccess(call: ApiCall<BrowserIdResponse>, response: ApiResponse<BrowserIdResponse>) {
                        val browserIdToken = response.body?.token
                        // A null body, a null token and an empty string all count as missing, so
                        // the presenter is asked to retry rather than fail.
                        if (browserIdToken.isNullOrEmpty()) {
                            presenter.onRetryRequested()
                        } else {
                            presenter.onBrowserIdLoaded(browserIdToken, data)
                        }
                    }

                    override fun onError(call: ApiCall<BrowserIdResponse>, response: ApiResponse<BrowserIdResponse>) {
                        // An HTTP error here goes to onFailed, not to the onError route that the
                        // start session call uses.
                        presenter.onFailed(IllegalStateException("Backend call failed with ${response.code}"))
                    }

                    override fun onFailure(call: ApiCall<BrowserIdResponse>, t: Throwable) {
                        presenter.onErrorFrom(t, "Init browser id")
                    }
                })
    }

    override fun runWithBrowserId(browserIdToken: String, startSessionData: SessionData) {
        // The handler is bound to the main looper, so BrowserIdLoader's posted results run on the
        // main thread even though the loader itself runs on the network scheduler.
        val handler = Handler(Looper.getMainLooper())
        // Started before scheduling, the timer covers the whole browser id check; it is stopped by
        // the success runnable or by the loader's failure branch.
        val timer = TraceTimer.start()
        val runnable = Runnable {
            timer.stop()
            presenter.onSessionLoaded(startSessionData)
        }

        val browserIdLoader = BrowserIdLoader(this,
                browserIdToken,
                handler,
                runnable,
                startSessionData,
                timer)

        networkScheduler.execute(browserIdLoader)
    }

    /**
     * Nothing here catches, so a failure thrown by the repository propagates to the suspending
     * caller.
     */
    override suspend fun uploadSessionKey(sessionToken: String?, browserIdToken: String?, resubmission: Boolean) {
        sessionServices.sessionRepository
                .uploadSessionKey(sessionToken,
                        browserIdToken,
                        resubmission)
    }
}

/*
 * Registers the user's chosen document and country with the backend and marks the session as
 * started, passing each outcome to the presenter. Both calls use the session token from
 * sessionArguments and run asynchronously through sessionServices.api. Each outcome comes back
 * through one of three callbacks: a thrown failure, a successful response, or an error response
 * carrying a code.
 */
package mobi.evraren.garsavex.views.document

import com.garsavex.sdk.internal.ApiCall
import com.garsavex.sdk.internal.ApiCallback
import com.garsavex.sdk.internal.ApiResponse
import com.garsavex.sdk.internal.DocumentRequest
import com.garsavex.sdk.internal.SessionResponse
import com.garsavex.sdk.internal.SessionServices
import com.garsavex.sdk.internal.StatusUpdate
import com.garsavex.sdk.internal.StepConfig
import mobi.evraren.garsavex.data.SessionArguments

internal class DocumentInteractor(
    private val sessionArguments: SessionArguments,
    private val sessionServices: SessionServices
) : DocumentRouter {
    /**
     * Must be assigned before selectDocument or startFlow runs, since both methods, and the
     * callbacks they enqueue, read it.
     */
    lateinit var presenter: DocumentPresenter

    override fun selectDocument(doc: String, country: String) {
        val sessionToken = sessionArguments.sessionToken
        // An empty token ends the call here, with no network request.
        if (sessionToken.isEmpty()) {
            presenter.onInvalidSessionToken2()
            return
        }
        
        val documentRequest = DocumentRequest(doc, country)
        
        // enqueue returns at once; only one of the three callbacks below reports the result.
        sessionServices.api.registerDocument(sessionToken, documentRequest).enqueue(object : ApiCallback<SessionResponse> {
            override fun onFailure(call: ApiCall<SessionResponse>, t: Throwable) {
                presenter.onError(t, "Document selection")
            }

            override fun onSuccess(call: ApiCall<SessionResponse>, response: ApiResponse<SessionResponse>) {
                // A success with no body is rerouted through onFailure, so the presenter gets
                // onError labelled "Document selection" rather than onDocumentRegistered2.
                if (response.body != null) {
                    presenter.onDocumentRegistered2(doc)
                } else {
                    onFailure(call, Throwable("Response has no body"))
                }
            }

            override fun onError(call: ApiCall<SessionResponse>, response: ApiResponse<SessionResponse>) {
                // Wraps the HTTP code in the message; a 401 gives "Backend call failed with 401".
                presenter.onDocumentSelectFailed2(IllegalStateException("Backend call failed with ${response.code}"))
            }

        })
    }

    override fun startFlow(documentType: String, steps: List<StepConfig>) {
        sessionServices.api.changeStatus(sessionArguments.sessionToken, StatusUpdate.started()).enqueue(object : ApiCallback<SessionResponse> {
            override fun onFailure(call: ApiCall<SessionResponse>, t: Throwable) {
                presenter.onError(t, "changeStatusToStarted()")
            }

            // Unlike selectDocument, the body is not checked here; documentType and steps are
            // passed on unchanged.
            override fun onSuccess(call: ApiCall<SessionResponse>, response: ApiResponse<SessionResponse>) {
                presenter.onStatusChangeSuccess2(documentType, steps)
            }

            override fun onError(call: ApiCall<SessionResponse>, response: ApiResponse<SessionResponse>) {
                presenter.onStatusChangeFailed(IllegalStateException("Backend call failed with ${response.code}"))
            }
        })
    }
}

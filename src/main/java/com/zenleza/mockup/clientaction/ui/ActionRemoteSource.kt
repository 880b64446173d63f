/*
 * Turns an Action into an HTTP request, runs it, and can wait on a status call before returning
 * the response. The action's body is Base64-decoded and sent as UTF-8 JSON. Its path is appended
 * to serviceToken. The response from executeRequest is emitted unchanged in every branch.
 */
package com.zenleza.mockup.clientaction.ui

import com.zenleza.mockup.api.errors.ApiResponseHandler
import com.zenleza.mockup.contracts.StatusSource
import android.util.Base64
import com.zenleza.mockup.model.Action
import io.reactivex.rxjava3.core.Single
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

class ActionRemoteSource(
        private val syncUserInteractor: StatusSource
) : ApiResponseHandler(),
        PaymentRepository {

    override fun requestPayment(action: Action, sync: Boolean): Single<Response> {
        val body = if (action.body == null) null else RequestBody
                .create("application/json; charset=utf-8".toMediaTypeOrNull(),
                        Base64.decode(action.body, Base64.DEFAULT).toString(Charsets.UTF_8))
        // Drops one leading slash only, e.g. "/pay" becomes "pay" while "pay" and "//pay" (which
        // becomes "/pay") otherwise keep their slashes.
        val path = if (action.path.take(1) == "/") {
            action.path.drop(1)
        } else {
            action.path
        }
        val request = Request.Builder().url(serviceToken + path).method(action.method, body).build()
        return executeRequest(request).flatMap { response ->
            if (sync) {
                // The status result is discarded and a failed status call is swallowed, so the
                // caller gets the original response either way.
                syncUserInteractor.observeStatus()
                        .flatMap<Response> { Single.just(response) }
                        .onErrorResumeNext { Single.just(response) }
            } else {
                Single.just(response)
            }
        }
    }
}

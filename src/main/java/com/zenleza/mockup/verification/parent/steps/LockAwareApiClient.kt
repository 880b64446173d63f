/*
 * Maps each VerificationRepository operation onto a matching serviceConfig endpoint. Every method
 * wraps the endpoint call in proceedApiRequest, then flatMaps the raw response through
 * successOrError, or completeOrError for confirmation, so callers receive either the unwrapped
 * payload or an error signal. The methods share no mutable state here beyond serviceConfig, and
 * none needs to be called before another.
 */
package com.zenleza.mockup.verification.parent.steps

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.model.CatalogCountry
import com.zenleza.mockup.verification.service.proceedApiRequest
import com.zenleza.mockup.document.CreateDocumentBody
import com.zenleza.mockup.payment.enrollment.document.FieldList
import com.zenleza.mockup.payment.enrollment.document.FieldRef
import com.zenleza.mockup.payment.enrollment.document.VerificationField
import com.zenleza.mockup.payment.enrollment.document.VerificationState
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

internal class LockAwareApiClient : ApiResponseHandler2(), VerificationRepository {

    override fun loadFields(id: String, fields: List<String>): Single<List<VerificationField>> {
        // Only the fields list of the unwrapped response is emitted, so the rest of the response
        // body is dropped.
        return proceedApiRequest(serviceConfig.getVerificationFields(id, fields)).flatMap { response ->
            successOrError(response).map { it.fields }
        }
    }

    override fun submitForm(
            id: String,
            childFieldName: String,
            parentFields: Map<String, *>
    ): Single<FieldRef> {
        // Generic types are erased at runtime, so this cast checks nothing; the map is passed to
        // the endpoint as received.
        @Suppress("UNCHECKED_CAST")
        return proceedApiRequest(serviceConfig.updateVerificationField(id, childFieldName, parentFields as Map<String, Any>)).flatMap {
            successOrError(it)
        }
    }

    override fun getLinkedAccounts(): Single<List<CatalogCountry>> {
        return proceedApiRequest(serviceConfig.getCountries()).flatMap {
            successOrError(it)
        }
    }

    override fun confirmVerification(id: String): Completable {
        return proceedApiRequest(serviceConfig.confirmVerification(id)).flatMapCompletable {
            // Confirming has no payload to emit, so the response goes through
            // completeOrError with the empty-payload error mapper instead of successOrError.
            completeOrError(it, this::emptyPayloadCompletable)
        }
    }

    override fun getState(): Single<VerificationState> {
        return proceedApiRequest(serviceConfig.getVerificationState()).flatMap {
            successOrError(it)
        }
    }

    override fun updateVerification(id: String, fields: Map<String, *>): Single<FieldList> {
        // Same unchecked cast as in submitForm; no element types are verified before the patch
        // request is sent.
        @Suppress("UNCHECKED_CAST")
        return proceedApiRequest(serviceConfig.patchVerification(id, fields as Map<String, Any>)).flatMap {
            successOrError(it)
        }
    }

    override fun checkStatusCode(
            id: String,
            body: CreateDocumentBody
    ): Single<Int> {
        // Despite the method name, the emitted Int is the documentId of the upload response, not
        // an HTTP status code.
        return proceedApiRequest(serviceConfig.uploadVerificationDocuments(id, body)).flatMap {
            successOrError(it)
        }.map { it.documentId }
    }
}

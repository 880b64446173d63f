/*
 * Sends address-related calls built by serviceConfig through executeRequest, holding each call
 * back while appLockState reports the app as locked. Each method builds its request when it is
 * called and wraps the lock check in Single.defer, so the check runs at subscription time. It then
 * turns the response into the caller's type: the document upload becomes an AttachmentResult, the
 * document list and address id go through successOrError2, and address creation goes through
 * completeOrError2 to give a Completable. The same lock-wait block appears in all four methods, so
 * a change to it must be made in each one.
 */
package com.zenleza.mockup.address2

import com.zenleza.mockup.account.address.AddressDocumentRequest
import com.zenleza.mockup.account.address.AddressIdResponse
import com.zenleza.mockup.account.address.AddressUpdateRequest
import com.zenleza.mockup.account.address.DocumentsResponse
import com.zenleza.mockup.account.address.PostalAddress
import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.core.domain.model.common.DocumentType
import com.zenleza.mockup.document2.AttachmentResult
import com.zenleza.mockup.document2.Document
import com.zenleza.mockup.repository2.RemoteService
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

class AccountRepository : ApiResponseHandler2(), RemoteService {
    override fun fetchPage(body: AddressDocumentRequest)
            : Single<AttachmentResult> {
        // The call object is made as soon as fetchPage is invoked, outside defer. Only the lock
        // check and the execution wait for subscription.
        val rest = this@AccountRepository.serviceConfig.updateAddressDocument(body)
        val single = Single.defer {
            // isLocked is read at subscription time, so each new subscription checks the lock
            // again.
            if (appLockState.isLocked()) {
                LogDispatcher.d("App is locked. Delaying the request.")
                // Only the first unlock event releases the request. If the unlock stream ends
                // without emitting, firstOrError fails the Single.
                appLockState.unlockEvents()
                        .doOnNext { LogDispatcher.d("App is unlocked. Resuming the request.") }
                        .firstOrError()
                        .flatMap { executeRequest(rest, true, Unit::class.java) }
            } else {
                executeRequest(rest, true, Unit::class.java)
            }
        }
        return single
                .flatMap(Function {
                    // When enabled is true, the result is a success. When it is false, the result
                    // is a failure that carries the exception extractException builds from source.
                    // The attachment from body is kept in both cases.
                    if (it.enabled) Single.just(AttachmentResult(true, attachment = body.attachment))
                    else Single.just(AttachmentResult(false, extractException(it.source), body.attachment))
                })
                .onErrorResumeNext(Function {
                    // Every error, including a failure while waiting for unlock, becomes a failed
                    // AttachmentResult. The returned Single therefore emits a result and never
                    // signals an error.
                    Single.just(AttachmentResult(false, it, body.attachment))
                })
    }

    override fun fetchCategories(): Single<List<Document>> {
        val rest = this@AccountRepository.serviceConfig.getDocuments(DocumentType.ADDRESS)
        val single = Single.defer {
            if (appLockState.isLocked()) {
                LogDispatcher.d("App is locked. Delaying the request.")
                appLockState.unlockEvents()
                        .doOnNext { LogDispatcher.d("App is unlocked. Resuming the request.") }
                        .firstOrError()
                        .flatMap { executeRequest(rest, true, DocumentsResponse::class.java) }
            } else {
                executeRequest(rest, true, DocumentsResponse::class.java)
            }
        }
        return single
                .flatMap (Function { successOrError2(it).map { it.documents } })
    }

    override fun countMatches(body: PostalAddress): Single<Int> {
        val rest = this@AccountRepository.serviceConfig.updateAddress(body)
        val single = Single.defer {
            if (appLockState.isLocked()) {
                LogDispatcher.d("App is locked. Delaying the request.")
                appLockState.unlockEvents()
                        .doOnNext { LogDispatcher.d("App is unlocked. Resuming the request.") }
                        .firstOrError()
                        .flatMap { executeRequest(rest, true, AddressIdResponse::class.java) }
            } else {
                executeRequest(rest, true, AddressIdResponse::class.java)
            }
        }
        return single
                .flatMap (Function { successOrError2(it).map { it.addressId } })
    }

    override fun submitRequest(body: AddressUpdateRequest): Completable {
        val rest = this@AccountRepository.serviceConfig.createAddress(body)
        val single = Single.defer {
            if (appLockState.isLocked()) {
                LogDispatcher.d("App is locked. Delaying the request.")
                appLockState.unlockEvents()
                        .doOnNext { LogDispatcher.d("App is unlocked. Resuming the request.") }
                        .firstOrError()
                        .flatMap { executeRequest(rest, true, Unit::class.java) }
            } else {
                executeRequest(rest, true, Unit::class.java)
            }
        }
        // The Unit response is reduced to completion or error by completeOrError2.
        return single.flatMapCompletable(Function { completeOrError2(it) })
    }
}

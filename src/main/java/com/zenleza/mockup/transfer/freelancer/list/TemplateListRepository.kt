/*
 * Loads bank transfer templates and linked accounts and merges them into one
 * LinkedAccountsWrapper, and also cancels a single account link. Each network call is wrapped in a
 * Supplier and passed to Single.defer, so the app-lock check runs at subscription time rather than
 * when the method is called. If settingsService reports the app is locked, the call waits for the
 * first unlock event before mapResponses runs. The parsed body is then turned into a value or an
 * error by the base handler's successOrError2 or completeOrError.
 */
package com.zenleza.mockup.transfer.freelancer.list

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.holder.ParamsHolder
import com.zenleza.mockup.linkedaccount.LinkedAccountsResponse
import com.zenleza.mockup.linking.state.LinkedAccountsWrapper
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.template.TransferTemplate
import com.zenleza.mockup.transfer.common.template.TemplateRepositoryExtended
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Supplier

class TemplateListRepository
constructor(private val bankTemplateInteractor: TemplateRepositoryExtended) : ApiResponseHandler2(), FreelancerLinkingRepository {

    // Zip emits once both sources succeed; if either fails, the whole Single fails and the other
    // result is dropped.
    override fun getAll(): Single<LinkedAccountsWrapper> {
        return Single.zip(
                bankTemplateInteractor.getAll(),
                fetchTemplateData(),
                TemplatesZipper()
        )
    }

    // Nothing is sent until subscription, and each new subscription repeats the lock check in
    // DelayedRequest.
    override fun cancelLinking(id: String): Completable {
        return serviceConfig.deleteLinkedAccount(id).let {
            DelayedRequest<Unit>(this, it, true, Unit::class.java)
        }.let {
            Single.defer(it)
        }.flatMapCompletable { body ->
            completeOrError(body)
        }
    }

    // Public so getAll can zip it with the templates; it is built like cancelLinking but through
    // RetriedRequest.
    fun fetchTemplateData(): Single<LinkedAccountsResponse> {
        return serviceConfig.getLinkedAccounts().let {
            RetriedRequest<LinkedAccountsResponse>(this, it, true, LinkedAccountsResponse::class.java)
        }.let {
            Single.defer(it)
        }.flatMap { body ->
            successOrError2(body)
        }
    }

    // Merges the bank templates with the linked accounts response
    private class TemplatesZipper : BiFunction<List<TransferTemplate>, LinkedAccountsResponse, LinkedAccountsWrapper> {
        /**
         * The template list passes through unchanged, while accounts and limits are taken out of
         * the response.
         */
        override fun apply(bankTemplateList: List<TransferTemplate>,
                           linkedAccountsResponse: LinkedAccountsResponse): LinkedAccountsWrapper {
            return LinkedAccountsWrapper(
                    bankTemplateList,
                    linkedAccountsResponse.accounts,
                    linkedAccountsResponse.limits
            )
        }
    }

    // Supplier for Single.defer; flag and type are forwarded unchanged to mapResponses.
    private class RetriedRequest<T>(
        private val handler: ApiResponseHandler2,
        private val source: Single<retrofit2.Response<T>>,
        private val flag: Boolean,
        private val type: Class<out T>
    ) : Supplier<SingleSource<out ParamsHolder<T>>> {

        override fun get(): SingleSource<out ParamsHolder<T>> {
            // Only an explicit true delays the request; any other result sends it at once.
            return if (handler.settingsService.isLocked() == true) {

                LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
                // firstOrError takes just the first unlock event; if the stream completes without
                // one, the Single errors and the request is never made.
                handler.settingsService.unlockEvents()
                        .doOnNext(RetryUnlockLog)
                        .firstOrError()
                        .flatMap { handler.mapResponses(source, flag, type) }

            } else {
                handler.mapResponses(source, flag, type)
            }

        }

        /**
         * Runs for the unlock event that firstOrError takes, just before the request resumes.
         */
        private object RetryUnlockLog : Consumer<Unit> {
            override fun accept(t: Unit) {
                LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.")
            }
        }
    }

    // Same lock-then-wait logic as RetriedRequest, used only by cancelLinking.
    private class DelayedRequest<T>(
        private val handler: ApiResponseHandler2,
        private val source: Single<retrofit2.Response<T>>,
        private val flag: Boolean,
        private val type: Class<out T>
    ) : Supplier<SingleSource<out ParamsHolder<T>>> {
        override fun get(): SingleSource<out ParamsHolder<T>> {
            return if (handler.settingsService.isLocked() == true) {
                LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")

                handler.settingsService.unlockEvents()
                        .doOnNext(DelayedUnlockLog)
                        .firstOrError()
                        .flatMap { handler.mapResponses(source, flag, type) }
            } else {
                handler.mapResponses(source, flag, type)
            }
        }
    }

    private object DelayedUnlockLog : Consumer<Unit> {
        override fun accept(t: Unit) {
            LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.")
        }
    }
}

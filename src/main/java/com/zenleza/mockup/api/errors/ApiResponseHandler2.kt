/*
 * Turns Retrofit responses, wrapped in RxJava Singles, into ParamsHolder results or typed
 * exceptions, and turns those holders into Single values or Completables. Each response is parsed
 * by one shared parser and then routed by HTTP status. Failing streams and 5xx statuses become
 * network or service errors, and 403 becomes an expired-link error. Other failures may go to a
 * pending-purchase lookup, or to a session handler that runs the reply's client actions. Services
 * come from DependencyLocator on each read, except the session handler, which keeps the purchase
 * flow found at its first use.
 */
package com.zenleza.mockup.api.errors

import com.zenleza.mockup.api.ErrorResponse as ApiError
import com.zenleza.mockup.api.ApiService
import com.zenleza.mockup.api.AuthService
import com.zenleza.mockup.contracts.LifecycleTracker
import com.zenleza.mockup.contracts.PurchaseFlow
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.restore.errors.RestoreException
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.holder.ParamsHolder
import com.zenleza.mockup.network.StringResourceIds
import com.zenleza.mockup.exceptions.ApiErrorException
import com.zenleza.mockup.exceptions.ApiException
import com.zenleza.mockup.exceptions.NetworkUnavailableException
import com.zenleza.mockup.exceptions.ServiceUnavailableException
import com.zenleza.mockup.exceptions.UnknownErrorException
import com.zenleza.mockup.logging.LogDispatcher
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Left open so subclasses can reach the protected helpers; many members below are aliases of one
 * another.
 */
open class ApiResponseHandler2 {
    /**
     * The single parser serves both mapping paths and is also handed to the session handler.
     */
    private val parser by lazy { ApiResponseParser() }
    /**
     * Built once, on first use, with the PurchaseFlow and ServiceLocator the locator returns at
     * that moment; later changes seen through sessionService do not reach it.
     */
    private val sessionHandler by lazy { ApiResponseHandler(sessionService, parser, DependencyLocator.find<ServiceLocator>()) }

    /**
     * Looked up on every read, so whatever the locator holds when a response arrives is the one
     * asked.
     */
    private val sessionService: PurchaseFlow
        get() = DependencyLocator.find()

    private val authService: AuthService
        get() = DependencyLocator.find()

    /**
     * When enabled is set the value is emitted; otherwise the reply's error goes to transform,
     * which by default fails with extractException's exception.
     */
    protected fun <T> successOrError(apiResponse: ParamsHolder<T>,
                                     transform: (ApiError?) -> Single<T> = ::apiErrorToSingle): Single<T> =
            if (apiResponse.enabled) Single.just(apiResponse.value)
            else transform(apiResponse.source)

    // Response transformations

    private fun <T> mapResponse(response: Response<T>, withSession: Boolean,
                                clazz: Class<out T>):
            Single<ParamsHolder<T>> = parser.parseResponse(response, clazz).let { apiResponse ->
        when {
            response.isSuccessful -> Single.just(apiResponse)
            // Any status of 500 or above fails here whatever error was parsed, so a 500 and a 503
            // look the same to callers.
            response.code() >= 500 -> Single.error(ServiceUnavailableException())
            // Tested before the null-error check, so a 403 with no parsable error still gives
            // ExpiredLinkException, carrying the service-unavailable string.
            response.code() == 403 -> Single.error(RestoreException.ExpiredLinkException(apiResponse.source?.errorMsgs?.firstOrNull()
                    ?: ResourceUtils.getString(StringResourceIds.service_temporary_unavailable)))
            // A failure that is neither 5xx nor 403 and has no parsed error, such as a 404 with an
            // empty body, counts as the service being unavailable.
            apiResponse.source == null -> Single.error(ServiceUnavailableException())
            else -> {
                // The purchase flow is offered the error code and first message and returns an
                // exception to raise, or null.
                val sessionException = sessionService.findPendingPurchase(apiResponse.source.errorCode, apiResponse.source.errorMsgs?.firstOrNull())
                when {
                    // Raised only when withSession is set; proceedBasicAuthRequest passes false,
                    // so its failures skip this.
                    withSession && sessionException != null -> Single.error(sessionException)
                    // With no client actions the failed reply is emitted as a value, not an error,
                    // leaving successOrError or completeOrError to turn it into an exception.
                    apiResponse.meta?.clientActions.isNullOrEmpty() -> Single.just(apiResponse)
                    else -> sessionHandler.fetchResponse(apiResponse, clazz)
                }
            }
        }
    }

    /**
     * Maps response, but doesn't run the response's client actions
     */
    private fun <T> mapSessionResponseNoRetry(response: Response<T>, clazz: Class<out T>):
            Single<ParamsHolder<T>> = parser.parseResponse(response, clazz).let { apiResponse ->
        when {
            response.isSuccessful -> Single.just(apiResponse)
            response.code() >= 500 -> Single.error(ServiceUnavailableException())
            else -> {
                // Unlike mapResponse, a 403 gets no special case, and a missing first message is
                // replaced by the unknown-error string before the lookup; if nothing is found the
                // failed reply is emitted as a value.
                val sessionException = sessionService.findPendingPurchase(apiResponse.source.errorCode, apiResponse.source.errorMsgs?.firstOrNull()
                        ?: ResourceUtils.getString(StringResourceIds.error_common_unknown))
                if (sessionException != null) Single.error(sessionException) else Single.just(apiResponse)
            }
        }
    }

    protected fun apiErrorToCompletable(apiError: ApiError?): Completable =
            Completable.error(extractException(apiError))

    /**
     * Unlike extractException, a reply that has messages fails with ApiErrorException holding the
     * whole error, not only its first message.
     */
    protected fun emptyPayloadCompletable(apiError: ApiError?): Completable = when {
        apiError == null || apiError.errorMsgs.isNullOrEmpty() -> Completable.error(ServiceUnavailableException())
        else -> Completable.error(ApiErrorException(apiError))
    }

    protected fun <T> emptyPayloadSingle(apiError: ApiError?): Single<T> = when {
        apiError == null || apiError.errorMsgs.isNullOrEmpty() -> Single.error(ServiceUnavailableException())
        else -> Single.error(ApiErrorException(apiError))
    }

    protected fun <T> apiErrorToSingle(apiError: ApiError?): Single<T> =
            Single.error(extractException(apiError))

    /** The same, under the name most subclasses call it by. */
    protected fun <T> toErrorSingle(apiError: ApiError?): Single<T> = apiErrorToSingle(apiError)

    /** A sign-up request sent with basic auth, before any session: mapped without the session check. */
    protected fun <T> proceedBasicAuthRequest(original: Single<Response<T>>, clazz: Class<out T>): Single<ParamsHolder<T>> =
            mapResponses(original, false, clazz)

    /** emptyPayloadSingle, under the name the sign-up and verification repositories call it by. */
    protected fun <T> apiErrorToPayloadSingle(apiError: ApiError?): Single<T> = emptyPayloadSingle(apiError)

    /** successOrError and completeOrError with their default error mapping, as most callers name them. */
    fun <T> successOrError2(apiResponse: ParamsHolder<T>): Single<T> = successOrError(apiResponse)

    fun completeOrError2(apiResponse: ParamsHolder<out Any>): Completable = completeOrError(apiResponse)

    protected fun completeOrError(apiResponse: ParamsHolder<out Any>,
                                  transform: (ApiError?) -> Completable = ::apiErrorToCompletable):
            Completable =
            if (apiResponse.enabled) Completable.complete()
            else transform(apiResponse.source)

    /**
     * needAuthorize is passed on as mapResponse's withSession flag.
     */
    fun <T> mapResponses(original: Single<Response<T>>, needAuthorize: Boolean,
                         type: Class<out T>): Single<ParamsHolder<T>> =
            original.flatMap { mapResponse(it, needAuthorize, type) }.onErrorResumeNext {
                // Every failure, including one thrown while parsing inside flatMap, is logged by
                // its message. The four listed exception types pass unchanged, and anything else,
                // such as a transport IOException, becomes NetworkUnavailableException.
                LogDispatcher.logMessage(it.message)
                Single.error(when (it) {
                    is ServiceUnavailableException, is UnknownErrorException, is ApiException, is RestoreException -> it
                    else -> NetworkUnavailableException()
                })
            }

    /** The same, for the delayed requests that hold their request and response class untyped. */
    @Suppress("UNCHECKED_CAST")
    @JvmName("mapUntypedResponses")
    fun <T> mapResponses(original: Single<*>, needAuthorize: Boolean, type: Class<*>): Single<ParamsHolder<T>> =
            mapResponses(original as Single<Response<T>>, needAuthorize, type as Class<out T>)

    /**
     * Only the status is checked and nothing is parsed: any code below 500, 4xx included, reaches
     * the caller as the raw Response, so a 404 passes while a 502 fails.
     */
    protected fun <T> unwrapResponses(original: Single<Response<T>>):
            Single<Response<T>> =
            original
                    .flatMap {
                        if (it.code() < 500) Single.just(it)
                        else Single.error(ServiceUnavailableException()) }
                    .onErrorResumeNext {
                        // The throwable itself is logged here, and only
                        // ServiceUnavailableException survives; every other failure becomes
                        // NetworkUnavailableException.
                        LogDispatcher.logMessage(it)
                        Single.error(when (it) {
                            is ServiceUnavailableException -> it
                            else -> NetworkUnavailableException()
                        })
                    }

    /**
     * Uses the same error filtering as mapResponses, but through mapSessionResponseNoRetry, so
     * client actions never run and the pending-purchase check always applies.
     */
    protected fun <T> mapResponsesOf(original: Single<Response<T>>, clazz: Class<out T>):
            Single<ParamsHolder<T>> =
            original.flatMap { mapSessionResponseNoRetry(it, clazz) }.onErrorResumeNext {
                LogDispatcher.logMessage(it)
                Single.error(when (it) {
                    is ServiceUnavailableException, is UnknownErrorException, is ApiException, is RestoreException -> it
                    else -> NetworkUnavailableException()
                })
            }

    protected fun parseErrorBody(errorBody: ResponseBody) =
            authService.parseResponse(errorBody)

    /**
     * A null error or an empty message list gives ServiceUnavailableException; otherwise
     * ApiException carries only the first message, falling back to the unknown-error string if
     * that entry is null.
     */
    protected fun extractException(apiError: ApiError?): Exception =
            if (apiError == null || apiError.errorMsgs.isNullOrEmpty()) ServiceUnavailableException()
            else ApiException(apiError.errorMsgs?.firstOrNull() ?: ResourceUtils.getString(StringResourceIds.error_common_unknown))

    /**
     * Runs a raw OkHttp request through the auth service, with none of the response mapping above.
     */
    protected fun executeRequest(request: Request) = authService.execute(request)

    /** A service call mapped as mapResponses maps it, under the names the delayed requests run it by. */
    protected fun <T> executeRequest(original: Single<Response<T>>, needAuthorize: Boolean, type: Class<out T>): Single<ParamsHolder<T>> =
            mapResponses(original, needAuthorize, type)

    /**
     * Identical to the typed executeRequest overload; both forward to mapResponses.
     */
    protected fun <T> executeApiRequest(original: Single<Response<T>>, needAuthorize: Boolean, type: Class<out T>): Single<ParamsHolder<T>> =
            mapResponses(original, needAuthorize, type)

    /**
     * Fetched from the locator on every read; settingsService and the lock aliases below all read
     * through it, so at any moment they return the same object.
     */
    val lifecycleTracker: LifecycleTracker
        get() = DependencyLocator.find()

    /**
     * The JvmName keeps this getter from clashing with getServiceConfig(), which would otherwise
     * have the same JVM signature.
     */
    @get:JvmName("serviceConfigValue")
    protected val serviceConfig
        get() = authService.credentials

    /** The same service, for the subclasses that call it as a function. */
    protected fun getServiceConfig(): ApiService = serviceConfig

    /** The same service, under the name most subclasses read it by. */
    protected val rest
        get() = serviceConfig

    /**
     * The app lock the delayed requests wait on: locked while a PIN is set and no session is
     * held; its changes are the tracker's changes.
     */
    val settingsService: LifecycleTracker
        get() = lifecycleTracker

    /** The same app lock, under the name the settings repositories read it by. */
    protected val appLockManager: LifecycleTracker
        get() = lifecycleTracker

    /**
     * Another alias read through lifecycleTracker, as is lockManager below.
     */
    protected val appLockState: LifecycleTracker
        get() = lifecycleTracker

    protected val lockManager: LifecycleTracker
        get() = lifecycleTracker

    /** A failed settings response as the error its message names. */
    protected fun <T> loadDeviceSession(apiError: ApiError?): Single<T> = apiErrorToSingle(apiError)

    /**
     * Read from the auth service on each access; it returns the service's tokenUrl.
     */
    protected val serviceToken: String
        get() = authService.tokenUrl
}

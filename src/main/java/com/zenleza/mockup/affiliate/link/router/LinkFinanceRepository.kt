/*
 * Sends partner-link requests through the inherited rest client and response mapping, and holds
 * each request until the app is unlocked. The lock check runs when the Single is subscribed, not
 * when the method is called. While the app is locked, the request waits for the first unlock
 * signal before it maps the response. fetchDetails reduces a single response to Unit or an error.
 * fetchSearchResults runs two statistics calls and pairs the finance data with the link whose id
 * matches.
 */
package com.zenleza.mockup.affiliate.link.router

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.exceptions.UnknownErrorException
import com.zenleza.mockup.partner.finance.LinksErrorResponse
import com.zenleza.mockup.partner.finance.PartnerLink
import com.zenleza.mockup.partner.finance.PartnerLinkFinanceResponse
import com.zenleza.mockup.partner.finance.PartnerResponse
import com.zenleza.mockup.logging.LogDispatcher
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer

class LinkFinanceRepository : ApiResponseHandler2(), LookupRepository {
    override fun fetchDetails(id: String): Single<Unit> {
        // The endpoint is built right away; only the mapping waits behind the lock check.
        val endpoint = rest.deleteBonusLink(id)
        val request = Single.defer {
            if (settingsService.isLocked()) {
                // Delay
                LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
                // firstOrError takes only the first unlock emission; if the unlock stream
                // completes empty, the Single fails with NoSuchElementException.
                settingsService.observeUnlock().doOnNext(Consumer {
                    // After unlocking
                    LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.")
                }).firstOrError().flatMap {
                    mapResponses(endpoint, true, Unit::class.java)
                }
            } else {
                mapResponses(endpoint, true, Unit::class.java)
            }
        }
        return request.flatMap {
            successOrError2(it)
        }
    }

    override fun fetchSearchResults(from: String, to: String, link: PartnerLink): Single<Pair<PartnerLinkFinanceResponse, PartnerResponse>> {
        val endpoint1 = rest.getFinanceBonusStatistics(from, to)
        val request2 = Single.defer {
            if (settingsService.isLocked()) {
                // Delay
                LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
                settingsService.observeUnlock().doOnNext(Consumer {
                    // After unlocking
                    LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.")
                }).firstOrError().flatMap {
                    mapResponses(endpoint1, true, PartnerLinkFinanceResponse::class.java)
                }
            } else {
                mapResponses(endpoint1, true, PartnerLinkFinanceResponse::class.java)
            }
        }
        val endpoint2 = rest.getBonusStatistics(from, to)
        val request1 = Single.defer {
            if (settingsService.isLocked()) {
                // Delay
                LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
                settingsService.observeUnlock().doOnNext(Consumer {
                    // After unlocking
                    LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.")
                }).firstOrError().flatMap {
                    mapResponses(endpoint2, true, LinksErrorResponse::class.java)
                }
            } else {
                mapResponses(endpoint2, true, LinksErrorResponse::class.java)
            }
        }
        // The pair holds request2 (finance) first and request1 (links) second; if either request
        // fails, the zip fails.
        return Single.zip(request2, request1, BiFunction { a, b ->
            a to b
        }).flatMap {
            // A missing finance value becomes an UnknownErrorException, and a disabled finance
            // result becomes its source's error. The links result is examined only after both
            // checks pass.
            if (it.first.value == null) {
                Single.error<Pair<PartnerLinkFinanceResponse, PartnerResponse>>(UnknownErrorException())
            } else if (!it.first.enabled) {
                toErrorSingle<Pair<PartnerLinkFinanceResponse, PartnerResponse>>(it.first.source)
            } else if (it.second.enabled) {
                val response = it.first.value
                val linkResp = it.second.value as LinksErrorResponse
                // If no link's info.id equals link.id, the !! throws inside flatMap and the Single
                // fails with a NullPointerException.
                Single.just(response to linkResp.links.firstOrNull { it.info.id == link.id }!!)
            } else {
                toErrorSingle<Pair<PartnerLinkFinanceResponse, PartnerResponse>>(it.second.source)
            }
        }
    }
}

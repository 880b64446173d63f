package com.zenleza.mockup.affiliate.link

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.partner.finance.PartnerLinkRequest
import com.zenleza.mockup.partner.redirect.PartnerRedirect
import com.zenleza.mockup.data.response.Response
import com.zenleza.mockup.logging.LogDispatcher
import m.c.a.b.q_2
import m.c.a.b.u_2
import m.c.a.e.f_2
import m.c.a.e.i_2
import m.c.a.e.k_2

class AffiliateLinkInteractor : ApiResponseHandler2(), ContactRepository {
    /**
     * Creates a partner link and completes or errors according to completeOrError on the response.
     */
    override fun observeAccount(body: PartnerRedirect): m.c.a.b.b {
        val request = rest.createPartnerLink(body)
        return q_2.h(k_2<u_2<out Response<Unit>>> {
            // While the app is locked, the call waits for observeUnlock before mapping the
            // response. Otherwise it proceeds at once.
            if (settingsService.isLocked()) {
                LogDispatcher.d("App is locked. Delaying the request.")
                settingsService.observeUnlock().x(f_2<Unit> {
                    LogDispatcher.d("App is unlocked. Resuming the request.")
                }).F().w(i_2<Unit, u_2<out Response<Unit>>> {
                    mapResponses(request, true, Unit::class.java)
                })
            } else {
                mapResponses(request, true, Unit::class.java)
            }
        }).x(i_2<Response<Unit>, m.c.a.b.d> { result ->
            completeOrError(result)
        })
    }

    /**
     * Same lock-aware flow as observeAccount, but it edits the link with linkId.
     */
    override fun observeRecord(linkId: String, bodyRequest: PartnerLinkRequest): m.c.a.b.b {
        val request = rest.editPartnerLink(linkId, bodyRequest)
        return q_2.h(k_2<u_2<out Response<Unit>>> {
            if (settingsService.isLocked()) {
                LogDispatcher.d("App is locked. Delaying the request.")
                settingsService.observeUnlock().x(f_2<Unit> {
                    LogDispatcher.d("App is unlocked. Resuming the request.")
                }).F().w(i_2<Unit, u_2<out Response<Unit>>> {
                    mapResponses(request, true, Unit::class.java)
                })
            } else {
                mapResponses(request, true, Unit::class.java)
            }
        }).x(i_2<Response<Unit>, m.c.a.b.d> { result ->
            completeOrError(result)
        })
    }
}

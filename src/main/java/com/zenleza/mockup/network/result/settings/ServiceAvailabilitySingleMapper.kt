/*
 * Unwraps the applications of an ApplicationList response into a Single of ServiceSetting items
 * for the SERVICE_AVAILABILITY branch of fetch.
 */
package com.zenleza.mockup.network.result.settings

import com.zenleza.mockup.core.domain.model.common.ApplicationList
import com.zenleza.mockup.core.domain.model.common.ServiceSetting

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

object ServiceAvailabilitySingleMapper : Function<ApplicationList, SingleSource<out List<ServiceSetting>>> {
    /**
     * The list is emitted without filtering or reordering.
     */
    override fun apply(applicationList: ApplicationList): SingleSource<out List<ServiceSetting>> =
        Single.just(applicationList.applications)

}

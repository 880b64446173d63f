package com.zenleza.mockup.applock.request

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.authorization.TypesInfoResponse
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.ui.source.ItemSource
import io.reactivex.rxjava3.core.Single

/**
 * Loads the two-factor settings. While the app is locked the request waits for the first unlock.
 */
class LockAwareApiRequest : ApiResponseHandler2(), ItemSource {

    override fun getItems(): Single<TypesInfoResponse> {
        return Single.defer {
            val request = serviceConfig.getTwoFactorSettings()
            if (settingsService.isLocked) {
                LogDispatcher.logMessage("App is locked. Delaying the request.")
                settingsService.unlockEvents()
                        .firstOrError()
                        .flatMap { mapResponses(request, true, TypesInfoResponse::class.java) }
            } else {
                mapResponses(request, true, TypesInfoResponse::class.java)
            }
        }.flatMap { successOrError(it) }
    }
}

/*
 * Loads one page of news of a given type and returns it as a Single of NewsList. The request is
 * built when loadDocuments is called, but Single.defer checks the lock state at each subscription.
 * Either path's response then goes through successOrError.
 */
package com.zenleza.mockup.more.news.data

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.documents.model.NewType
import com.zenleza.mockup.documents.model.NewsList
import com.zenleza.mockup.logging.LogDispatcher
import io.reactivex.rxjava3.core.Single

class NewsInteractor : ApiResponseHandler2(), DocumentSource {

    override fun loadDocuments(
        page: Int,
        pageSize: Int,
        typeOfNews: NewType
    ): Single<NewsList> {
        val request = serviceConfig.getLatestNews(page, pageSize, typeOfNews.value)
        // While the app is locked, the request waits for the unlock event.
        return Single.defer {
            if (settingsService.isLocked()) {
                LogDispatcher.instance.debug("App is locked. Delaying the request.")
                // Only the first unlock emission is used, and the Single fails if the unlock
                // stream completes without emitting.
                settingsService.unlockEvents().doOnNext {
                    LogDispatcher.instance.debug("App is unlocked. Resuming the request.")
                }.firstOrError()
                    .flatMap {
                        mapResponses(request, needAuthorize = true, type = NewsList::class.java)
                    }
            } else {
                mapResponses(request, needAuthorize = true, type = NewsList::class.java)
            }
        }.flatMap {
            successOrError(it)
        }
    }
}

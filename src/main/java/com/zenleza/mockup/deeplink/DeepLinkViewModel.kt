/*
 * Runs one link through the router and its parser, publishes the produced event to the listener,
 * then signals updates when the chain ends. Each run's subscription is tied to the view model's
 * lifecycle.
 */
package com.zenleza.mockup.deeplink

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenleza.mockup.events.ResultListener
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.base.RxViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import java.util.concurrent.TimeUnit

internal class DeepLinkViewModel(private val publisher: ResultListener) : RxViewModel() {
    private val updateTrigger = MutableLiveData<Unit>()
    val updates: LiveData<Unit> = updateTrigger


    fun processLink(link: String?) {
        val disposable = DeepLinkRouter.findHandler(link)
                .delay(1, TimeUnit.SECONDS)
                .flatMap { handler ->
                    handler.parse(link)
                            .doOnComplete { LogDispatcher.log("Can't handle link: \"$link\"") }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { updateTrigger.setValue(Unit) }
                .subscribe({ publisher.onEvent(it) }, ErrorLogger)

        bindToLifecycle(disposable)
    }

    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            LogDispatcher.log(t)
        }
    }
}

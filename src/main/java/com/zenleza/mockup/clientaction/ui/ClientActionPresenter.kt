/*
 * Handles a dialog button click. A button with no action simply completes the view. Otherwise its
 * action is requested on the io scheduler, and the response or error is delivered to the view on
 * the main thread. The subscription goes to bindToLifecycle.
 */
package com.zenleza.mockup.clientaction.ui

import com.zenleza.mockup.base.BasePresenter
import com.zenleza.mockup.core.utils.notNull
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.model.Button as Button2
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class ClientActionPresenter(
        private val view: PaymentCallback,
        private val interactor: PaymentRepository
) : BasePresenter() {
    
    fun onButtonClicked(button: Button2, ignoreCache: Boolean) {
        if (button.action == null) {
            view.onComplete()
            return
        }
        val payment = interactor.requestPayment(button.action.notNull(), ignoreCache)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeMaybe({
                    // button.type is passed along so the caller knows which kind of button
                    // produced this response.
                    view.onResult(it, button.type)
                }, {
                    view.onError(it)
                })
        bindToLifecycle(payment)
    }
}

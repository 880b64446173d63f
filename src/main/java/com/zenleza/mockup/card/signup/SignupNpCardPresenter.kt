/*
 * Turns view actions into navigator calls and feeds data back into the view when state is
 * restored. The view, navigator and dataRepository fields must all be assigned before
 * onRestoreState or any action method runs.
 */
package com.zenleza.mockup.card.signup

import android.os.Bundle
import com.zenleza.mockup.base.BasePresenter
import com.zenleza.mockup.base.StateHolder
import com.zenleza.mockup.card.R
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.SingleBundle
import com.zenleza.mockup.model.CardInfo
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

class SignupNpCardPresenter : BasePresenter(), ProgressView2 {
    lateinit var navigator: MessageView

    lateinit var dataRepository: ServiceLocator

    lateinit var view: OrderView

    lateinit var stateHolder: StateHolder

    override fun showMessage(cardNumber: String) {
        proceedWithCardNumber(cardNumber)
    }

    override fun onRestoreState(bundle: Bundle?) {
        super.onRestoreState(bundle)
        // Each CardInfo that the card-scan provider emits overwrites the number shown on the card,
        // and the subscription is handed to bindToLifecycle.
        val disposable: Disposable = dataRepository.provider<CardInfo>(ServiceLocator.cardScanKey()).subscribe(
            Consumer<CardInfo> { cardInfo: CardInfo -> view.showDetails(cardInfo.cardNumber) }
        )
        bindToLifecycle(disposable)

        val cardNumber: String?
        val args: Bundle? = this.args
        // Arguments that are missing, empty or lack SingleBundle.key give null, for example a
        // bundle holding only other keys, and the view stays in entry mode. Otherwise the stored
        // value is parsed from JSON into a String.
        cardNumber = if (args == null || args.isEmpty() || !args.containsKey(SingleBundle.key)) {
            null
        } else {
            GsonUtils.fromJson<String?>(
                args.getString(SingleBundle.key),
                String::class.java
            )
        }
        cardNumber?.let {
            view.showProgress(it)
        }
    }

    private fun proceedWithCardNumber(cardNumber: String) {
        navigator.showTitle(cardNumber)
    }

    override fun hideProgress() {
        // The link comes first and the title second, matching showDialog's parameters, so the
        // tariffs string becomes the web view's address.
        navigator.showDialog(
            ResourceUtils.getString(R.string.signup_npcard_tariffs),
            ResourceUtils.getString(R.string.navdrawer_menu_tariffs)
        )

    }


}

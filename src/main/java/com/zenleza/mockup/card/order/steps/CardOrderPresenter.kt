/*
 * Runs the card order or reissue flow. onRestoreState loads the ScreenState from the
 * ServiceLocator, sets the title and the step list, then opens the first step or restores a saved
 * one. EventBus events move the flow forward: an AddressInfo leads to the shipping step, and a
 * DeliveryMethod builds CardOrderParams for the order setup step. The address and delivery type
 * chosen so far live in fields and are carried across recreation by onSaveInstanceState.
 */
package com.zenleza.mockup.card.order.steps

import android.os.Bundle
import com.zenleza.mockup.base.BasePresenter
import com.zenleza.mockup.card.R
import com.zenleza.mockup.cardorder2.CardOrderParams
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.domain.model.common.AddressInfo
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.utils.BundlePair
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.SingleBundle
import com.zenleza.mockup.core.utils.requireValue
import com.zenleza.mockup.card.flow.screen.ScreenState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class CardOrderPresenter(private val view: PaymentDetailsPresenter,
						 private val navigator: PaymentDetailsView,
						 private val dataRepository: ServiceLocator) : BasePresenter() {
	/**
	 * Bundle key for the selected step index, read back in onRestoreState, where 0 means the
	 * initial step.
	 */
	private val stepKey = "currentStepSavedKey"
	/**
	 * Set only in onRestoreState; a ReducedScreenState marks a reissue.
	 */
	private lateinit var model: ScreenState
	private var address: AddressInfo? = null
	private var deliveryType: Card.DeliveryMethod? = null

	/**
	 * The address and the delivery type must both have come in through the events before this
	 * runs; onEvent(DeliveryMethod) calls it right after storing the second one.
	 */
	private fun buildOrderParams(): CardOrderParams {
		var cardPan: String = ""
		var cardId: String = ""
		// A reissue must carry the existing card's number (id) and its cardIdentity.
		if (isReissue()) {
			(model as ScreenState.ReducedScreenState).reducedCard.run {
				val pan = card.id
				requireValue(pan)
				cardPan = pan
				val id = card.cardIdentity
				requireValue(id)
				cardId = id
			}
		}
		val address = this.address
		requireValue(address)
		val deliveryType = this.deliveryType
		requireValue(deliveryType)
		return CardOrderParams(
				model.currency,
				address,
				deliveryType,
				isReissue(),
				cardPan,
				cardId,
				model.confirmTerms.tags
		)
	}
	private fun openInitialStep(model: Bundle?) {
		view.showNext()
		navigator.loadState(model)
	}
	private fun isReissue(): Boolean {
		return model is ScreenState.ReducedScreenState
	}

	override fun onRestoreState(bundle: Bundle?) {
		super.onRestoreState(bundle)
		dataRepository.resolve<ScreenState>(ServiceLocator.modelKey())?.apply {
			this@CardOrderPresenter.model = this
		}
		// Without a ScreenState the flow cannot go on, so the screen closes before any view is
		// touched.
		if (!::model.isInitialized) {
			navigator.close()
			return
		}
		if (isReissue()) {
			val title = ResourceUtils.getString(R.string.toolbar_title_reissue_card)
			view.showTitle(title.format(model.currency.name))
		}
		else {
			val title = ResourceUtils.getString(R.string.toolbar_title_order_card)
			view.showTitle(title.format(model.currency.name))
		}

		view.showOptions(ResourceUtils.getStringArray(R.array.order_card_steps).toList())
		when {
			// With a saved step of 0, the bundle goes to loadState, which adds the address step
			// only when its argument is null.
			bundle != null -> {
				val step = bundle.getInt(stepKey)
				if (step == 0) openInitialStep(bundle)
				else restoreStep(step, bundle)
			}
			view.selected != 0 -> restoreStep(view.selected, bundle)
			else -> openInitialStep(bundle)
		}
	}

	private fun restoreStep(step: Int, model: Bundle?) {
		view.clearSelection()
		view.setStep(step)
		model?.let {
			val pair = BundlePair.fromBundle(it, AddressInfo::class.java, Card.DeliveryMethod::class.java)
			address = pair.first
			deliveryType = pair.second
		}
	}

	override fun onBackPressed(): Boolean {
		// A depth of 1 means only the first step is on the back stack, so the host handles back.
		if (navigator.getStep() == 1) {
			return false
		}
		navigator.showForm()
		view.showConfirm()
		if (view.selected == 0) view.showNext()
		return true
	}

	override fun onCreate(arguments: Bundle?) {
		super.onCreate(arguments)
		// The check avoids a second registration, which EventBus rejects, when onCreate runs again
		// for the same presenter.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this)
		}
	}

	override fun onDestroy() {
		super.onDestroy()
		EventBus.getDefault().unregister(this)
	}

	@Subscribe
	fun onEvent(address: AddressInfo) {
		this.address = address
		view.showBack()

		// The shipping step gets the country code and the currency as its arguments.
		navigator.saveState(BundlePair<String, CurrencyCode>(address.countryIsoCode, model.currency).toBundle())
		view.clearSelection()
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		outState.putInt(stepKey, view.selected)
		outState.putAll(BundlePair<AddressInfo?, Card.DeliveryMethod?>(address, deliveryType).toBundle())
	}

	@Subscribe
	fun onEvent(deliveryType: Card.DeliveryMethod) {
		this.deliveryType = deliveryType
		view.showBack()

		val params = SingleBundle(buildOrderParams()).toBundle()
		navigator.restoreState(params, navigateAction)
	}
}

/*
 * Builds the card-order screen: initComponents makes an OrderStepFragment the view, a
 * CardOrderNavigator bound to this fragment the navigator, and one CardOrderPresenter that acts as
 * both presenter and navigation presenter. Activity results and new intents are then passed on to
 * the visible child step fragments.
 */
package com.zenleza.mockup.card.order.steps

import android.content.Intent
import com.zenleza.mockup.base.BaseFragment2
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator

class CardOrderHostFragment : BaseFragment2() {
	override fun initComponents() {
		val stepFragment = OrderStepFragment()
		val navigator = CardOrderNavigator(this)
		val presenter = CardOrderPresenter(stepFragment, navigator, DependencyLocator.resolve(ServiceLocator::class.java, null, null))
		viewable = stepFragment
		this.presenter = presenter
		navigationPresenter = presenter
		this.navigator = navigator
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Only visible children get the result, so step fragments hidden on the back stack are
		// skipped.
		for (f in childFragmentManager.fragments) {
			if (f.isVisible) {
				f.onActivityResult(requestCode, resultCode, data)
			}
		}
	}

	override fun handleIntent(intent: Intent) {
		super.handleIntent(intent)
		for (f in childFragmentManager.fragments) {
			// Children that are not BaseFragment2 are skipped, since handleIntent exists only on
			// that type.
			if (f.isVisible && f is BaseFragment2) {
				f.handleIntent(intent)
			}
		}
	}
}

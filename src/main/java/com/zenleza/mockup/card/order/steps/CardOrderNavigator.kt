/*
 * Shows the order steps as child fragments. loadState shows the address step first, saveState
 * pushes the shipping screen, and restoreState pushes the order setup screen with the navigation
 * action added to its arguments. Every step goes on the back stack, so getStep reads the
 * back-stack depth as the current step, and showForm steps back by popping.
 */
package com.zenleza.mockup.card.order.steps

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenleza.mockup.base.NavigationDelegate
import com.zenleza.mockup.card.R
import com.zenleza.mockup.address.select.AddressSetup
import com.zenleza.mockup.carddelivery.type.ShippingScreen
import com.zenleza.mockup.cardorder2.OrderSetup
import com.zenleza.mockup.navigation.action.ActionBundles
import com.zenleza.mockup.navigation.action.NavigationAction

class CardOrderNavigator(fragment: Fragment): NavigationDelegate(fragment), PaymentDetailsView {
	private fun showFragment(name: String, args: Bundle? = null) {
		fragment?.childFragmentManager?.run {
			val ft = beginTransaction()
			ft.setCustomAnimations(R.anim.activity_open_enter, R.anim.activity_close_exit)
			// The tag and the back-stack name are both the class name, which lets loadState find
			// an existing address step by tag. This needs the host fragment to be attached to an
			// activity.
			ft.replace(R.id.child_container, Fragment.instantiate(fragment!!.activity?.baseContext!!, name, args), name)
			ft.addToBackStack(name)
			ft.commit()
		}
	}

	override fun getStep(): Int = fragment?.childFragmentManager?.backStackEntryCount ?: 0

	override fun restoreState(params: Bundle, action: NavigationAction) {
		val className = OrderSetup::class.java.name
		ActionBundles.putAction(params, action)
		showFragment(className, params)
	}

	override fun close() {
		fragmentRouter.exit()
	}

	override fun saveState(params: Bundle) {
		val className = ShippingScreen::class.java.name
		showFragment(className, params)
	}

	override fun loadState(model: Bundle?) {
		// A null model means a fresh start, and the tag check stops a second address step from
		// being stacked.
		if (model == null) {
			val fragment = this.fragment?.childFragmentManager?.findFragmentByTag(AddressSetup::class.java.name)
			if (fragment == null)
				showFragment(AddressSetup::class.java.name)
		}
	}

	override fun showForm() {
		fragment?.childFragmentManager?.popBackStackImmediate()
	}
}

package com.zenleza.mockup.operationtype

import androidx.fragment.app.Fragment
import com.zenleza.mockup.mvp.navigation.RouterHolder

/**
 * Closes the screen through the router of the parent fragment.
 */
internal class FragmentNavigator(fragment: Fragment) : OrderClose {
	/**
	 * Construction fails unless the parent fragment is a RouterHolder.
	 */
	private val router = fragment.parentFragment.let {
		it as RouterHolder
		it.navigator
	}

	override fun close() {
		router.exit()
	}
}

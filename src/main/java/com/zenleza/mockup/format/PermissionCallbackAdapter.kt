/*
 * Wraps an (Int) -> Unit action as a PageVisibilityListener that runs it on hidePage and ignores
 * showPage.
 */
package com.zenleza.mockup.format

import com.zenleza.mockup.listeners.PageVisibilityListener

class PermissionCallbackAdapter(private val action: (Int) -> Unit) : PageVisibilityListener {

	override fun hidePage(viewId: Int) {
		action(viewId)
	}

	override fun showPage(viewId: Int) {}
}

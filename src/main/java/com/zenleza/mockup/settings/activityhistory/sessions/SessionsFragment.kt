/*
 * Hosts the sessions list in a bare RecyclerView, fills it from a list stored in a scope and sends
 * revoke taps to the parent activity-history view model.
 */
package com.zenleza.mockup.settings.activityhistory.sessions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.base.findParentViewModel
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.scope.scopeNotNull
import com.zenleza.mockup.settings.activityhistory.ActivityHistoryAction
import com.zenleza.mockup.settings.activityhistory.ActivityHistoryViewModel
import com.google.gson.reflect.TypeToken

class SessionsFragment : RoutedFragment() {

	/**
	 * Only the revoke lambda reads this, so the parent lookup waits until the first tap.
	 */
	private val viewModel by lazy {
		findParentViewModel(ActivityHistoryViewModel::class.java)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return RecyclerView(inflater.context).apply {
			layoutManager = LinearLayoutManager(context)
			// The list is looked up under the type token's string form, and requireNotNull throws
			// if nothing is stored there.
			adapter = SessionsAdapter(
					requireNotNull(scopeNotNull.getValue(object : TypeToken<List<SessionWrapper>>() {}.toString())),
					{ session ->
						viewModel.onAction(ActivityHistoryAction.RequestRevoke(session))
					}
			)
		}
	}
}

/*
 * Loads destination types from OrderItemsSource, removes those already passed in the "data"
 * argument, and shows the rest. Choosing one stores it in ServiceLocator and closes the screen.
 * The lateinit fields must be set before onRestoreState, because it starts loading at once.
 * showLoading reloads.
 */
package com.zenleza.mockup.operationtype

import android.os.Bundle
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.destinations.Destination
import com.zenleza.mockup.base.BasePresenter
import com.zenleza.mockup.base.ProgressView2 as ProgressView
import com.google.gson.reflect.TypeToken

/**
 * Presenter for selecting an operation type.
 */
internal class DestinationTypeFragment : BasePresenter(), OrderView {
	private var destinationTypes: List<Destination>? = null
	override fun onRestoreState(savedState: Bundle?) {
		super.onRestoreState(savedState)
		// The TypeToken keeps the generic list type for Gson. With no args the field stays null
		// and nothing is excluded.
		destinationTypes = (args?.let { GsonUtils.fromJson<List<Destination>>(it.getString("data"), object : TypeToken<List<Destination>>() {}.type) })
		loadDestinationTypes()
	}

	lateinit var view: OrderListView

	lateinit var progressAnimationUi: ProgressView

	lateinit var interactor: OrderItemsSource

	lateinit var navigator: OrderClose

	lateinit var dataRepository: ServiceLocator

	override fun showOrder(destinationType: Destination) {
		// The choice is stored before close so it is in place when the screen exits.
		dataRepository.bind(ServiceLocator.destinationTypeKey(), destinationType)
		navigator.close()
	}

	override fun showLoading() {
		loadDestinationTypes()
	}

	private fun loadDestinationTypes() {
		progressAnimationUi.showProgress(false)
		// Only types that are not already known are shown, and only those with an id and a description
		bindToLifecycle(interactor.items().subscribeMaybe({
			progressAnimationUi.hideProgress(true)
			// For example, known ids [A] and service items A, B, and C (C with an empty
			// description) show only B. Null destinations show an empty list.
			view.showTransactions(it.destinations?.filter { destinationFromService ->
				destinationTypes?.find { it.destinationId == destinationFromService.destinationId } == null
			}?.filter { !it.destinationId.isNullOrEmpty() && !it.destinationDescription.isNullOrEmpty() } ?: listOf())
		}, {
			// On failure the view gets the error message.
			progressAnimationUi.hideProgress(false)
			view.error(it.message)
		}))
	}
}

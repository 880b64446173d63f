/*
 * Shows a pager of AlertConfig pages with a bubble indicator and its own toolbar, and passes page
 * and menu actions to the presenter. onViewCreated binds the views, onRestoreState then registers
 * the page listener and toolbar menu, and showItems fills the adapter. That order is needed
 * because each later step reads lateinit views or the listener set by an earlier one. Selecting a
 * page whose item has extras shows the delete item and submits the extras, and the delete action
 * hands the current page's extras and index to the presenter.
 */
package com.zenleza.mockup.alerts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager

import com.zenleza.mockup.R
import com.zenleza.mockup.base.BaseScreen
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.inflateToolbarMenu
import com.zenleza.mockup.lockaware.AlertConfig
import com.shuhart.bubblepagerindicator.BubblePageIndicator

class AlertsOverviewFragment : BaseScreen(), SetupListView {
	lateinit var presenter: SetupPresenter
	private val adapter: NewsPagerAdapter = NewsPagerAdapter()
	private lateinit var alertsToolbar: Toolbar
	private lateinit var indicator: BubblePageIndicator
	private lateinit var pager: ViewPager
	private lateinit var pageChangeListener: ViewPager.OnPageChangeListener

	private fun setDeleteMenuVisible(visible: Boolean) {
		alertsToolbar.menu.findItem(R.id.delete).isVisible = visible
	}

	override fun onRestoreState(bundle: Bundle?) {
		super.onRestoreState(bundle)
		pageChangeListener = object : ViewPager.OnPageChangeListener {
			// position indexes adapter.items directly, so it must lie within the list set by
			// showItems. The dialog's options menu is invalidated only when uiContext.dialog is
			// not null.
			override fun onPageSelected(position: Int) {
				adapter.items[position].extras
					?.let {
						setDeleteMenuVisible(true)
						presenter.submit(it)
					}
					?: setDeleteMenuVisible(false)
				uiContext.dialog?.invalidateOptionsMenu()
			}

			override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
			override fun onPageScrollStateChanged(state: Int) {}
		}
		pager.addOnPageChangeListener(pageChangeListener)
		setWindowFlag(false)
		alertsToolbar.applyTopInsetAsPadding()
		alertsToolbar.setNavigationIcon(R.drawable.ic_close_white)
		alertsToolbar.setNavigationOnClickListener {
			presenter.close()
		}
		alertsToolbar.inflateToolbarMenu(R.menu.common_delete_always_visible)
		// Consumes the click only when the current page has extras. With no item or null extras it
		// returns false and nothing reaches the presenter.
		alertsToolbar.setOnMenuItemClickListener {
			adapter.getItem(pager.currentItem)
				?.extras
				?.let {
					presenter.replace(it, pager.currentItem)
					return@setOnMenuItemClickListener true
				}
			false
		}
	}

	override fun useActionBar(): Boolean {
		return false
	}

	override fun isToolbarInActivity(): Boolean {
		return false
	}

	override fun onBackPressed(): Boolean {
		return true
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		return inflater.inflate(R.layout.dashboard_fragment_alerts_overview, container, false)
	}

	override fun showItems(notifications: List<AlertConfig>, initialPage: Int) {
		pager.adapter = adapter
		adapter.items = notifications
		indicator.setViewPager(pager, initialPage)
		adapter.notifyDataSetChanged()
		// The first page gets no selection callback of its own, so report it here.
		pager.post {
			if (::pager.isInitialized) {
				// Only page 0 is reported here; when the pager sits on any other page, no manual
				// call is made.
				if (pager.currentItem == 0) pageChangeListener.onPageSelected(0)
			}
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		alertsToolbar = view.findViewById(R.id.toolbar)
		indicator = view.findViewById(R.id.indicator)
		pager = view.findViewById(R.id.viewpager)
		adapter.onActionClick = {
			presenter.onReset()
		}
	}
}

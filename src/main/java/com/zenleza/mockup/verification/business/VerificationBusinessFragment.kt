/*
 * Runs the business verification screen. The toolbar menu, the bottom-sheet picker and the
 * web-version button each turn a user choice into a ViewAction for the view model. The view model
 * sends back ViewUpdate values through onStateChanged, which changes the title and hint texts. The
 * view model is built lazily, so it is first created in onViewCreated, after the view exists.
 */
package com.zenleza.mockup.verification.business

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.inflateToolbarMenu
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.payment.enrollment.EnrollmentManager
import com.zenleza.mockup.dialog2.CustomBottomSheetDialog
import com.zenleza.mockup.dialog2.PickerItem
import com.zenleza.mockup.verification.R

class VerificationBusinessFragment : RoutedFragment(), StateChangeListener<ViewUpdate> {
	override fun getLayoutId(): Int = R.layout.verification_fragment_business

	/**
	 * The factory ignores the requested class and always builds VerificationBusinessViewModel,
	 * using an unchecked cast. Because it is kept in this fragment's viewModelStore, the same
	 * instance is returned for as long as that store lives.
	 */
	private val viewModel by lazy {
		val factory = object : ViewModelProvider.Factory {
			override fun <T : ViewModel> create(clazz: Class<T>): T {
				return VerificationBusinessViewModel(
						activityRouter,
						DependencyLocator.resolve(ScreenFactory::class.java, null, null),
						DependencyLocator.resolve(EnrollmentManager::class.java, null, null),
						DependencyLocator.resolve(ProfileSource::class.java, null, null)) as T
			}
		}

		ViewModelProvider(viewModelStore, factory).get(VerificationBusinessViewModel::class.java)
	}

	private lateinit var title: TextView
	private lateinit var hint: TextView

	/**
	 * RemediationUpdate is the only case. It sets both texts whether or not isRestoring is true.
	 */
	override fun onStateChanged(update: ViewUpdate, isRestoring: Boolean) {
		when (update) {
			ViewUpdate.RemediationUpdate -> {
				title.text = getString(R.string.verification_business_title_remediation)
				hint.text = getString(R.string.verification_business_description_remediation)
			}
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Both views must be assigned before render is called below, because onStateChanged writes
		// to them.
		title = view.findViewById(R.id.title)
		hint = view.findViewById(R.id.hint)

		view.findViewById<Toolbar>(R.id.toolbar).also {
			// Inside also the toolbar is it, so immersive here belongs to the fragment.
			immersive = true
			it.applyTopInsetAsPadding()
			it.inflateToolbarMenu(R.menu.verification_menu_parent)
			// The listener returns true only for the two known ids. Each of those branches yields
			// Unit, which is not null. Any other id yields null, giving false.
			it.setOnMenuItemClickListener { item ->
				when (item.itemId) {
					R.id.menu_item_account -> {
						showSettingsDialog()
					}
					R.id.menu_item_support -> {
						viewModel.onAction(ViewAction.SupportAction)
					}
					else -> null
				} != null
			}
		}

		view.findViewById<View>(R.id.open_web_version).setOnClickListener { viewModel.onAction(ViewAction.WebVersionAction) }

		// Render is tied to the view lifecycle, and this fragment is passed as the receiver of
		// ViewUpdate values.
		viewModel.render(viewLifecycleOwner, this, this)
	}

	private fun showSettingsDialog() {
		val items = listOf(
				PickerItem(getString(R.string.btn_dialog_common_setting), R.drawable.verification_ic_settings),
				PickerItem(getString(R.string.content_settings_application_logout), R.drawable.verification_ic_logout)
		)

		// The callback gets the index of the picked item. Indices 0 and 1 must match the order of
		// items above, and any other index does nothing.
		CustomBottomSheetDialog.show(items, fragmentManager = childFragmentManager) {
			when (it) {
				0 -> viewModel.onAction(ViewAction.UserProfileAction)
				1 -> viewModel.onAction(ViewAction.LogoutAction)
			}
		}
	}
}

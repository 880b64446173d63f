/*
 * Shows the confirm-address step inside the verification parent screen and takes over the parent's
 * continue button and toolbar while it is shown. Its view model is built from the parent's child
 * router and the shared verification flow. Taps are sent to the view model as ConfirmAddressAction
 * values. The view model sends ConfirmAddressUpdate values back through onStateChanged, which
 * either sets the address text or rebuilds the error banner. render is called last in
 * onViewCreated, so that the views updates touch are already bound.
 */
package com.zenleza.mockup.verification.addressproof.confirm

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.base.findParentViewModel
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.notNull
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.mvp.arch.MvpContract
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.verification.LayoutIds
import com.zenleza.mockup.verification.StringResources
import com.zenleza.mockup.verification.ViewIdResources
import com.zenleza.mockup.verification.parent.VerificationFlowViewModel
import com.zenleza.mockup.verification.parent.VerificationParentFragment
import com.zenleza.mockup.verification.parent.VerificationParentViewModel
import com.zenleza.mockup.widget.info.InfoView

class ConfirmAddressFragment : RoutedFragment(), MvpContract.StateChangeListener<ConfirmAddressUpdate> {

    override fun getLayoutId(): Int = LayoutIds.verification_fragment_address_photo_start

    /**
     * Both parent view models are looked up on first use rather than at construction, so they are
     * only needed once the fragment sits under its parent.
     */
    private val parentViewModel: VerificationParentViewModel by lazy { findParentViewModel(VerificationParentViewModel::class.java) }
    private val flowViewModel: VerificationFlowViewModel by lazy { findParentViewModel(VerificationFlowViewModel::class.java) }
    /**
     * Stored in this fragment's viewModelStore, so the same instance survives configuration
     * changes. The factory ignores modelClass and always builds ConfirmAddressViewModel, hence the
     * unchecked cast.
     */
    private val viewModel: ConfirmAddressViewModel by lazy {
        ViewModelProvider(viewModelStore, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return ConfirmAddressViewModel(
                        screenFactory = DependencyLocator.resolve(ScreenFactory::class.java, null, null),
                        router = parentViewModel.childRouter,
                        flow = flowViewModel.flow
                ) as T
            }
        }).get(ConfirmAddressViewModel::class.java)
    }

    /**
     * Bound in onViewCreated; onStateChanged writes to both, so no update may arrive before the
     * view exists.
     */
    private lateinit var addressView: TextView
    private lateinit var errorContainer: LinearLayout

    override fun onStateChanged(update: ConfirmAddressUpdate, animate: Boolean) {
        when (update) {
            is ConfirmAddressUpdate.AddressUpdate -> setAddressText(update.address)
            is ConfirmAddressUpdate.FieldUpdate -> {
                // The banner appears only for an invalid field that carries a message. An invalid
                // field with a null message, or any valid field, hides it.
                val isVisible = !update.field.isValid && update.field.errorMessage != null
                // Clearing first means repeated updates replace the banner instead of stacking
                // copies.
                errorContainer.removeAllViews()
                errorContainer.isVisible = isVisible
                // On this path the container is left empty and hidden.
                if (!isVisible) return

                val errorView = InfoView(errorContainer.context).apply {
                    // The message cannot be null here, because isVisible already required it.
                    setText(update.field.errorMessage.notNull())
                    setType(2)
                }

                val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // A 24 dp top margin, converted to pixels for the layout params.
                layoutParams.topMargin = ResourceUtils.dpToPx(24)
                errorContainer.addView(errorView, layoutParams)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addressView = view.findViewById(ViewIdResources.address)
        addressView.setOnClickListener {
            viewModel.handleAction(ConfirmAddressAction.ResidencyAction)
        }
        errorContainer = view.findViewById(ViewIdResources.error_container)

        // The cast assumes this fragment is always hosted by VerificationParentFragment. The
        // shared continue button is relabelled and rewired to open the document picker.
        val parent = parentFragment as VerificationParentFragment
        parent.continueButton.isVisible = true
        parent.continueButton.text = parent.getString(StringResources.verification_start)
        parent.continueButton.setOnClickListener {
            viewModel.handleAction(ConfirmAddressAction.OpenDocumentAction)
        }

        // Clearing both the listener and the icon removes toolbar back navigation while this step
        // shows.
        parent.toolbar.setNavigationOnClickListener(null)
        parent.toolbar.navigationIcon = null

        // Runs after the listeners and views are set, so the first updates can be drawn at once.
        viewModel.render(viewLifecycleOwner, this, this)
    }

    private fun setAddressText(text: String) {
        addressView.text = text
    }
}

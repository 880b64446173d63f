/*
 * Shows a card activation form inside a parent dialog and passes user input to
 * CardActivationViewModel. The view model is built on first use from DependencyLocator services,
 * the fragment's router, and the Card stored in the fragment scope under
 * CardActivationTypeToken().toString(). onViewCreated wires the terms link, the scan button and
 * the confirm button, then subscribes to the view model. The view model calls back onStateChanged
 * for card states and onUpdate for generic ones. A card number state fills the input view, and
 * activation done dismisses the parent dialog.
 */
package com.zenleza.mockup.card.redesign.activation

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.contracts.FragmentVisibilityListener
import com.zenleza.mockup.contracts.StatusSource
import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.format.HtmlFormatter
import com.zenleza.mockup.format.LinkClickMovementMethod
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.mvp.arch.state.UpdateBase
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.analytics2.AnalyticsTracker
import com.zenleza.mockup.resources6.LayoutIds
import com.zenleza.mockup.resources6.StringResourceIds
import com.zenleza.mockup.resources6.ViewIds
import com.zenleza.mockup.scope.getScopeNotNull
import com.zenleza.mockup.g1.webview.WebContainerFragment

class CardActivationFragment : RoutedFragment(), StateChangeListener<CardActivationUpdate> {

    private lateinit var cardActivationView: CardActivationNumberView
    /**
     * Lazy, so the model is first built by the render call in onViewCreated. The factory ignores
     * modelClass and always returns this model, and requireNotNull throws IllegalArgumentException
     * if the scope holds no Card under the token key.
     */
    private val viewModel: CardActivationViewModel by lazy {
        ViewModelProvider(viewModelStore, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return CardActivationViewModel(
                    DependencyLocator.resolve(ServiceLocator::class.java, null, null),
                    activityRouter,
                    DependencyLocator.resolve(ScreenFactory::class.java, null, null),
                    requireNotNull(
                        this@CardActivationFragment.getScopeNotNull().get(CardActivationTypeToken().toString())
                    ) as Card,
                    CardActivationRequester(DependencyLocator.resolve(StatusSource::class.java, null, null)),
                    DependencyLocator.resolve(AnalyticsTracker::class.java, null, null)
                ) as T
            }
        }).get(CardActivationViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return LayoutIds.card_redesing_card_activation_fragment
    }

    override fun shouldReleaseOnDestroy(): Boolean {
        return true
    }

    private fun setCardNumber(cardNumber: String) {
        cardActivationView.setCardNumber(cardNumber)
    }

    /**
     * Does nothing when the fragment is not hosted by a DialogFragment.
     */
    private fun closeHostDialog() {
        (parentFragment as? DialogFragment)?.dismiss()
    }

    override fun onUpdate(stateValue: UpdateBase, isUndo: Boolean) {
        // Only LabeledFlagDefaultUpdate is handled here; every other update goes to the
        // superclass.
        when (stateValue) {
            is UpdateBase.LabeledFlagDefaultUpdate -> {
                // The snackbar is anchored to the parent dialog's window; if there is no parent
                // dialog or its window is null, the message is dropped.
                val topSnackbarContainer = (parentFragment as? DialogFragment)?.dialog?.window
                topSnackbarContainer?.let {
                    DependencyLocator.resolve<SnackbarHost>().showTopSnackbar(stateValue.title, 1, 4000L, it)
                }
            }
            else -> super.onUpdate(stateValue, isUndo)
        }
    }

    override fun onStateChanged(stateValue: CardActivationUpdate, isUndo: Boolean) {
        when (stateValue) {
            CardActivationUpdate.ActivationDoneUpdate -> closeHostDialog()
            is CardActivationUpdate.CardNumberUpdate -> setCardNumber(stateValue.cardNumber)
        }
    }

    private fun showTermsDialog() {
        WebContainerFragment.create(AppConfig.instance.cardTermsUrl, null).show(
            childFragmentManager,
            WebContainerFragment::class.java.name
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val terms = view.findViewById<TextView>(ViewIds.terms)
        terms.text =
            HtmlFormatter.fromHtmlCompat(getString(StringResourceIds.content_card_activate_rules))
        // The callback receives no link argument, so whatever link triggers it, the same terms
        // page from AppConfig opens.
        terms.movementMethod = LinkClickMovementMethod {
            showTermsDialog()
        }

        // Assigned before render below, so a CardNumberUpdate delivered during render finds this
        // lateinit field set instead of throwing.
        cardActivationView = view.findViewById(ViewIds.card_activation_number)
        cardActivationView.setOnScanClickListener {
            DependencyLocator.resolve(FragmentVisibilityListener::class.java, null, null)
                .onFragmentVisibilityChanged(this, true)
        }

        view.findViewById<View>(ViewIds.confirm).setOnClickListener {
            // The number is read from the view at tap time, not cached.
            viewModel.handleAction(CardActivationAction.SetCardNumber(cardActivationView.cardNumber))
        }

        // Binding to viewLifecycleOwner ties updates to the view's lifetime, and this fragment is
        // passed for both listener arguments.
        viewModel.render(viewLifecycleOwner, this, this)
    }

}

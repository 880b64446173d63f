/*
 * Hosts a card activation screen made of a card-number entry view, a delivery-address row, a terms
 * text, and a done action on the toolbar. User actions are forwarded to presenter: done sends the
 * entered number to showMessage, the address row calls showRetry, and link taps in the terms call
 * hideLoading. The presenter pushes data back through openTrackingUrl, which fills in the card
 * number, and setNotificationState, which redraws the address row. The entered number survives
 * pause and state restore through savedCardNumber and the bundle key.
 */
package com.zenleza.mockup.delivery.tracking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.zenleza.mockup.base.BaseScreen
import com.zenleza.mockup.card.widget.NpActivateMasterCardView
import com.zenleza.mockup.resources6.DrawableIds
import com.zenleza.mockup.resources6.LayoutIds
import com.zenleza.mockup.resources6.MenuIds
import com.zenleza.mockup.resources6.StringResourceIds
import com.zenleza.mockup.resources6.ViewIds
import com.zenleza.mockup.contracts.FragmentVisibilityListener
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.core.domain.model.common.AddressInfo
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.inflateMenu
import com.zenleza.mockup.core.utils.inflateToolbarMenu
import com.zenleza.mockup.format.AddressFormatter
import com.zenleza.mockup.format.HtmlFormatter
import com.zenleza.mockup.format.LinkClickMovementMethod
import com.zenleza.mockup.format.ListenerRemover

class ActivateNpCardFragment : BaseScreen(), TrackingPresenter {

    /**
     * Must be assigned before any user action reaches this screen, because every click handler
     * here dereferences it.
     */
    lateinit var presenter: TrackingDialogView

    private lateinit var masterCardView: NpActivateMasterCardView

    private lateinit var addressContainer: FrameLayout

    /**
     * Number captured in onPause. onRestoreState applies it after the bundle value, so it wins
     * when both are present.
     */
    private var savedCardNumber: String? = null

    private val cardNumberKey = "pan_code"

    private val addressBinder = ListenerRemover()

    override fun onPause() {
        super.onPause()
        savedCardNumber = masterCardView.cardNumber
    }

    override fun onDestroyView() {
        // Clears listeners inside the address container before the base class tears the view down,
        // because the address rows' click lambdas refer to presenter.
        addressBinder.clearListenersRecursive(addressContainer)
        super.onDestroyView()
    }

    override fun openTrackingUrl(cardNumber: String) {
        masterCardView.cardNumber = cardNumber
    }

    override fun onSaveState(outState: Bundle) {
        super.onSaveState(outState)
        // State may be saved when no view was ever created, so the lateinit view is checked first
        // to avoid an uninitialized-property exception.
        if (::masterCardView.isInitialized) {
            outState.putString(cardNumberKey, masterCardView.cardNumber)
        }
    }

    override fun onRestoreState(bundle: Bundle?) {
        super.onRestoreState(bundle)

        if (bundle != null) {
            // A stored null or empty number is ignored, which leaves whatever the view already
            // holds.
            var cardNumber = bundle.getString(cardNumberKey, null)
            if (cardNumber != null && !cardNumber.isEmpty()) {
                masterCardView.cardNumber = cardNumber
            }
        }

        // Runs after the bundle step, so a number saved in onPause overrides the bundle one. Both
        // steps require masterCardView to have been set in onViewCreated.
        if (savedCardNumber != null) {
            masterCardView.cardNumber = savedCardNumber as String
        }
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        // While isLoading2 is true, the tap does nothing but still returns the base result.
        // Otherwise the keyboard is hidden and a null number is sent as an empty string.
        if (!isLoading2()) {
            DeviceUtils.instance.hideKeyboard(uiContext.dialog)
            var card = masterCardView.cardNumber
            presenter.showMessage(card ?: "")
        }
        return super.onMenuItemSelected(item)
    }

    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateMenu(menu, inflater)
        inflateMenu(inflater, menu, MenuIds.common_done_always_visible)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = inflater.inflate(LayoutIds.card_fragment_activatenpcard, container, false)
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<Toolbar>(ViewIds.toolbar)
        windowFlag = false
        toolbar.applyTopInsetAsPadding()
        toolbar.setTitle(StringResourceIds.toolbar_title_activate_card)
        toolbar.setNavigationIcon(DrawableIds.ic_back_white)
        toolbar.setNavigationOnClickListener {
            val activity = uiContext.dialog
            activity?.onBackPressed()
        }

        toolbar.inflateToolbarMenu(MenuIds.common_done_always_visible)
        // Toolbar item clicks go through onMenuItemSelected, the same path as the options menu
        // inflated in onCreateMenu.
        toolbar.setOnMenuItemClickListener { menuItem ->
            onMenuItemSelected(menuItem)
        }
        masterCardView = view.findViewById(ViewIds.mastercard)
        masterCardView.setOnScanClickListener({
            // The listener is looked up from DependencyLocator on every scan tap and is told that
            // uiContext.fragment became visible.
            val visibilityListener = DependencyLocator.resolve(FragmentVisibilityListener::class.java, null, null)
            visibilityListener.onFragmentVisibilityChanged(uiContext.fragment, true)
        })
        addressContainer = view.findViewById(ViewIds.address_container)
        val terms = view.findViewById<TextView>(ViewIds.terms)
        terms.text = HtmlFormatter.instance.fromHtmlCompat(terms.context.getString(
                StringResourceIds.content_card_activate_rules))
        // Any link tap in the terms text calls presenter.hideLoading.
        terms.movementMethod = LinkClickMovementMethod{presenter.hideLoading()}


    }

    override fun setNotificationState(isAddressSelected: Boolean, address: AddressInfo?) {
        // Existing rows are removed first, so repeated calls replace the row instead of stacking
        // new rows below it.
        addressContainer.removeAllViews()
        val layoutInflater = LayoutInflater.from(uiContext.dialog)
        if (!isAddressSelected) {
            val v = layoutInflater.inflate(LayoutIds.card_list_not_selected_item, addressContainer, false)
            val msgTextView = v.findViewById<TextView>(ViewIds.title)
            msgTextView.text = ResourceUtils.getString(StringResourceIds.content_common_order_card_delivery_address)
            v.setOnClickListener { presenter.showRetry() }
            addressContainer.addView(v)
        } else {
            val v = layoutInflater.inflate(LayoutIds.card_list_selected_item, addressContainer, false)
            v.setOnClickListener { presenter.showRetry() }
            // If the state is selected but the address is null, the selected layout is still
            // shown, with its title and subtitle left as inflated.
            if (address != null) {
                val titleTextView = v.findViewById<TextView>(ViewIds.title)
                val subtitleTextView = v.findViewById<TextView>(ViewIds.subtitle)
                titleTextView.text = AddressFormatter.formatFullAddress(address)
                subtitleTextView.text = AddressFormatter.formatShortAddress(address)
            }
            addressContainer.addView(v)
        }
    }

    override fun onBackPressed(): Boolean {
        // Always returns true, whatever the screen state.
        return true
    }
}

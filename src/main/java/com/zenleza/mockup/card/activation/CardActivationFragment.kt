/*
 * A screen for entering a card number to activate a card. Tapping the done action reads the number
 * from the card view and passes it to presenter.showMessage, unless isLoading2 reports true. The
 * presenter calls openUrl to fill the view with a scanned number, so masterCardView must be set in
 * onViewCreated before any data reaches it. Taps on links in the terms text and on the scan button
 * are handed to the presenter and to the registered FragmentVisibilityListener.
 */
package com.zenleza.mockup.card.activation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.zenleza.mockup.base.BaseScreen
import com.zenleza.mockup.card.widget.NpActivateMasterCardView
import com.zenleza.mockup.cards.R
import com.zenleza.mockup.contracts.FragmentVisibilityListener
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.inflateMenu
import com.zenleza.mockup.core.utils.inflateToolbarMenu
import com.zenleza.mockup.format.HtmlFormatter
import com.zenleza.mockup.format.LinkClickMovementMethod

class CardActivationFragment : BaseScreen(), GpsScreen {

    private lateinit var masterCardView: NpActivateMasterCardView

    lateinit var presenter: GpsDialogView

    /**
     * Writes the given number into the card view. The presenter calls this with scanned card
     * numbers.
     */
    override fun openUrl(number: String) {
        masterCardView.cardNumber = number
    }

    /**
     * Hides the keyboard of the dialog in uiContext before the base screen handles the empty
     * state.
     */
    override fun showEmpty() {
        DeviceUtils.instance.hideKeyboard(uiContext.dialog)

        super.showEmpty()
    }

    /**
     * Both branches of the done case return true, so the tap always counts as consumed. Other item
     * ids go to the base screen.
     */
    override fun onMenuItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.done -> {
            // While isLoading2 is true the tap is swallowed, so a second activation request cannot
            // be started during the first.
            if (isLoading2()) true
            else {
                val cardNumber = masterCardView.cardNumber
                // The number is only checked for null here. Checks for an empty value, the length
                // and the Luhn digit happen in presenter.showMessage.
                Preconditions.checkNotNull(cardNumber)
                presenter.showMessage(cardNumber!!)
                true
            }
        }
        else -> super.onMenuItemSelected(item)
    }

    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateMenu(menu, inflater)
        inflateMenu(inflater, menu, R.menu.common_done_always_visible)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.card_fragment_activation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The safe call lets the layout leave out the toolbar. Toolbar item clicks go through
        // onMenuItemSelected, the same path the options menu uses.
        view.findViewById<Toolbar>(R.id.toolbar)?.apply {
            setWindowFlag(false)
            applyTopInsetAsPadding()
            setTitle(ResourceUtils.getString(R.string.toolbar_title_activate_card))
            setNavigationIcon(R.drawable.ic_back_white)
            // The back arrow goes to the dialog's own back handling, because onBackPressed on this
            // screen just returns true.
            setNavigationOnClickListener { uiContext.dialog?.onBackPressed() }
            inflateToolbarMenu(R.menu.common_done_always_visible)
            setOnMenuItemClickListener { onMenuItemSelected(it) }
        }

        masterCardView = view.findViewById(R.id.mastercard)
        masterCardView.setPattern(false)

        // Give a link to the terms & conditions page.
        //
        view.findViewById<TextView>(R.id.terms)
                .apply {
                    text = HtmlFormatter.instance
                            .fromHtmlCompat(context.getString(R.string.content_card_activate_rules))
                    // A link tap calls presenter.hideLoading. That method asks the navigator to
                    // open the terms web page.
                    movementMethod = LinkClickMovementMethod { presenter.hideLoading() }
                }

        // Set listener for scan button.
        //
        masterCardView.setOnScanClickListener {
            // Tapping scan reports the current fragment as visible (true) to the
            // FragmentVisibilityListener taken from DependencyLocator.
            DependencyLocator.get(FragmentVisibilityListener::class.java, null, null)
                    .onFragmentVisibilityChanged(uiContext.fragment, true)
        }
    }

    /**
     * Always reports the back press as handled.
     */
    override fun onBackPressed() = true
}

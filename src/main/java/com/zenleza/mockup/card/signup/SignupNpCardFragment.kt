/*
 * Runs the card-number entry screen. It sets up the toolbar and a done action, then passes taps to
 * the presenter, which calls back through the OrderView methods. Done sends the typed number to
 * showMessage, and a tariffs tap calls hideProgress. showProgress switches the screen to a
 * confirmation layout.
 */
package com.zenleza.mockup.card.signup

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
import com.zenleza.mockup.base.StateHolder
import com.zenleza.mockup.card.R
import com.zenleza.mockup.card.widget.NpActivateMasterCardView
import com.zenleza.mockup.contracts.FragmentVisibilityListener
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.inflateMenu
import com.zenleza.mockup.core.utils.inflateToolbarMenu
import com.zenleza.mockup.format.HtmlFormatter

class SignupNpCardFragment : BaseScreen(), OrderView, StateHolder {

    private lateinit var npToolbar: Toolbar
    lateinit var card: NpActivateMasterCardView
    private lateinit var tariffsTextView: TextView
    lateinit var hint: TextView
    private lateinit var rootPromo: View
    /**
     * This is assigned from outside the fragment, and the done and tariffs listeners both use it,
     * so it must be set before either is tapped.
     */
    lateinit var presenter: ProgressView2

    override fun onBackPressed(): Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        npToolbar = view.findViewById(R.id.toolbar)

        setWindowFlag(false)
        npToolbar.applyTopInsetAsPadding()
        npToolbar.setTitle(R.string.toolbar_signup_npcard_title)
        npToolbar.setNavigationIcon(R.drawable.ic_back_white)
        // The back arrow goes to the host activity's onBackPressed, and the tap is ignored once no
        // activity is attached.
        npToolbar.setNavigationOnClickListener {
            uiContext.activity?.onBackPressed()
        }

        npToolbar.inflateToolbarMenu(R.menu.common_done_always_visible)
        // Toolbar item taps go through onMenuItemSelected, so done behaves the same as when it is
        // tapped from the options menu.
        npToolbar.setOnMenuItemClickListener {
            onMenuItemSelected(it)
        }
        card = view.findViewById(R.id.mastercard)
        tariffsTextView = view.findViewById(R.id.tariffs)
        hint = view.findViewById(R.id.promo_distribution_hint)
        rootPromo = view.findViewById(R.id.include_layout)

        // A scan tap tells the FragmentVisibilityListener, resolved on each click, that this
        // fragment is not visible by passing false.
        card.setOnScanClickListener {
            val visibilityListener =
                DependencyLocator.resolve(FragmentVisibilityListener::class.java, null, null)
            visibilityListener.onFragmentVisibilityChanged(
                uiContext.fragment,
                false
            )
        }
        tariffsTextView.setOnClickListener {
            presenter.hideProgress()
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.card_fragment_signupnpcard, container, false)
    }

    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflateMenu(menu, R.menu.common_done_always_visible)
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.done) {
            // The card view must hold a number at this point, because a null cardNumber makes the
            // !! throw.
            presenter.showMessage(card.cardNumber!!)
            return true
        }
        return super.onMenuItemSelected(item)
    }

    override fun showDetails(cardNumber: String) {
        card.cardNumber = cardNumber
    }

    /**
     * The presenter calls this only when its arguments carry a card number. The PAN input is reset
     * before the given number is written.
     */
    override fun showProgress(cardNumber: String) {
        npToolbar.setTitle(R.string.content_common_external_card_number)
        card.resetPanInput()
        card.cardNumber = cardNumber

        // With the promo block and the tariffs link gone, the tariffs click listener cannot be
        // reached in this mode.
        rootPromo.visibility = View.GONE
        tariffsTextView.visibility = View.GONE
        hint.text = HtmlFormatter.fromHtmlCompat(
            ResourceUtils.getString(
                R.string.card_number_confirmation
            )
        )
    }

}

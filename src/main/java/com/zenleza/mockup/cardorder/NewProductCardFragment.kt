/*
 * Shows a two-page card pager: page 0 offers ordering a card with USD or EUR pricing, page 1
 * offers activating one. Page changes go through updateForPage, which swaps the visible container,
 * restyles the action button and reports the selected currency to the presenter. The currency
 * switcher also reports its choices straight to the presenter. The presenter answers through
 * showOrder, setCardFrozen, showOrderSuccess and showMessageDialog. onRestoreState reads views
 * bound in onViewCreated, so it depends on running after it.
 */
package com.zenleza.mockup.cardorder

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.zenleza.mockup.base.BaseScreen
import com.zenleza.mockup.card.R
import com.zenleza.mockup.card.access.result.AccessDeniedHandler
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.inflateMenu
import com.zenleza.mockup.core.utils.inflateToolbarMenu
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.card.flow.screen.ScreenAction
import com.zenleza.mockup.format.EmptyPageChangeListener
import com.zenleza.mockup.format.HtmlFormatter
import com.zenleza.mockup.format.PlainUrlSpan
import com.zenleza.mockup.widget.BigButton
import com.zenleza.mockup.widget.MultiSwitcherView
import com.zenleza.mockup.widget.viewpageindicator.PageIndicator

internal class NewProductCardFragment : BaseScreen(), CardOrderContract {
    /**
     * These public lateinit fields are set from outside; onViewCreated hands userRepository to the
     * pager adapter and wires listeners that call presenter, so both must be assigned before the
     * view is created.
     */
    lateinit var presenter: OrderOptionsView
    lateinit var userRepository: ProfileSource
    lateinit var commonHandler: AccessDeniedHandler

    private lateinit var viewPager: ViewPager
    private lateinit var pagerIndicator: PageIndicator
    private lateinit var actionButton: BigButton
    private lateinit var realCardContainer: View
    private lateinit var npCardContainer: View
    private lateinit var currencySwitcher: MultiSwitcherView
    private lateinit var price: TextView
    private lateinit var serviceFee: TextView
    private lateinit var freeServiceLimit: TextView
    private lateinit var orderConfirmation: TextView

    /**
     * Makes the USD default apply once, on the first restore without saved state; it is cleared
     * right after, so later restores take the else branch.
     */
    private var initialCurrencyPending = true

    /**
     * Shared by the page-1 switch and by restores that land on page 1, so the button looks the
     * same either way.
     */
    private fun showActivateButton() {
        with (actionButton) {
            isEnabled = true
            setBigButtonColor(ResourceUtils.getColor(R.color.accent_green))
            text = ResourceUtils.getString(R.string.content_card_activate)
        }
    }

    /**
     * Only pages 0 and 1 are handled; any other position leaves the views unchanged.
     */
    private fun updateForPage(page: Int) {
        when (page) {
            0 -> {
                actionButton.text = ResourceUtils.getString(R.string.content_card_order)
                actionButton.setBigButtonColor(ResourceUtils.getColor(R.color.primary_accent))
                realCardContainer.visibility = View.VISIBLE
                npCardContainer.visibility = View.GONE
                // indexOfChild returns -1 when nothing is selected, which falls to the else branch
                // and picks EUR (index 1).
                if (currencySwitcher.indexOfChild(currencySwitcher.selectedView) == 0) {
                    presenter.onCurrencySelected(CurrencyCode.USD)
                    currencySwitcher.selectedChild = 0
                } else {
                    presenter.onCurrencySelected(CurrencyCode.EUR)
                    currencySwitcher.selectedChild = 1
                }
            }
            1 -> {
                realCardContainer.visibility = View.GONE
                npCardContainer.visibility = View.VISIBLE
                showActivateButton()
            }
        }
    }

    /**
     * With no saved state on first start, USD is chosen. Otherwise the current page decides: page
     * 1 restores the activate button, and any other page re-sends the selected currency to the
     * presenter.
     */
    override fun onRestoreState(state: Bundle?) {
        super.onRestoreState(state)
        // First start without saved state
        if (state == null && initialCurrencyPending) {
            presenter.onCurrencySelected(CurrencyCode.USD)
            currencySwitcher.selectedChild = 0
            initialCurrencyPending = false
        } else {
            if (viewPager.currentItem == 1) {
                showActivateButton()
            } else {
                val currencyPos = currencySwitcher.indexOfChild(currencySwitcher.selectedView)
                // Here a missing selection (-1) is mapped to index 0, so it reports USD.
                val currencyIndex = if (currencyPos == -1) 0 else currencyPos
                presenter.onCurrencySelected(if (currencyIndex == 0) CurrencyCode.USD else CurrencyCode.EUR)
            }
        }
    }

    /**
     * The button is enabled exactly when isFrozen is true, and its label is the given text.
     */
    override fun setCardFrozen(text: String, isFrozen: Boolean) {
        actionButton.text = text
        actionButton.isEnabled = isFrozen
    }

    /**
     * The contact info item first calls onCancel; the result still comes from the base handling
     * for every item.
     */
    override fun onMenuItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.contact_info) {
            presenter.onCancel()
        }
        return super.onMenuItemSelected(item)
    }

    /**
     * Resets the label and enables the button, but the button colour is left as it was.
     */
    override fun showOrderSuccess() {
        actionButton.text = ResourceUtils.getString(R.string.content_card_order)
        actionButton.isEnabled = true
    }

    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
        inflateMenu(inflater, menu, R.menu.common_info_ifroom_visible)
        super.onCreateMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.card_fragment_newproduct, container, false)
    }

    override fun showMessageDialog(result: ScreenAction) {
        commonHandler.showAccessResult(uiContext.fragment, result)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        realCardContainer = view.findViewById(R.id.real_card_container)
        npCardContainer = view.findViewById(R.id.np_card_container)
        currencySwitcher = view.findViewById(R.id.currency_switcher)
        price = view.findViewById(R.id.card_price)
        serviceFee = view.findViewById(R.id.card_service)
        freeServiceLimit = view.findViewById(R.id.card_service_free_title)
        actionButton = view.findViewById(R.id.action_button)
        viewPager = view.findViewById(R.id.viewpager)
        pagerIndicator = view.findViewById<View>(R.id.indicator) as PageIndicator
        orderConfirmation = view.findViewById(R.id.order_card_confirmation)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        // The toolbar is optional in the layout; without it, the window flag, title, close icon
        // and menu are skipped.
        if (toolbar != null) {
            setWindowFlag(false)
            toolbar.applyTopInsetAsPadding()

            toolbar.title = ResourceUtils.getString(R.string.content_new_product_title)
            toolbar.navigationIcon = ResourceUtils.getDrawable(R.drawable.ic_close_white)
            // The safe call makes the close icon do nothing when there is no dialog.
            toolbar.setNavigationOnClickListener { uiContext.dialog?.onBackPressed() }

            toolbar.inflateToolbarMenu(R.menu.common_info_ifroom_visible)
            toolbar.setOnMenuItemClickListener { onMenuItemSelected(it) }
        }
        // The HTML string becomes a Spanned with links. LinkMovementMethod makes them tappable,
        // and replaceUrlSpans runs after the text is set so it has the spans to rewrite.
        orderConfirmation.text = HtmlFormatter.fromHtmlCompat(ResourceUtils.getString(R.string.order_card_confirmation_eea))
        orderConfirmation.movementMethod = LinkMovementMethod.getInstance()
        PlainUrlSpan.replaceUrlSpans(orderConfirmation)
        // The action depends on the page shown when tapped: page 0 opens ordering with no
        // argument, and page 1 confirms. Other pages do nothing.
        actionButton.setOnClickListener { _ ->
            when (viewPager.currentItem) {
                0 -> {
                    presenter.openCardOrder(null)
                }
                1 -> {
                    presenter.onConfirm()
                }
            }
        }

        // Pager height: card width scaled by 1.57 aspect ratio, plus 8dp
        val realCardViewPagerLayoutParams = viewPager.layoutParams
        // Example: a 314px card width gives 314 / 1.57 = 200, plus 8dp (24px at 3x density), for
        // 224. toInt drops any fraction.
        realCardViewPagerLayoutParams.height = ((viewPager.context.resources
                .getDimension(R.dimen.card_status_mastercard_width) / 1.57) + DeviceUtils.dpToPx(viewPager.context, 8)).toInt()
        viewPager.adapter = MasterCardPagerAdapter(userRepository)
        // Each page selection calls updateForPage, which resets the button and the currency for
        // that page.
        viewPager.addOnPageChangeListener(object : EmptyPageChangeListener() {
            override fun onPageSelected(position: Int) {
                updateForPage(position)
            }
        })
        pagerIndicator.setViewPager(viewPager)

        // Position 0 maps to USD and every other position to EUR, the same rule updateForPage
        // uses.
        currencySwitcher.setOnItemSelectedListener(object : MultiSwitcherView.OnItemSelectedListener {
            override fun onItemSelected(position: Int) {
                presenter.onCurrencySelected(if (position == 0) CurrencyCode.USD else CurrencyCode.EUR)
            }
        })

    }

    /**
     * The price is shown as given. The fee and free-service limit are placed into localized format
     * strings with String.format, which uses the default locale.
     */
    override fun showOrder(price: PriceInfo) {
        this.price.text = price.price
        serviceFee.text = String.format(
                ResourceUtils.getString(R.string.content_card_order_maintenance_monthly),
                price.serviceFee)
        freeServiceLimit.text = String.format(
                ResourceUtils.getString(R.string.content_card_service_free_condition),
                price.freeServiceLimit)
    }

    override fun isToolbarInActivity(): Boolean = true
    /**
     * Returns true for every back press.
     */
    override fun onBackPressed() = true
}

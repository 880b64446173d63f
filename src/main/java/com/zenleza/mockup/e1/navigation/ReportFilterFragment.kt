/*
 * Builds a filter screen from tappable bubble labels in three flow layouts: transfer directions,
 * currencies, and products (cards plus an e-wallet). Directions are created locally from the enum,
 * while currencies and products arrive through the PaymentView callbacks. Each bubble keeps its
 * value in its tag. A tap sends that value to the presenter, or null if the bubble was already
 * selected, and then leaves at most that one bubble selected in its container. The presenter
 * restores earlier choices through the show methods, which match tags and only ever turn selection
 * on.
 */
package com.zenleza.mockup.e1.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.zenleza.mockup.base.BaseScreen
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.Wallet
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.inflateMenu
import com.zenleza.mockup.core.utils.inflateToolbarMenu
import com.zenleza.mockup.format.ListenerRemover
import com.zenleza.mockup.resources7.DrawableIds
import com.zenleza.mockup.resources7.LayoutResources
import com.zenleza.mockup.resources7.MenuResources
import com.zenleza.mockup.resources7.ResourceIds
import com.zenleza.mockup.resources7.StringResources
import com.nex3z.flowlayout.FlowLayout

import java.util.Locale

class ReportFilterFragment : BaseScreen(), PaymentView {

    /**
     * Must be assigned before any bubble or toolbar item is tapped, since the click handlers use
     * it without a check.
     */
    lateinit var presenter: PaymentCallback

    /**
     * Assigned in onViewCreated, so the show methods that touch these containers throw if they are
     * called before the view exists.
     */
    private lateinit var productContainer: FlowLayout
    private lateinit var currencyContainer: FlowLayout
    private lateinit var directionContainer: FlowLayout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        productContainer = view.findViewById(ResourceIds.product_container)
        currencyContainer = view.findViewById(ResourceIds.currency_container)
        directionContainer = view.findViewById(ResourceIds.direction_container)

        populateDirections()
    }

    private fun populateDirections() {
        val inflater = LayoutInflater.from(uiContext.activity)

        // Bubbles appear in the enum's declaration order.
        TransferDirection.values()
            .forEach {
                // The when has no else, so a new TransferDirection constant will not compile until
                // it gets a title here.
                val title = when (it) {
                    TransferDirection.IN -> StringResources.content_common_direction_in
                    TransferDirection.OUT -> StringResources.content_common_direction_out
                }

                // Inflated with attachToRoot false so the container supplies layout params, and
                // the view is added explicitly below; the cast assumes the layout's root is a
                // TextView.
                val buble = inflater.inflate(
                    LayoutResources.dashboard_buble_layout,
                    directionContainer,
                    false
                ) as TextView
                buble.tag = it
                buble.text = ResourceUtils.getString(title)

                // isSelected is read before the toggle below, so it still holds the state from
                // before the tap: an unselected bubble sends its direction, and a selected one
                // sends null to clear the filter.
                buble.setOnClickListener { view ->
                    presenter.showState(
                        if (!view.isSelected) {
                            it
                        } else {
                            null
                        }
                    )

                    // Single-choice toggle: with bubbles 0 and 1 and bubble 0 selected, tapping 1
                    // deselects 0 and selects 1; tapping 0 again only deselects it, leaving none
                    // selected.
                    val index = directionContainer.indexOfChild(view)
                    (0 until directionContainer.childCount)
                        .map { directionContainer.getChildAt(it) }
                        .forEachIndexed { idx, child ->
                            if (idx == index)
                                child.isSelected = !child.isSelected
                            else
                                child.isSelected = false
                        }
                }

                directionContainer.addView(buble)
            }
    }

    /**
     * Appends one bubble per code to whatever the container already holds; an empty list adds
     * nothing.
     */
    override fun showItems(currencyList: List<CurrencyCode>) {
        val inflater = LayoutInflater.from(uiContext.activity)

        currencyList.forEach {
            val buble = inflater.inflate(
                LayoutResources.dashboard_buble_layout,
                currencyContainer,
                false
            ) as TextView
            buble.tag = it
            // The label is upper-cased with the device locale, while the tag keeps the
            // CurrencyCode itself for matching in showStatus.
            buble.text = it.toString().uppercase(Locale.getDefault())

            buble.setOnClickListener { view ->
                presenter.showInfo(
                    if (!view.isSelected) {
                        it
                    } else {
                        null
                    }
                )
                val index = currencyContainer.indexOfChild(view)
                (0 until currencyContainer.childCount)
                    .map { currencyContainer.getChildAt(it) }
                    .forEachIndexed { idx, child ->
                        if (idx == index)
                            child.isSelected = !child.isSelected
                        else
                            child.isSelected = false
                    }
            }

            currencyContainer.addView(buble)
        }
    }

    override fun showList(cardList: MutableList<Card>) {
        val inflater = LayoutInflater.from(uiContext.activity)

        cardList.forEach {
            val buble = inflater.inflate(
                LayoutResources.dashboard_buble_layout,
                productContainer,
                false
            ) as TextView
            buble.tag = it
            buble.text = "Acme card ${it.displayString}"

            // Reads the state from before the tap, as in the other rows, then selectProductIndex
            // applies the single-choice toggle across cards and the wallet together.
            buble.setOnClickListener { view ->
                presenter.showAccount(if (!view.isSelected) it else null)
                selectProductIndex(productContainer.indexOfChild(buble))
            }

            productContainer.addView(buble)
        }
    }

    /**
     * The wallet bubble goes into the same container as the cards, so choosing it deselects any
     * card and the reverse.
     */
    override fun showCurrency(wallet: Wallet) {
        val inflater = LayoutInflater.from(uiContext.activity)

        val buble = inflater.inflate(
            LayoutResources.dashboard_buble_layout,
            productContainer,
            false
        ) as TextView
        buble.tag = wallet
        buble.text = "e-Wallet ${wallet.ePid}"

        buble.setOnClickListener { view ->
            presenter.showAmount(if (!view.isSelected) wallet else null)
            selectProductIndex(productContainer.indexOfChild(buble))
        }

        productContainer.addView(buble)
    }

    /**
     * Selects every product bubble tagged with a Wallet without clearing a card that is already
     * selected.
     */
    override fun showEmpty2() {
        (0 until productContainer.childCount)
            .map { productContainer.getChildAt(it) }
            .forEach {
                if (it.tag is Wallet) {
                    it.isSelected = true
                }
            }
    }

    /**
     * Clears every currency bubble without reporting anything to the presenter.
     */
    override fun showContent2() {
        (0 until currencyContainer.childCount)
            .map { currencyContainer.getChildAt(it) }
            .forEach {
                it.isSelected = false
            }
    }

    /**
     * Only currency bubbles are enabled or disabled; direction and product bubbles are left
     * unchanged.
     */
    override fun setEnabled(enabled: Boolean) {
        (0 until currencyContainer.childCount)
            .map { currencyContainer.getChildAt(it) }
            .forEach { it.isEnabled = enabled }
    }

    /**
     * Matches by tag equality and only turns selection on; bubbles added here always carry a
     * non-null tag, so a null code selects none of them.
     */
    override fun showStatus(currencyCode: CurrencyCode?) {
        (0 until currencyContainer.childCount)
            .map { currencyContainer.getChildAt(it) }
            .forEach {
                if (it.tag == currencyCode) {
                    it.isSelected = true
                }
            }
    }

    /**
     * Uses the same matching as showStatus, over the direction bubbles.
     */
    override fun showType(direction: TransferDirection?) {
        (0 until directionContainer.childCount)
            .map { directionContainer.getChildAt(it) }
            .forEach {
                if (it.tag == direction) {
                    it.isSelected = true
                }
            }
    }

    // Toggles the product at the given index and deselects all others
    private fun selectProductIndex(index: Int) {
        (0 until productContainer.childCount)
            .map { productContainer.getChildAt(it) }
            .forEachIndexed { idx, view ->
                if (idx == index)
                    view.isSelected = !view.isSelected
                else
                    view.isSelected = false
            }
    }

    /**
     * Compares cards by id rather than by equality, and the safe cast skips the wallet bubble.
     */
    override fun showCard(card: Card?) {
        (0 until productContainer.childCount)
            .map { productContainer.getChildAt(it) }
            .forEach { (it.tag as? Card)?.apply { if (id == card?.id) it.isSelected = true } }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutResources.dashboard_fragment_reportfilter, container, false)
    }

    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateMenu(menu, inflater)
        inflateMenu(inflater, menu, MenuResources.common_done_ifroom_visible)
    }

    /**
     * Any menu item triggers hideProgress before the base class handles it.
     */
    override fun onMenuItemSelected(item: MenuItem): Boolean {
        presenter.hideProgress()
        return super.onMenuItemSelected(item)
    }

    override fun onRestoreState(state: Bundle?) {
        super.onRestoreState(state)

        setTitleRes(StringResources.content_reports_filter_toolbar_filter)

        toolbar?.applyTopInsetAsPadding()
        toolbar?.setNavigationIcon(DrawableIds.ic_back_white)
        toolbar?.setNavigationOnClickListener {
            uiContext.activity?.onBackPressed()
        }

        // The same menu is also inflated in onCreateMenu; the listener below consumes every
        // toolbar item click by returning true after calling hideProgress.
        toolbar?.inflateToolbarMenu(MenuResources.common_done_ifroom_visible)
        toolbar?.setOnMenuItemClickListener {
            presenter.hideProgress()
            true
        }
    }

    override fun useActionBar(): Boolean = false
    override fun isHomeAsUpEnabled(): Boolean = false
    override fun isToolbarInActivity(): Boolean = false

    private val subscriptions = ListenerRemover()

    override fun onDestroyView() {
        // Listeners are cleared across the whole view tree before the base class tears the view
        // down.
        subscriptions.clearListenersRecursive(rootView)
        super.onDestroyView()
    }
}

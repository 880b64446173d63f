/*
 * Shows a swipeable row of cards, one page per card, with a dot indicator under the pager and a
 * fade between pages. Callers push cards through setCards, may set a title resource through
 * setTitleResId, and listen for the selected card through setCardChangeListener. Swipes and
 * selectCurrency both move the pager, and the inner adapter turns each selected position back into
 * a Card. The adapter owns the current card list, and every data change rebuilds all pages because
 * getItemPosition reports each page as gone.
 */
package com.zenleza.mockup.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.format.FadeTransformer
import com.zenleza.mockup.widget.viewpageindicator.CirclePageIndicator

class CardsSwitcherView
@JvmOverloads
constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    // Null until setCardChangeListener is called; until then page selections are dropped without
    // effect.
    private var cardChangeListener: CardChangeListener? = null

    private lateinit var viewPager: ViewPager
    private lateinit var pageIndicator: CirclePageIndicator

    private var titleResId: Int? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // Inflates the pager and indicator layout directly into this LinearLayout, so the
        // findViewById calls below must run after it.
        LayoutInflater.from(context).inflate(LayoutRes.widget_products_vp, this, true)

        viewPager = findViewById(IdResources.products_view_pager)
        // The adapter is set only here; later methods cast viewPager.adapter back to
        // CardsSwitcherAdapter and rely on it staying this type.
        viewPager.adapter = CardsSwitcherAdapter()
        viewPager.setPageTransformer(false, FadeTransformer())
        // Only page selection is used; the scroll callbacks are left empty.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                val cardsSwitcherAdapter = viewPager.adapter as CardsSwitcherAdapter
                // A position with no card, such as one past the end after the list shrinks, yields
                // null and no callback.
                cardsSwitcherAdapter.getCard(position)?.let {
                    cardChangeListener?.onCardSelected(it)
                }
            }
        })

        pageIndicator = findViewById(IdResources.indicator)
        pageIndicator.setViewPager(viewPager)

        // Layout previews have no data source, so three sample cards are shown there, and the
        // edit-mode check keeps them out of a running app.
        if (isInEditMode) {
            val cards = mutableListOf<Card>()
            cards += Card(balance = 7213.0, currency = CurrencyCode.EUR, displayString = "5283****8133")
            cards += Card(balance = 231.5, currency = CurrencyCode.USD, displayString = "5283****6748")
            cards += Card(balance = 3542.72, currency = CurrencyCode.RUB, displayString = "5283****6712")
            setCards(cards)
        }
    }

    fun setCardChangeListener(listener: CardChangeListener?) {
        cardChangeListener = listener
    }

    // Replaces the whole list; with zero cards the indicator stays visible over an empty pager.
    fun setCards(cardList: List<Card>) {
        // Only exactly one card hides the indicator.
        if (cardList.size == 1) {
            pageIndicator.visibility = View.GONE
        } else {
            pageIndicator.visibility = View.VISIBLE
        }
        (viewPager.adapter as? CardsSwitcherAdapter)?.apply {
            setCards(cardList)
            // Because getItemPosition returns POSITION_NONE, this destroys and re-creates every
            // page from the new list.
            notifyDataSetChanged()
        }
    }

    fun setTitleResId(resId: Int?) {
        this.titleResId = resId
        // Titles are bound only in instantiateItem, so existing pages must be rebuilt to show the
        // new title.
        viewPager.adapter?.notifyDataSetChanged()
    }

    fun selectCurrency(currency: CurrencyCode, smoothScroll: Boolean) {
        val cardsSwitcherAdapter = viewPager.adapter as CardsSwitcherAdapter
        // Looks up the index of a card in that currency; a currency with no card gives -1 and
        // leaves the current page unchanged.
        val index = cardsSwitcherAdapter.indexOfCurrency(currency)
        if (index == -1) {
            return
        }

        // When the page actually changes, ViewPager reports it through onPageSelected, so the
        // listener also hears about selections made here.
        viewPager.setCurrentItem(index, smoothScroll)
    }

    fun getCurrentCard(): Card? {
        // currentItem is 0 on an empty pager, and getCard turns that into null rather than
        // throwing.
        val position = viewPager.currentItem
        val cardsSwitcherAdapter = viewPager.adapter as CardsSwitcherAdapter
        return cardsSwitcherAdapter.getCard(position)
    }

    // Declared inner so instantiateItem can read the view's titleResId.
    inner class CardsSwitcherAdapter : PagerAdapter() {
        private var cards = listOf<Card>()

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun getCount(): Int {
            return cards.size
        }

        private var container: ViewGroup? = null

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            if (this.container == null) {
                this.container = container
            }
            // ViewPager only asks for positions below getCount, so indexing the list directly
            // stays in range.
            val card = cards[position]
            val layoutInflater = LayoutInflater.from(container.context)
            val view = layoutInflater.inflate(LayoutRes.widget_products_vp_item, container, false)

            val titleTextView = view.findViewById<TextView>(IdResources.source_title)
            // A title set through setTitleResId wins; while it is null the transfer-to-card string
            // is shown.
            titleResId?.let {
                titleTextView.setText(it)
            } ?: titleTextView.setText(StringResources.viewpager_tab_title_transfer_to_card)

            val cardNumberView = view.findViewById<TextView>(IdResources.currency_title)

            val cardNumber = card.displayString
            // Only the last four characters are shown, so 5283****8133 becomes **** 8133; null,
            // empty or shorter values leave the layout's own text.
            if (!cardNumber.isNullOrEmpty() && cardNumber.length >= 4) {
                cardNumberView.text = "**** " + cardNumber.substring(cardNumber.length - 4)
            }

            val amountTextView = view.findViewById<DiffCaseAmountView>(IdResources.amount)

            amountTextView.theme = FontWeight.REGULAR
            amountTextView.setAmountWithCurrency(card.balance, card.currency)

            val icon = view.findViewById<ImageView>(IdResources.product_icon)
            // Only EUR and USD swap in a drawable; other currencies keep whatever icon the item
            // layout declares.
            when (card.currency) {
                CurrencyCode.EUR -> {
                    icon.setImageResource(DrawableResources.widget_card)
                }
                CurrencyCode.USD -> {
                    icon.setImageResource(DrawableResources.widget_card_green)
                }
                else -> {
                }
            }
            view.tag = card

            // PagerAdapter expects instantiateItem to add the page itself; the returned view is
            // the key later passed to isViewFromObject and destroyItem.
            container.addView(view)
            return view
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return `object` == view
        }

        override fun getItemPosition(`object`: Any): Int {
            // Marking every page as gone makes notifyDataSetChanged rebuild all pages, which
            // setCards and setTitleResId depend on.
            return PagerAdapter.POSITION_NONE
        }

        fun getCard(position: Int): Card? {
            // A position at or past the end gives null.
            return if (cards.size > position) {
                cards[position]
            } else {
                null
            }
        }

        fun indexOfCurrency(currency: CurrencyCode): Int {
            // Returns on the first match, so when several cards share a currency, the later ones
            // are never chosen.
            cards.forEachIndexed { index, card ->
                if (card.currency == currency) {
                    return index
                }
            }
            return -1
        }

        fun setCards(cardList: List<Card>) {
            this.cards = cardList
        }
    }

    interface CardChangeListener {
        fun onCardSelected(card: Card)
    }
}

/*
 * Shows a mixed dashboard list of wallet balances, paired cards, external cards, an alerts pager,
 * headers and an empty-state row in a RecyclerView, with each row's layout chosen from the item's
 * type index. Callers hand in a whole list plus an unread alert count through setItems, and the
 * adapter reports user actions only through the nullable listener properties. Dragging is wired
 * when the adapter is attached: only account or card rows can be picked up, and a drop is allowed
 * only onto a linked row. The adapter never reorders its own list; itemMoveListener gets the
 * dragged and target items, and the new order must come back through setItems. Both
 * onAttachedToRecyclerView and onPageChangedListener must be set up before title or alert rows are
 * created, because their holders read them while being built.
 */
package com.zenleza.mockup.dashboard.home

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.renvaTia.RenvaTiaCallback
import app.renvaTia.HighlightDecoration
import com.zenleza.mockup.card.flow.ReducedCard
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.core.domain.model.common.CardType
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.ExternalCard
import com.zenleza.mockup.core.utils.DateFormatter
import com.zenleza.mockup.core.utils.ensureNotNull
import com.zenleza.mockup.core.utils.getColor
import com.zenleza.mockup.core.utils.getString
import com.zenleza.mockup.core.utils.inflateMenu
import com.zenleza.mockup.format.CardNumberUtils
import com.zenleza.mockup.dashboard.cards.CardMapper
import com.zenleza.mockup.dashboard.cards.CardStatus
import com.zenleza.mockup.notifications.AlertPagerAdapter
import com.zenleza.mockup.resources7.ColorRes
import com.zenleza.mockup.resources7.DrawableIds
import com.zenleza.mockup.resources7.LayoutResources
import com.zenleza.mockup.resources7.MenuResources
import com.zenleza.mockup.resources7.ResourceIds
import com.zenleza.mockup.resources7.StringResources
import com.zenleza.mockup.screen.BaseScreen
import com.zenleza.mockup.widget.DiffCaseAmountView
import com.zenleza.mockup.widget.FontWeight
import com.shuhart.bubblepagerindicator.BubblePageIndicator

class HomeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives the tapped wallet or external-card row, looked up by the holder's current adapter
     * position at tap time.
     */
    var itemClickListener: ((WalletItem) -> Unit)? = null
    /**
     * Receives the paired card row's data plus whichever of its two cards was tapped.
     */
    var cardClickListener: ((ReducedCard, Card) -> Unit)? = null
    var alertClickListener: ((BaseScreen) -> Unit)? = null
    var titleClickListener: (() -> Unit)? = null
    /**
     * Receives the dragged item first and the item it was dropped on second, both read from the
     * list as it stands when the drop fires.
     */
    var itemMoveListener: ((WalletItem, WalletItem) -> Unit)? = null

    /**
     * Called with the first alert every time the alerts row is bound, not only when the row first
     * appears.
     */
    var firstAlertListener: ((BaseScreen) -> Unit)? = null

    /**
     * Must be assigned before the first alerts row is created, since AlertsViewHolder's init
     * registers it on the pager and would fail on an unset lateinit.
     */
    lateinit var onPageChangedListener: ViewPager.OnPageChangeListener

    /**
     * Replaced only in setItems; drag callbacks and click handlers index into it by adapter
     * position, so it must match what the RecyclerView currently shows.
     */
    private var items = emptyList<WalletItem>()
    /**
     * Set in onAttachedToRecyclerView; TitleViewHolder reads its context during construction, so
     * title rows can only be created after attachment.
     */
    private lateinit var recyclerView: RecyclerView
    /**
     * Read by AlertsViewHolder.bind to decide whether the badge shows; written by setItems and by
     * AlertsViewHolder.updateUnreadCount.
     */
    var unreadCount = 0

    override fun getItemCount() = items.size

    /**
     * The index returned here must match a branch in onCreateViewHolder, and onBindViewHolder
     * casts the holder on the assumption that each item class maps to its own holder type.
     */
    override fun getItemViewType(position: Int) = items[position].getTypeIndex()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        // Builds the drag support around a callback that limits which rows move and where they may
        // land, then attaches it to this list.
        HighlightDecoration(object : RenvaTiaCallback() {

            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                val pos = viewHolder.adapterPosition
                return when {
                    // A holder being removed or not yet laid out has no position, so it gets no
                    // movement flags and cannot be dragged.
                    pos == RecyclerView.NO_POSITION -> 0
                    // Only account or card items get the base callback's flags; headers, alerts
                    // and the empty-state row stay fixed.
                    items[viewHolder.adapterPosition].isAccountOrCard() -> super.getMovementFlags(recyclerView, viewHolder)
                    else -> 0
                }
            }

            override fun canDropOver(recyclerView: RecyclerView, current: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                if (current.adapterPosition == RecyclerView.NO_POSITION || target.adapterPosition == RecyclerView.NO_POSITION) return false
                val currentItem = items[current.adapterPosition]
                val targetItem = items[target.adapterPosition]
                // A drop target is accepted only when the dragged item reports a link to it, e.g.
                // a wallet row dragged over an unlinked card row is refused.
                return currentItem.isLinkedTo(targetItem)
            }

            override fun setRecyclerView(view: RecyclerView?) {
                super.setRecyclerView(view)
                // The drop listener is added whenever the callback is given a RecyclerView, so a
                // caller that sets it more than once registers more than one listener.
                addDropListener(object : RenvaTiaCallback.DropListener {
                    override fun onDrop(viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) {
                        // Both positions are checked again because either holder may have left the
                        // adapter between drag start and drop.
                        if (viewHolder.adapterPosition != RecyclerView.NO_POSITION && target.adapterPosition != RecyclerView.NO_POSITION) {
                            itemMoveListener?.invoke(items[viewHolder.adapterPosition], items[target.adapterPosition])
                        }
                    }
                })

            }
        }, ItemTouchSettings()).attachToRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (item) {
            is WalletItem.WalletSection -> {
                (holder as WalletViewHolder).run {
                    bindBalance(item.balance)
                    // A wallet row draws its divider only when it closes the list or the next row
                    // is also a wallet row (type index 0).
                    setDividerVisibility(if (isLastInSection(position)) View.VISIBLE else View.GONE)
                }
            }

            is WalletItem.EpaymentsCard -> {
                (holder as CardViewHolder).run {
                    bindCard(item.card)
                    // A card row draws its divider when it is the last row or the next row is
                    // another card row.
                    setDividerVisibility(if (isLastInGroup(position)) View.VISIBLE else View.GONE)
                }
            }

            is WalletItem.WalletHeader -> (holder as TitleViewHolder).bindClickableTitle(item)
            is WalletItem.OtherHeader -> (holder as TitleViewHolder).bindTitle(item)
            is WalletItem.NoProducts -> (holder as NoProductsViewHolder).bindTitle(item.title)
            is WalletItem.ExternalCardItem -> (holder as ExternalCardViewHolder).bindCard(item.card)
            is WalletItem.Alerts -> (holder as AlertsViewHolder).bind(item.alerts)
        }
    }

    private fun isLastInGroup(position: Int): Boolean {
        // The end-of-list test comes first, so items[position + 1] is read only when a next item
        // exists; for 3 items, position 2 returns true without indexing.
        return position == items.size - 1 || items[position + 1].isEpaymentsCard()
    }

    private fun isLastInSection(position: Int): Boolean {
        // Type index 0 is the wallet layout in onCreateViewHolder, so a run of wallet rows shows a
        // divider under each row whose successor is again a wallet row.
        return position == items.size - 1 || items[position + 1].getTypeIndex() == 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> WalletViewHolder(inflater.inflate(LayoutResources.dashboard_item_wallet_product, parent, false))
            1 -> CardViewHolder(inflater.inflate(LayoutResources.dashboard_item_card_product, parent, false))
            2 -> ExternalCardViewHolder(inflater.inflate(LayoutResources.dashboard_item_external_card_product, parent, false))
            // Every new alerts holder replaces the stored reference, so updateUnreadCount always
            // reaches the most recently created one.
            3 -> AlertsViewHolder(inflater.inflate(LayoutResources.dashboard_item_alerts, parent, false)).apply { alertHolder = this }
            4 -> NoProductsViewHolder(inflater.inflate(LayoutResources.dashboard_item_no_products, parent, false))
            // Both header kinds share one layout and holder class; onBindViewHolder picks the
            // clickable or plain binding per item.
            5, 6 -> TitleViewHolder(inflater.inflate(LayoutResources.dashboard_item_product_title, parent, false))
            else -> error("No holder for view type $viewType")
        }
    }

    /**
     * Stays null until an alerts row is created; outside code may read it but only
     * onCreateViewHolder assigns it.
     */
    var alertHolder: AlertsViewHolder? = null
        private set

    /**
     * Does nothing when no alerts row exists yet; only the holder's method writes the new count
     * into the adapter's unreadCount.
     */
    fun updateUnreadCount(count: Int) {
        alertHolder?.updateUnreadCount(count)
    }

    inner class ExternalCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val icon = itemView.findViewById<ImageView>(ResourceIds.icon)
        private val title = itemView.findViewById<TextView>(ResourceIds.title)
        /**
         * Its tag holds the bound ExternalCard, so the popup's delete handler can learn which card
         * the menu belongs to.
         */
        val menuButton = itemView.findViewById<ImageView>(ResourceIds.menu)

        init {
            // Looks up the item at tap time instead of capturing it at bind time, so a recycled
            // holder reports the row it currently shows.
            itemView.setOnClickListener { if (adapterPosition != RecyclerView.NO_POSITION) itemClickListener?.invoke(items[adapterPosition] ) }

            menuButton.setColorFilter(getColor(ColorRes.primary_black))
            menuButton.setOnClickListener {
                PopupMenu(itemView.context, menuButton, 48).apply {
                    inflateMenu(menu, MenuResources.common_delete_never_visible)
                    // The listener receives the clicked menu button, whose tag was set in
                    // bindCard.
                    setOnMenuItemClickListener(DeleteMenuItemListener(it))
                    show()
                }
            }
        }

        fun bindCard(card: ExternalCard) {
            // Card types without their own icon fall back to the Visa bubble, the same drawable
            // used for VISA.
            val iconRes = when (card.type) {
                CardType.MAESTRO -> DrawableIds.dashboard_maestro_icon
                CardType.MASTERCARD -> DrawableIds.dashboard_mastercard_icon
                CardType.VISA -> DrawableIds.dashboard_ic_visa_logo_in_bubble
                CardType.MIR -> DrawableIds.dashboard_ic_mir_logo_in_bubble
                else -> DrawableIds.dashboard_ic_visa_logo_in_bubble
            }

            icon.setImageResource(iconRes)
            title.text = card.displayName
            // Set on every bind so a recycled holder's menu never points at an earlier card.
            menuButton.tag = card
        }
    }

    private inner class WalletViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val icon = itemView.findViewById<ImageView>(ResourceIds.icon)
        private val title = itemView.findViewById<TextView>(ResourceIds.title)
        private val balance = itemView.findViewById<DiffCaseAmountView>(ResourceIds.balance)
        private val divider = itemView.findViewById<View>(ResourceIds.divider)

        init {
            balance.theme = FontWeight.REGULAR
            itemView.setOnClickListener { if (adapterPosition != RecyclerView.NO_POSITION) itemClickListener?.invoke(items[adapterPosition]) }
        }

        /**
         * The amount is always rewritten, but icon and title change only for USD, EUR and RUB; any
         * other currency keeps whatever icon and title the recycled view showed before.
         */
        fun bindBalance(balance: Balance) {
            this.balance.setAmountWithCurrency(balance.currentBalance, balance.currency)

            when (balance.currency) {
                CurrencyCode.USD -> {
                    icon.setImageResource(DrawableIds.widget_ic_usd_green)
                    title.setText(itemView.context.getString(StringResources.products_currency_usd))
                }
                CurrencyCode.EUR -> {
                    icon.setImageResource(DrawableIds.widget_eur_dashboard_icon)
                    title.setText(itemView.context.getString(StringResources.products_currency_eur))
                }
                CurrencyCode.RUB -> {
                    icon.setImageResource(DrawableIds.widget_rubl_dashboard_icon)
                    title.setText(itemView.context.getString(StringResources.products_currency_rub))
                }
                else -> Unit
            }
        }

        fun setDividerVisibility(visibility: Int) {
            divider.visibility = visibility
        }
    }

    private inner class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val cardIcon = itemView.findViewById<ImageView>(ResourceIds.icon_first_card)
        private val firstCardStatus = itemView.findViewById<TextView>(ResourceIds.status_first_card)
        private val secondCardStatus = itemView.findViewById<TextView>(ResourceIds.status_second_card)
        private val firstCardNumber = itemView.findViewById<TextView>(ResourceIds.card_number_first_card)
        private val secondCardNumber = itemView.findViewById<TextView>(ResourceIds.card_number_second_card)
        private val balance = itemView.findViewById<DiffCaseAmountView>(ResourceIds.balance)
        private val divider = itemView.findViewById<View>(ResourceIds.divider)
        private val secondCardContainer = itemView.findViewById<View>(ResourceIds.second_card_container)
        private val firstCardContainer = itemView.findViewById<View>(ResourceIds.first_card_container)


        init {
            balance.theme = FontWeight.REGULAR
            // Both containers read the card from the row's tag at click time, so a tap before the
            // first bindCard would fail the cast.
            secondCardContainer.setOnClickListener {
                val card = itemView.tag as ReducedCard
                cardClickListener?.invoke(card, card.secondCard)
            }
            firstCardContainer.setOnClickListener {
                val card = itemView.tag as ReducedCard
                cardClickListener?.invoke(card, card.firstCard)
            }
        }

        /**
         * Icon and status are drawn first, then the tag is updated so the click handlers in init
         * see this card.
         */
        fun bindCard(card: ReducedCard) {
            bindIcon(card)
            bindStatus(card)
            itemView.tag = card
        }

        private fun bindIcon(card: ReducedCard) {
            // The icon follows the first card's currency and the card's overall state; -1 marks
            // combinations without a drawable, e.g. a RUB first card or a USD card in none of the
            // three states.
            val iconRes = when (card.firstCard.cardCurrency) {
                CurrencyCode.USD -> when {
                    card.isActive -> DrawableIds.ic_card_usd
                    card.isInactive -> DrawableIds.dashboard_ic_card_blocked_usd
                    card.isAwaiting -> DrawableIds.dashboard_ic_inactive_card_usd
                    else -> -1
                }
                CurrencyCode.EUR -> when {
                    card.isActive -> DrawableIds.ic_card_eur
                    card.isInactive -> DrawableIds.dashboard_ic_card_blocked_eur
                    card.isAwaiting -> DrawableIds.dashboard_ic_inactive_card_eur
                    else -> -1
                }
                else -> -1
            }
            // On -1 the image is left untouched, so a recycled row keeps its previous icon.
            if (iconRes != -1) cardIcon.setImageResource(iconRes)
        }

        /**
         * Covers three layouts: a double card showing both numbers, a renewable single card
         * showing a renewal line under the first card, and a plain single card. Each branch sets
         * visibility itself because holders are reused between layouts.
         */
        private fun bindStatus(card: ReducedCard) {
            if (card.isDoubleCard) {
                // Only the second card's own status picks its label: ACTIVATE gives the
                // awaits-activation text and every other status gives the generic awaiting text.
                val secondCardStatus = CardMapper.statusOf(card.secondCard)

                this.secondCardContainer.visibility = View.VISIBLE

                if (secondCardStatus == CardStatus.ACTIVATE) {
                    this.secondCardStatus.text = getString(StringResources.card_status_awaits_activation)
                } else {
                    this.secondCardStatus.text = getString(StringResources.card_state_awaiting)
                }
                this.secondCardNumber.visibility = View.VISIBLE
                this.secondCardNumber.text = CardNumberUtils.maskWithAsterisks(card.secondCard.displayString)
                this.firstCardNumber.text = CardNumberUtils.maskWithAsterisks(card.firstCard.displayString)

                this.balance.visibility = View.VISIBLE
                this.balance.setAmountWithCurrency(card.firstCard.balance, card.firstCard.cardCurrency)
                this.firstCardStatus.visibility = View.VISIBLE
                // Expired beats blocked: an expired card shows its expiry date with a gray balance
                // even if also blocked, while a card in neither state shows the expires-soon date
                // in black.
                if (card.isExpired) {
                    val expireDate = card.firstCard.expireDate
                    // This branch expects the first card to carry an expiry date, since the status
                    // text formats it.
                    ensureNotNull(expireDate)
                    this.firstCardStatus.text = String.format(getString(StringResources.card_status_expired), DateFormatter.formatDateTime(expireDate))
                    this.balance.setTextColor(getColor(ColorRes.gray_abb1bf))
                } else if (card.isBlocked) {
                    this.firstCardStatus.text = getString(StringResources.card_status_blocked)
                    this.balance.setTextColor(getColor(ColorRes.gray_abb1bf))

                } else {
                    val expireDate = card.firstCard.expireDate
                    ensureNotNull(expireDate)
                    this.firstCardStatus.text = String.format(getString(StringResources.card_status_expires_soon), DateFormatter.formatDateTime(expireDate))
                    this.balance.setTextColor(getColor(ColorRes.primary_black))
                }
            } else {
                //card is not double
                if (card.isRenewable) {
                    this.secondCardContainer.visibility = View.VISIBLE
                    this.secondCardNumber.visibility = View.GONE
                    this.balance.visibility = View.VISIBLE
                    this.firstCardNumber.text = CardNumberUtils.maskWithAsterisks(card.firstCard.displayString)
                    // Expired shows the expiry date in gray; otherwise the same date is shown as
                    // expires soon with a black balance.
                    if (card.isExpired) {
                        this.firstCardStatus.visibility = View.VISIBLE
                        val expireDate = card.firstCard.expireDate
                        ensureNotNull(expireDate)
                        this.firstCardStatus.text = String.format(getString(StringResources.card_status_expired),
                                DateFormatter.formatDateTime(expireDate))
                        this.balance.setTextColor(getColor(ColorRes.gray_abb1bf))
                    } else {
                        this.firstCardStatus.visibility = View.VISIBLE
                        val expireDate = card.firstCard.expireDate
                        ensureNotNull(expireDate)
                        this.firstCardStatus.text = String.format(getString(StringResources.card_status_expires_soon),
                                DateFormatter.formatDateTime(expireDate))
                        this.balance.setTextColor(getColor(ColorRes.primary_black))
                    }
                    this.secondCardStatus.text = getString(StringResources.card_status_renewal_allowed)
                    this.balance.setAmountWithCurrency(card.firstCard.balance, card.firstCard.cardCurrency)
                } else {
                    // A plain single card hides the second container entirely, and the order of
                    // checks below decides the state: awaiting, then inactive, then active.
                    this.secondCardContainer.visibility = View.GONE
                    this.firstCardNumber.text = CardNumberUtils.maskWithAsterisks(card.firstCard.displayString)
                    if (card.isAwaiting) {
                        this.firstCardStatus.visibility = View.VISIBLE
                        if (card.isAwaitingActivation) {
                            this.firstCardStatus.text = getString(StringResources.card_status_awaits_activation)
                        } else {
                            this.firstCardStatus.text = getString(StringResources.card_state_awaiting)
                        }
                        // An awaiting card has no usable balance yet, so the amount is hidden
                        // rather than shown as zero.
                        this.balance.visibility = View.GONE
                    } else if (card.isInactive) {
                        this.firstCardStatus.visibility = View.VISIBLE
                        this.balance.visibility = View.VISIBLE
                        this.balance.setAmountWithCurrency(card.firstCard.balance, card.firstCard.cardCurrency)
                        this.balance.setTextColor(getColor(ColorRes.gray_abb1bf))
                        // Inside the inactive case, expiry wins over blocking for the label; the
                        // gray balance color applies to both.
                        if (card.isExpired) {
                            val expireDate = card.firstCard.expireDate
                            ensureNotNull(expireDate)
                            this.firstCardStatus.text = String.format(getString(StringResources.card_status_expired), DateFormatter.formatDateTime(expireDate))
                        } else {
                            this.firstCardStatus.text = getString(StringResources.card_status_blocked)
                        }
                    } else if (card.isActive) {
                        this.balance.setTextColor(getColor(ColorRes.primary_black))
                        // An active card needs no status line, so only the number and balance
                        // remain.
                        this.firstCardStatus.visibility = View.GONE
                        this.balance.visibility = View.VISIBLE
                        this.balance.setAmountWithCurrency(card.firstCard.balance, card.firstCard.cardCurrency)
                    }
                }
            }
        }

        fun setDividerVisibility(visibility: Int) {
            divider.visibility = visibility
        }

    }

    inner class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleText = itemView.findViewById<TextView>(ResourceIds.text)
        private val container = itemView.findViewById<FrameLayout>(ResourceIds.container)
        /**
         * Read once per holder and reused, so each clickable bind does not resolve the theme
         * attribute again.
         */
        private val selectableBackground: Drawable

        init {
            val attrs = intArrayOf(android.R.attr.selectableItemBackground)
            // Uses the attached RecyclerView's context, which is why title holders need
            // onAttachedToRecyclerView to have run first.
            val typedArray = recyclerView.context.obtainStyledAttributes(attrs)
            val drawable = typedArray.getDrawable(0)
            // The theme must supply selectableItemBackground, since the drawable becomes a
            // non-null field.
            ensureNotNull(drawable)
            selectableBackground = drawable
            // The TypedArray is recycled only after the drawable has been taken out of it.
            typedArray.recycle()
            container.setOnClickListener {
                titleClickListener?.invoke()
            }
        }

        /**
         * A plain header drops its listener, clickable flag and ripple so a reused view neither
         * reacts to nor shows taps.
         */
        fun bindTitle(item: WalletItem.OtherHeader) {
            titleText.setText(item.title)
            container.setOnClickListener(null)
            container.isClickable = false
            container.foreground = null
        }

        fun bindClickableTitle(item: WalletItem.WalletHeader) {
            titleText.setText(item.title)
            // The ripple foreground is what gives the wallet header visible touch feedback.
            container.foreground = selectableBackground
        }
    }

    private class NoProductsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The inflated layout's root must itself be a TextView; any other root fails this cast
         * when the holder is created.
         */
        private val textView = itemView as TextView
        fun bindTitle(title: String) {
            textView.text = title
        }
    }

    inner class AlertsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val indicator = itemView.findViewById<BubblePageIndicator>(ResourceIds.indicator)
        private val pager = itemView.findViewById<ViewPager>(ResourceIds.pager)
        val unreadCountView = itemView.findViewById<TextView>(ResourceIds.unread_count)

        /**
         * One pager adapter lives per holder and gets its items replaced on each bind, instead of
         * a new adapter per bind.
         */
        val alertsAdapter = AlertPagerAdapter()

        init {
            // removed first so the listener is never registered twice
            pager.run {
                removeOnPageChangeListener(onPageChangedListener)
                addOnPageChangeListener(onPageChangedListener)
            }
        }

        private fun hideUnreadCount() {
            // Fades the badge out and takes it out of layout only once the fade has ended.
            unreadCountView.animate().alpha(0f).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    unreadCountView.visibility = View.GONE
                }
            })
        }

        private fun showUnreadCount() {
            // Makes the badge visible as the fade starts so the alpha change can be seen; this
            // does not undo a hide animation still running, as each animate() call sets a new
            // listener.
            unreadCountView.animate().alpha(1f).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?) {
                    unreadCountView.visibility = View.VISIBLE
                }
            })
        }

        /**
         * Expects at least one alert, because the first one is handed to firstAlertListener on
         * every bind.
         */
        fun bind(alerts: List<BaseScreen>) {

            if (unreadCount <= 0) {
                hideUnreadCount()
            } else {
                showUnreadCount()
            }

            // The badge text is refreshed even when the badge is being hidden, so it is correct
            // when it next appears.
            unreadCountView.text = String.format(getString(StringResources.content_dashboard_notifications_count), unreadCount)
            alertsAdapter.items = alerts
            // Reassigning the adapter and indicator on every bind keeps a recycled alerts row in
            // step with the new list.
            pager.adapter = alertsAdapter
            indicator.setViewPager(pager)
            // Alert taps go through alertClickListener as read at tap time, so changing the
            // listener later still takes effect.
            alertsAdapter.onItemClick = { alertClickListener?.invoke(it) }
            firstAlertListener?.invoke(alertsAdapter.items[0])
            alertsAdapter.notifyDataSetChanged()
        }

        fun updateUnreadCount(unreadCount: Int) {
            // Writes the adapter-wide count so a later rebind of this row shows the same value as
            // the live update.
            this@HomeAdapter.unreadCount = unreadCount
            if (unreadCount <= 0) {
                hideUnreadCount()
            } else {
                showUnreadCount()
                // The text is updated only for a positive count; at zero the old number stays
                // behind the hidden badge.
                unreadCountView.text = String.format(getString(StringResources.content_dashboard_notifications_count), unreadCount)
            }
        }
    }

    /**
     * Replaces the whole list and unread count, then redraws every row; the count is stored before
     * the refresh so the alerts row binds with the new value.
     */
    fun setItems(homeItems: List<WalletItem>, unreadCount: Int) {
        this.items = homeItems
        this.unreadCount = unreadCount
        notifyDataSetChanged()
    }
}

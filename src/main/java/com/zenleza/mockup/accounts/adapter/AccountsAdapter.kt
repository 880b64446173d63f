/*
 * Shows a flat list of AccountsItem rows in a RecyclerView, one row layout and holder per item
 * kind. getItemViewType turns each item into a number from 0 to 4. onCreateViewHolder uses that
 * number to pick the layout and holder, and onBindViewHolder uses it to pick the cast and bind
 * call. The three callbacks from the constructor are wired into holders once, when each holder is
 * created. Holders with click targets store their bound value in itemView.tag, so a click always
 * reports the row's current data, even after the holder is recycled.
 */
package com.zenleza.mockup.accounts.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.card.flow.ReducedCard
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.resources7.DrawableIds
import com.zenleza.mockup.resources7.LayoutResources
import com.zenleza.mockup.resources7.ResourceIds
import com.zenleza.mockup.resources7.StringResources
import com.zenleza.mockup.widget.money.common.textview.MoneyTextView
import ui.common.view.inflate.ItemInflater
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AccountsAdapter(
    private var hideClickListener: ((Balance) -> Unit),
    private var copyWalletListener: ((String) -> Unit),
    private var walletClickListener: ((Balance) -> Unit)
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list does not notify the RecyclerView here, so the code that sets it must
     * trigger a refresh itself.
     */
    var items: List<AccountsItem> = emptyList()

    override fun getItemCount() = items.size

    /**
     * These numbers are the contract between onCreateViewHolder and onBindViewHolder, so all three
     * methods must change together. Because the when covers every subclass of the sealed class,
     * adding a new subtype will not compile until it gets a number here.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            // SpacerItem is an object, so it is matched by equality rather than by an `is` check.
            AccountsItem.SpacerItem -> 0
            is AccountsItem.WalletHeader -> 1
            is AccountsItem.Header -> 2
            is AccountsItem.Section -> 3
            is AccountsItem.ExternalCard -> 4
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Type 0 has no branch because the spacer row has nothing to bind. Each cast depends on
        // onCreateViewHolder having built the matching holder for the same number.
        when (getItemViewType(position)) {
            1 -> {
                val item = items[position] as AccountsItem.WalletHeader
                (holder as WalletHeaderViewHolder).bindWalletNumber(item.walletNumber)
            }
            2 -> {
                val item = items[position] as AccountsItem.Header
                (holder as HeaderViewHolder).bindTitle(item.title)
            }
            3 -> {
                val item = items[position] as AccountsItem.Section
                (holder as SectionViewHolder).bind(item.balance)
            }
            4 -> {
                val item = items[position] as AccountsItem.ExternalCard
                (holder as CardViewHolder).bind(item.card)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        return when (viewType) {
            // The spacer row reuses the chart layout, and its holder keeps no view references.
            0 -> ChartViewHolder(
                ItemInflater.inflate(
                    parent,
                    context,
                    LayoutResources.dashboard_item_section_setting_chart
                )
            )
            // The copy callback is handed over once per holder, not on every bind.
            1 -> WalletHeaderViewHolder(
                ItemInflater.inflate(
                    parent,
                    context,
                    LayoutResources.dashboard_item_section_setting_wallet_header
                ),
                copyWalletListener
            )
            2 -> HeaderViewHolder(
                ItemInflater.inflate(
                    parent,
                    context,
                    LayoutResources.dashboard_item_section_setting_header
                )
            )
            3 -> SectionViewHolder(
                ItemInflater.inflate(
                    parent,
                    context,
                    LayoutResources.dashboard_item_section_setting_info
                ),
                hideClickListener,
                walletClickListener
            )
            4 -> CardViewHolder(
                ItemInflater.inflate(
                    parent,
                    context,
                    LayoutResources.dashboard_item_section_setting_card
                )
            )
            else -> throw NotImplementedError()
        }
    }

    private class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val titleTextView: TextView = itemView.findViewById(ResourceIds.title)

        fun bindTitle(title: String) {
            titleTextView.text = title
        }
    }

    private class ChartViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class WalletHeaderViewHolder(itemView: View, copyWalletListener: ((String) -> Unit)) :
        RecyclerView.ViewHolder(itemView) {

        private val titleTextView: TextView = itemView.findViewById(ResourceIds.title)

        init {
            val copyIconView: ImageView = itemView.findViewById(ResourceIds.copy)
            // The wallet number is read from the tag at click time, so after recycling the click
            // copies whatever number was bound last. This relies on bindWalletNumber having run
            // before any click, because a null tag cannot be cast to String.
            copyIconView.setOnClickListener { copyWalletListener(itemView.tag as String) }
        }

        fun bindWalletNumber(walletNumber: String) {
            // The localized template receives the wallet number as its single format argument.
            titleTextView.text = String.format(
                ResourceUtils.getString(StringResources.products_epayments_wallet),
                walletNumber
            )
            // The tag keeps the raw number rather than the formatted title, so the copy callback
            // gets only the number.
            itemView.tag = walletNumber
        }
    }

    private class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val cardLabel: CardView = itemView.findViewById(ResourceIds.card_label)
        private val cardInfo: TextView = itemView.findViewById(ResourceIds.card_info)
        private val expiredDate: TextView = itemView.findViewById(ResourceIds.card_expired_date)
        private val amountView: MoneyTextView = itemView.findViewById(ResourceIds.card_money_amount)

        init {
            // The style is set once at creation, and bind only changes the amount.
            amountView.moneyTextStyle = MoneyTextView.MoneyTextStyle.BALANCE
        }

        /**
         * Produces a two-digit day, a two-digit month and a four-digit year, separated by dots. A
         * card with no expireDate shows today's date instead. A new formatter is built on each
         * call.
         */
        private fun formatExpireDate(card: Card): String {
            val simpleDate = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
            val dateString = simpleDate.format(card.expireDate ?: Date())
            return dateString
        }

        /**
         * Only NP and REAL cards have a description; any other type leaves the info text empty.
         */
        private fun describeCardType(card: Card): String {
            return when (card.cardType) {
                Card.CardType.NP -> ResourceUtils.getString(StringResources.card_type_description_np)
                Card.CardType.REAL -> ResourceUtils.getString(StringResources.card_type_description_real)
                else -> ""
            }
        }

        /**
         * The holder receives a ReducedCard but reads every displayed value from its inner card.
         */
        fun bind(reducedCard: ReducedCard) {
            val card = reducedCard.card
            cardLabel.card = card
            cardInfo.text = describeCardType(card)
            expiredDate.text = String.format(
                ResourceUtils.getString(StringResources.card_expired_date_text),
                formatExpireDate(card)
            )
            // The amount is shown in the card's own currency, not the wallet's.
            amountView.setCurrencyAmount(card.cardCurrency, card.balance)
        }
    }

    class SectionViewHolder(
        itemView: View,
        hideClickListener: (Balance) -> Unit,
        clickListener: (Balance) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        private val currencyIcon: ImageView = itemView.findViewById(ResourceIds.section_currency_label)
        private val currencyNameView: TextView = itemView.findViewById(ResourceIds.section_currency_name)
        private val amountView: MoneyTextView = itemView.findViewById(ResourceIds.section_money_amount)

        init {
            amountView.moneyTextStyle = MoneyTextView.MoneyTextStyle.BALANCE
            // A tap on the content area goes to the click listener, which is the adapter's
            // walletClickListener. A tap on the hide button goes to hideClickListener. Both read
            // the Balance from the tag that bind sets.
            itemView.findViewById<View>(ResourceIds.content)
                .setOnClickListener { clickListener(itemView.tag as Balance) }
            itemView.findViewById<ImageView>(ResourceIds.hide_section_btn)
                .setOnClickListener { hideClickListener(itemView.tag as Balance) }
        }

        /**
         * USD, EUR and GBP have their own icons, and every other currency falls back to the rub
         * icon.
         */
        private fun currencyIconRes(balance: Balance): Int {
            return when (balance.currency) {
                CurrencyCode.USD -> DrawableIds.dashboard_ic_usd
                CurrencyCode.EUR -> DrawableIds.dashboard_ic_eur
                CurrencyCode.GBP -> DrawableIds.dashboard_ic_gbp
                else -> DrawableIds.dashboard_ic_rub
            }
        }

        @SuppressLint("DefaultLocale")
        fun bind(balance: Balance) {
            currencyIcon.setImageResource(currencyIconRes(balance))
            // If toSystemCurrency gives null, the name becomes an empty string. Otherwise only the
            // first character is upper-cased, so a name such as "euro" becomes "Euro".
            currencyNameView.text = balance.currency.toSystemCurrency()?.displayName.orEmpty().capitalize()
            amountView.setCurrencyAmount(balance.currency, balance.currentBalance)
            // The tag is what both click listeners report, so it must hold the balance that is
            // currently shown.
            itemView.tag = balance
        }
    }
}

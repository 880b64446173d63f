/*
 * Shows a sectioned list of transactions in a RecyclerView, with date headers, transaction rows,
 * an error row with a retry button and a pagination footer. The adapter keeps its own
 * TransactionSectionList: setData copies a prepared list into it, getItemCount and getItemViewType
 * read its sections, and the view holders read it again on click to find the tapped transaction.
 * The transaction click callback is looked up when a row is clicked, while the retry callback is
 * handed to each error holder when that holder is created.
 */
package com.zenleza.mockup.redesign.transaction.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.core.domain.model.common.ContentType
import com.zenleza.mockup.core.domain.model.common.OperationStatus
import com.zenleza.mockup.core.domain.model.common.Transaction
import com.zenleza.mockup.core.domain.model.common.TransactionDetailState
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.dashboard.transactions.TransactionSection
import com.zenleza.mockup.dashboard.transactions.TransactionSectionList
import com.zenleza.mockup.resources7.DrawableIds
import com.zenleza.mockup.resources7.LayoutResources
import com.zenleza.mockup.resources7.ResourceIds
import com.zenleza.mockup.resources7.StringResources
import com.zenleza.mockup.widget.money.common.textview.MoneyTextView

/**
 * Positions map one to one onto sections: adapter position n is sections[n], so each section's
 * viewType must be one of the values handled in onCreateViewHolder, or holder creation throws.
 */
internal class TransactionListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var onTransactionClickListener: ((Transaction) -> Unit)? = null

    private var onRetryListener: (() -> Unit)? = null

    /**
     * Owned by the adapter and changed in place; the getters below return new lists built from it,
     * so changing what they return does not alter the adapter's data.
     */
    private val sectionsData: TransactionSectionList = TransactionSectionList()

    fun getItems(): List<TransactionSection> = sectionsData.sections.toMutableList()

    fun getTransactions(): List<Transaction> = sectionsData.transactions.toMutableList()

    override fun getItemCount(): Int = sectionsData.sections.size

    fun isEmpty(): Boolean = sectionsData.sections.isEmpty()

    /**
     * The int comes from the section object itself and selects which holder onCreateViewHolder
     * builds for this position.
     */
    override fun getItemViewType(position: Int): Int = sectionsData.sections[position].viewType

    /**
     * Empties both lists and asks the RecyclerView to rebind everything.
     */
    fun clear() {
        sectionsData.transactions.clear()
        sectionsData.sections.clear()
        notifyDataSetChanged()
    }

    fun setOnTransactionClickListener(listener: ((Transaction) -> Unit)?) {
        onTransactionClickListener = listener
    }

    fun setOnRetryListener(listener: (() -> Unit)?) {
        onRetryListener = listener
    }

    /**
     * clear() runs first and sends notifyDataSetChanged while the lists are still empty; the two
     * additions that follow send no further notification from this method.
     */
    fun setData(data: TransactionSectionList) {
        clear()
        sectionsData.transactions.addAll(data.transactions)
        sectionsData.sections.addAll(data.sections)
    }

    /**
     * Looks the section up by position and dispatches on its viewType; view types 0 and 1 have no
     * branch because their holders set themselves up when created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(sectionsData.sections[position]) {
            // 3: transaction item, 4: date header
            when (viewType) {
                3 -> {
                    (holder as TransactionViewHolder).bind((this as? TransactionSection.TransactionItem)?.transaction
                            ?: return)
                }
                4 -> {
                    // A section that is not a HeaderItem yields a null title, which empties the
                    // header text.
                    val title = (sectionsData.sections[position] as? TransactionSection.HeaderItem)?.text
                    (holder as HeaderViewHolder).bind(title)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // View types: 0 pagination footer, 1 error, 3 transaction, 4 date header
        return when (viewType) {
            3 -> {
                val itemLayout = inflater.inflate(LayoutResources.dashboard_redesign_item_transaction, parent, false)
                TransactionViewHolder(itemLayout)
            }
            4 -> {
                val headerLayout = inflater.inflate(LayoutResources.dashboard_redesign_item_transaction_header, parent, false)
                HeaderViewHolder(headerLayout)
            }
            1 -> {
                val errorLayout = inflater.inflate(LayoutResources.dashboard_redesign_item_transaction_error, parent, false)
                // The listener is captured here, so a listener set later through
                // setOnRetryListener only reaches error holders created after that call.
                ErrorViewHolder(errorLayout, onRetryListener)
            }
            0 -> {
                val footerLayout = inflater.inflate(LayoutResources.dashboard_redesign_item_transaction_pagination, parent, false)
                PaginationViewHolder(inflater, parent, footerLayout)
            }
            else -> {
                // Any view type other than 0, 1, 3 or 4 fails here.
                throw IllegalStateException("Unknown view type $viewType")
            }
        }
    }

    /**
     * Inner so the click handler can read the adapter's sections and current click callback.
     */
    private inner class TransactionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val operationSource: TextView = itemView.findViewById(ResourceIds.operation_source)
        private val operationType: TextView = itemView.findViewById(ResourceIds.operation_type)
        private val amountView: MoneyTextView = itemView.findViewById(ResourceIds.amount)
        private val secondaryAmountView: MoneyTextView = itemView.findViewById(ResourceIds.amount_secondary_currency)
        private val statusIconView: ImageView = itemView.findViewById(ResourceIds.status_icon)
        private val iconView: ImageView = itemView.findViewById(ResourceIds.icon)

        /**
         * Scoped to this holder; each read asks IconResolver again for the icon of the given
         * transaction.
         */
        private val Transaction.displayIconRes: Int
            @DrawableRes
            get() = IconResolver.resolveIcon(this)

        init {
            itemView.setOnClickListener {
                // adapterPosition is negative while the holder has no position, and the upper
                // bound guards against a list that has shrunk; only transaction items with a
                // non-null transaction reach the callback.
                if (adapterPosition >= 0 && adapterPosition <= sectionsData.sections.lastIndex) {
                    with(sectionsData.sections[adapterPosition]) {
                        if (this is TransactionSection.TransactionItem) {
                            onTransactionClickListener?.invoke(transaction ?: return@setOnClickListener)
                        }
                    }
                }
            }
        }

        private fun formatSource(transaction: Transaction): String {
            var res = ""
            val source = transaction.source
            // Wallet sources show the currency name, a comma and the full identity, with no
            // truncation.
            if (source?.type == ContentType.WALLET) {
                res = transaction.currency.name + ", " + source?.identity
            } else {
                val sourceText = ResourceUtils.getString(StringResources.transaction_product_card)
                // Card sources show the currency name plus the last four characters of identity,
                // e.g. "…5678" gives "5678". A shorter identity is shown whole, and a null one
                // shows as empty.
                res = String.format(sourceText, transaction.currency.name, source?.identity.orEmpty().takeLast(4))
            }
            return res
        }

        private fun getOperationTypeText(transaction: Transaction): String {
            // The unknown-operation string is used both when there is no operation or display name
            // and when the display name is empty.
            val name = transaction.operation?.displayName ?: operationSource.context.getString(StringResources.unknown_operation_type)
            if (name.isEmpty())
                return operationSource.context.getString(StringResources.unknown_operation_type)
            return name
        }

        /**
         * Every view is set on each call, including visibility, because recycled holders still
         * carry the previous transaction's values.
         */
        fun bind(transaction: Transaction) {
            operationType.text = getOperationTypeText(transaction)
            operationSource.text = formatSource(transaction)

            val isWallet = transaction.source?.type == ContentType.WALLET
            // Wallet transactions in CREATED or PENDING status get the watch icon regardless of
            // state; all others take the icon from their detail state, and states not listed get
            // no icon.
            val isWaitConfirmation = transaction.status == OperationStatus.CREATED ||
                    transaction.status == OperationStatus.PENDING
            val statusIcon = if (isWallet && isWaitConfirmation) {
                DrawableIds.dashboard_ic_watch
            } else when (transaction.state) {
                TransactionDetailState.WAIT_CONFIRMATION,
                TransactionDetailState.REFUND_WAIT_CONFIRMATION -> DrawableIds.dashboard_ic_watch
                TransactionDetailState.AUTH_DECLINE,
                TransactionDetailState.REFUND_AUTH_DECLINE -> DrawableIds.dashboard_ic_decline
                else -> null
            }

            // Declined states, including refund declines, switch the amount to the canceled style;
            // every other state uses the normal style.
            val style = when (transaction.state) {
                TransactionDetailState.AUTH_DECLINE,
                TransactionDetailState.REFUND_AUTH_DECLINE -> MoneyTextView.MoneyTextStyle.TRANSACTION_CANCELED
                else -> MoneyTextView.MoneyTextStyle.TRANSACTION
            }

            // A null total is displayed as 0.0.
            amountView.setCurrencyAmount(
                    transaction.currency,
                    transaction.total ?: 0.0,
                    style,
                    transaction.direction
            )

            val transactionCurrency = transaction.txnCurrency
            val transactionAmount = transaction.txnAmount
            // The second amount shows only when both original currency and amount exist and the
            // currency differs, ignoring case, from the account currency's toString(); e.g. "eur"
            // against a currency printing as "EUR" stays hidden.
            if (transactionCurrency != null && transactionAmount != null) {
                if (!transactionCurrency.equals(transaction.currency.toString(), ignoreCase = true)) {
                    secondaryAmountView.visibility = View.VISIBLE
                    secondaryAmountView.setCurrencyCodeAmount(
                            transactionCurrency, transactionAmount,
                            MoneyTextView.MoneyTextStyle.TRANSACTION_EXCHANGE_ORIGINAL,
                            transaction.direction
                    )
                } else {
                    secondaryAmountView.visibility = View.GONE
                }
            } else {
                secondaryAmountView.visibility = View.GONE
            }

            if (statusIcon != null) {
                statusIconView.visibility = View.VISIBLE
                statusIconView.setImageResource(statusIcon)
            } else {
                statusIconView.visibility = View.GONE
            }

            iconView.setImageResource(transaction.displayIconRes)
            // Tagging the icon with the transaction id gives each row a distinct shared-element
            // transition name.
            iconView.transitionName = transaction.transactionId
        }
    }

    private class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The header layout's root view must itself be a TextView, or this cast throws when the
         * holder is built.
         */
        private val textView: TextView = itemView as TextView

        fun bind(title: String?) {
            textView.text = title
        }
    }

    private class PaginationViewHolder(inflater: LayoutInflater, parent: ViewGroup, itemView: View) : RecyclerView.ViewHolder(itemView)

    private class ErrorViewHolder(itemView: View, onRetryListener: (() -> Unit)?) : RecyclerView.ViewHolder(itemView) {

        init {
            // The error layout must contain a view with the retry id; a null listener makes the
            // button do nothing.
            itemView.findViewById<TextView>(ResourceIds.retry).setOnClickListener { onRetryListener?.invoke() }
        }
    }
}

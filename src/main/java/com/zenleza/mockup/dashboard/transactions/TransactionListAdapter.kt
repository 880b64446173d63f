/*
 * A sticky-header RecyclerView adapter that shows dashboard transactions, along with pagination,
 * error and empty-state rows. One TransactionSectionList holds all rows: its sections list drives
 * every position lookup, view type and bind, and a separate transactions list backs the public
 * getters. setData replaces both lists without notifying the view. updateTransaction patches a
 * single row in both lists and refreshes it. Each transaction row is drawn by
 * TransactionViewHolder, which builds an AmountDisplay and hands clicks to itemClickListener;
 * getHeaderPosition and bindHeader feed the sticky header.
 */
package com.zenleza.mockup.dashboard.transactions

import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.stickyheader.StickyAdapter
import com.zenleza.mockup.core.domain.model.common.ContentType
import com.zenleza.mockup.core.domain.model.common.OperationStatus
import com.zenleza.mockup.core.domain.model.common.Transaction
import com.zenleza.mockup.core.domain.model.common.TransactionDetailState
import com.zenleza.mockup.core.domain.model.common.TransferDirection
import com.zenleza.mockup.core.utils.getColor
import com.zenleza.mockup.core.utils.getString
import com.zenleza.mockup.dashboard.transactions.TransactionSection.HeaderItem
import com.zenleza.mockup.dashboard.transactions.TransactionSection.TransactionItem
import com.zenleza.mockup.format.MoneyFormatter.formatAmount
import com.zenleza.mockup.format.MoneyFormatter.formatCurrency
import com.zenleza.mockup.resources7.ColorRes
import com.zenleza.mockup.resources7.DrawableIds
import com.zenleza.mockup.resources7.LayoutResources
import com.zenleza.mockup.resources7.ResourceIds
import com.zenleza.mockup.resources7.StringResources
import java.util.Locale

/**
 * Adapter for the transactions list at the dashboard screen.
 *
 * View types: 0 - pagination, 1 - error, 2 - no transactions, 3 - transaction, 4 - header.
 */
@Suppress("LongParameterList", "TooManyFunctions")
open class TransactionListAdapter :
    StickyAdapter<TransactionListAdapter.HeaderViewHolder, RecyclerView.ViewHolder>() {

    /**
     * This listener is read only when an error row is created, so replacing it later does not
     * reach error holders that already exist.
     */
    private var onRetryClick: (() -> Unit)? = null

    /**
     * This listener is read at click time rather than captured by holders, so replacing it affects
     * rows already on screen.
     */
    private var itemClickListener: ((Transaction, IconProvider) -> Unit)? = null

    /** Text shown when there are no transactions. */
    var emptyText: String = getString(StringResources.content_list_transactions_empty)

    /**
     * Every position-based method indexes sections, so positions passed by RecyclerView must match
     * this list's order.
     */
    private var data = TransactionSectionList()

    /**
     * toMutableList returns a new list, so callers cannot change the adapter's sections through
     * it; the section objects themselves are still shared.
     */
    val items: List<TransactionSection> get() = data.sections.toMutableList()

    /**
     * This is a new list like items, but it is built from the separate transactions collection
     * rather than from sections.
     */
    val transactions: List<Transaction> get() = data.transactions.toMutableList()

    fun isEmpty(): Boolean = data.sections.isEmpty()

    /**
     * Because unRead is nullable, only an explicit true counts as new; null is treated as read.
     */
    fun hasNewTransactions(): Boolean = transactions.any { it.unRead == true }

    /** Formats the time of the transaction operation. */
    protected open fun formatTime(context: Context, transaction: Transaction): CharSequence =
            DateUtils.formatDateTime(
                    context,
                    transaction.operation?.date?.time ?: 0L,
                    DateUtils.FORMAT_SHOW_TIME
            )

    /**
     * A header row maps to itself and a transaction row to its stored headerPosition. Positions
     * out of range and pagination, error and empty rows give NO_POSITION, so no sticky header
     * shows. For example, with sections [header, txn, txn], positions 1 and 2 map to 0 if their
     * headerPosition is 0.
     */
    override fun getHeaderPosition(itemPosition: Int): Int =
            if (itemPosition !in 0..data.sections.lastIndex) {
                RecyclerView.NO_POSITION
            } else {
                // Codes follow the class doc: 4 is a header and 3 is a transaction.
                when (data.sections[itemPosition].viewType) {
                    4 -> itemPosition

                    // If a section reports type 3 but is not a TransactionItem, the safe cast
                    // yields null and the result falls back to NO_POSITION.
                    3 ->
                        (data.sections[itemPosition] as? TransactionItem)?.headerPosition
                                ?: RecyclerView.NO_POSITION

                    else -> RecyclerView.NO_POSITION
                }
            }

    override fun getItemCount(): Int = data.sections.size

    /**
     * The type comes straight from the section, so any value other than 0 to 4 makes
     * onCreateViewHolder throw.
     */
    override fun getItemViewType(position: Int): Int = data.sections[position].viewType

    /**
     * Only transaction and header rows carry per-position data; pagination, error and empty rows
     * are fully set up when created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (data.sections[position].viewType) {
            // The unchecked cast relies on onCreateViewHolder having created a
            // TransactionViewHolder for type 3.
            3 ->
                (holder as TransactionViewHolder).bind(
                    (data.sections[position] as? TransactionItem)?.transaction
                )
            4 ->
                (holder as HeaderViewHolder).setText(
                    (data.sections[position] as? HeaderItem)?.text
                )
        }
    }

    /**
     * Positions here come from getHeaderPosition. If the section there is not a HeaderItem, the
     * text is set to null.
     */
    override fun bindHeader(holder: HeaderViewHolder, position: Int) {
        holder.setText((data.sections[position] as? HeaderItem)?.text)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        var holder: RecyclerView.ViewHolder

        // Each branch assigns holder or throws, which is what lets the var be returned without
        // initialization.
        when (viewType) {
            0 -> {
                val paginationLayout =
                        inflater.inflate(
                                LayoutResources.dashboard_item_transaction_pagination,
                                parent,
                                false
                        )
                // This holder is anonymous and onBindViewHolder never binds it, so the pagination
                // view stays as inflated.
                holder = object : RecyclerView.ViewHolder(paginationLayout) {}
            }

            1 -> {
                val errorLayout =
                        inflater.inflate(
                                LayoutResources.dashboard_item_transaction_error,
                                parent,
                                false
                        )
                // The retry callback current at this moment is captured for the lifetime of this
                // holder.
                holder = ErrorViewHolder(errorLayout, onRetryClick)
            }

            2 -> {
                val noTransactionsLayout =
                        inflater.inflate(
                                LayoutResources.dashboard_item_no_transactions,
                                parent,
                                false
                        )
                val textView = noTransactionsLayout.findViewById<TextView>(ResourceIds.text)
                // emptyText is applied only at creation, so changing it after the empty row exists
                // shows no effect until that view is created again.
                textView.text = emptyText
                holder = object : RecyclerView.ViewHolder(noTransactionsLayout) {}
            }

            3 -> {
                val itemView =
                        inflater.inflate(
                                LayoutResources.dashboard_item_transaction,
                                parent,
                                false
                        )
                holder = TransactionViewHolder(itemView)
            }

            4 -> {
                val headerLayout =
                        inflater.inflate(
                                LayoutResources.dashboard_item_transaction_header,
                                parent,
                                false
                        )
                holder = HeaderViewHolder(headerLayout)
            }

            else -> throw IllegalStateException("Unknown view type $viewType")
        }
        return holder
    }

    /**
     * The floating sticky header uses the same layout as in-list header rows but is a separate
     * holder that bindHeader fills.
     */
    override fun createHeader(parent: ViewGroup): HeaderViewHolder {
        val context: Context = parent.context
        val inflater = LayoutInflater.from(context)
        val headerLayout =
                inflater.inflate(LayoutResources.dashboard_item_transaction_header, parent, false)
        return HeaderViewHolder(headerLayout)
    }

    /**
     * Sets the retry button click listener.
     *
     * @param listener New listener.
     */
    fun setRetryClickListener(listener: (() -> Unit)?) {
        onRetryClick = listener
    }

    /**
     * Sets a new list of sections.
     *
     * @param data New list of sections.
     */
    fun setData(data: TransactionSectionList) {
        // No notify call is made here, so the caller must trigger a RecyclerView refresh after
        // swapping data.
        this.data = data
    }

    /**
     * Updates state for the specified transaction.
     *
     * @param transaction Updated transaction data.
     */
    fun updateTransaction(transaction: Transaction) {
        // The first TransactionItem whose transactionId matches is chosen; other section types
        // never match.
        val index =
                data.sections.indexOfFirst {
                    when {
                        it is TransactionItem ->
                            it.transaction.transactionId ==
                                    transaction.transactionId

                        else -> false
                    }
                }
        // An id that is not in sections is ignored entirely, with no list update and no refresh.
        if (index == -1) return

        (data.sections[index] as? TransactionItem)?.update(transaction)

        // The transactions list is separate from sections, so it is patched on its own; if the id
        // is missing here, the row is still refreshed.
        val transactionIndex =
                data.transactions.indexOfFirst {
                    it.transactionId == transaction.transactionId
                }
        if (transactionIndex != -1) {
            data.transactions[transactionIndex] = transaction
        }
        // Only the matched row is rebound, which reruns bind with the updated TransactionItem.
        notifyItemChanged(index)
    }

    fun setItemClickListener(listener: ((Transaction, IconProvider) -> Unit)?) {
        itemClickListener = listener
    }

    /** Icon provider. */
    interface IconProvider {

        /** Returns transaction icon. */
        fun getIcon(): View
    }

    /** Transaction view holder. */
    protected inner class TransactionViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val timeView: TextView

        private val operationTypeView: TextView

        private val amountView: TextView

        private val newTransactionIndicatorView: View

        private val secondaryCurrencyAmountView: TextView

        private val transactionIcon: ImageView

        private val statusIcon: ImageView

        /**
         * This provider is passed with each click so the receiver can reach this row's icon view,
         * whose transitionName bind sets to the transaction id.
         */
        private val iconHolder: IconProvider

        val icon: ImageView
            get() = transactionIcon

        init {
            timeView = view.findViewById(ResourceIds.time)
            operationTypeView = view.findViewById(ResourceIds.operation_type)
            amountView = view.findViewById(ResourceIds.amount)
            newTransactionIndicatorView = view.findViewById(ResourceIds.new_transaction)
            secondaryCurrencyAmountView = view.findViewById(ResourceIds.amountSecondaryCurrency)
            statusIcon = view.findViewById(ResourceIds.statusIcon)
            transactionIcon = view.findViewById(ResourceIds.transaction_icon)

            iconHolder = object : IconProvider {

                // This reads the icon getter, so transactionIcon must already be assigned above;
                // init assigns it before building this object.
                private val iconView: ImageView = this@TransactionViewHolder.icon

                override fun getIcon(): ImageView = iconView
            }

            // During layout changes adapterPosition can be NO_POSITION (-1) or stale, and the
            // range check drops such clicks.
            view.setOnClickListener {
                if (adapterPosition !in 0..data.sections.lastIndex) return@setOnClickListener
                val section = data.sections[adapterPosition]
                when {
                    section is TransactionItem ->
                        itemClickListener?.invoke(section.transaction, iconHolder)
                }
            }
        }

        private fun getIconResource(transaction: Transaction): Int =
                TransactionIconResolver.iconFor(transaction)

        private fun buildAmountDisplay(transaction: Transaction): AmountDisplay {
            // A transaction row needs a non-null total; a null one throws here during bind.
            val formattedAmount = formatCurrency(transaction.total!!, transaction.currency)
            // The same prefix is applied to both amounts. For example, an OUT transfer of 12 shows
            // as "- " followed by the formatted 12.
            val sumPrefix =
                    when (transaction.direction) {
                        TransferDirection.IN -> "+ "

                        TransferDirection.OUT -> "- "

                        else -> ""
                    }

            val mainAmountText = sumPrefix + formattedAmount
            var secondaryAmountText: String? = null
            // Declined states take priority (red), then waiting states (accent). Otherwise OUT is
            // black, and IN or an absent direction is green.
            val color =
                    when (transaction.state) {
                        TransactionDetailState.AUTH_DECLINE,
                        TransactionDetailState.REFUND_AUTH_DECLINE -> getColor(ColorRes.accent_red)

                        TransactionDetailState.WAIT_CONFIRMATION,
                        TransactionDetailState.REFUND_WAIT_CONFIRMATION ->
                            getColor(ColorRes.primary_accent)

                        else ->
                            if (transaction.direction === TransferDirection.OUT)
                                    getColor(ColorRes.primary_black)
                            else getColor(ColorRes.accent_green)
                    }

            val isWallet = transaction.source?.type === ContentType.WALLET
            val isPending =
                    transaction.status === OperationStatus.CREATED ||
                            transaction.status === OperationStatus.PENDING
            // A wallet source in CREATED or PENDING status gets the schedule icon regardless of
            // state. For example, a pending wallet transaction in AUTH_DECLINE shows the schedule
            // icon while its colour stays red.
            val iconRes: Int? =
                    if (isWallet && isPending) {
                        DrawableIds.dashboard_schedule_operation
                    } else {
                        when (transaction.state) {
                            TransactionDetailState.AUTH_DECLINE,
                            TransactionDetailState.REFUND_AUTH_DECLINE ->
                                DrawableIds.ic_not_interested_red

                            TransactionDetailState.WAIT_CONFIRMATION,
                            TransactionDetailState.REFUND_WAIT_CONFIRMATION ->
                                DrawableIds.dashboard_schedule_operation

                            else -> null
                        }
                    }

            // The amount in the transaction currency is shown only when it differs from the main currency.
            val txnCurrency = transaction.txnCurrency
            // The comparison ignores case, so "usd" against a USD currency gives no secondary
            // line. With "eur" and an amount present, the secondary text is the sign, the
            // formatted amount, a space and "eur".
            if (txnCurrency != null) {
                val txnAmount = transaction.txnAmount
                if (txnCurrency.lowercase(Locale.getDefault()) !=
                        transaction.currency.toString().lowercase(Locale.getDefault()) &&
                        txnAmount != null
                ) {
                    val formattedTxnAmount = formatAmount(txnAmount)
                    secondaryAmountText =
                            sumPrefix + formattedTxnAmount + " " + txnCurrency
                }
            }

            return AmountDisplay(mainAmountText, secondaryAmountText, color, iconRes)
        }

        /**
         * A null or empty display name falls back to the unknown-operation string, read through
         * the row's context.
         */
        private fun getOperationType(transaction: Transaction): String {
            val displayName = transaction.operation?.displayName
            if (displayName == null || displayName.isEmpty()) {
                return timeView.context.getString(StringResources.unknown_operation_type)
            }
            return displayName
        }

        fun bind(transaction: Transaction?) {
            // With a null transaction the method returns early and leaves the views as a previous
            // bind left them.
            if (transaction == null) return
            // INVISIBLE rather than GONE keeps the indicator's space, so the row layout does not
            // shift between read and unread.
            newTransactionIndicatorView.visibility =
                    if (transaction.unRead == true) View.VISIBLE else View.INVISIBLE

            val context = itemView.context
            timeView.text = formatTime(context, transaction)
            operationTypeView.text = getOperationType(transaction)

            val display = buildAmountDisplay(transaction)
            amountView.text = display.amount
            amountView.setTextColor(display.color)

            // Visibility is set in both branches because holders are recycled and could otherwise
            // keep a previous row's state.
            if (display.secondaryAmount != null) {
                secondaryCurrencyAmountView.visibility = View.VISIBLE
                secondaryCurrencyAmountView.text = display.secondaryAmount
            } else {
                secondaryCurrencyAmountView.visibility = View.GONE
            }

            // GONE removes the status icon's space when there is no state to show.
            if (display.iconRes != null) {
                statusIcon.visibility = View.VISIBLE
                statusIcon.setImageResource(display.iconRes)
            } else {
                statusIcon.visibility = View.GONE
            }

            transactionIcon.setImageResource(getIconResource(transaction))

            // Each row's icon gets its transaction id as transitionName, so icons in different
            // rows carry distinct names.
            transactionIcon.transitionName = transaction.transactionId
        }
    }

    private class ErrorViewHolder(view: View, onRetryClick: (() -> Unit)?) :
            RecyclerView.ViewHolder(view) {
        init {
            // The wrapper invokes the callback at click time, and a null callback makes the click
            // do nothing.
            view.findViewById<View>(ResourceIds.retry).setOnClickListener(RetryClickListener(onRetryClick))
        }

        private class RetryClickListener(private val function: (() -> Unit)?) :
                View.OnClickListener {

            override fun onClick(view: View) {
                function?.invoke()
            }
        }
    }

    /** Transaction list section header in the ui. */
    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val text: TextView

        init {
            // The header layout's root view must itself be a TextView, or this cast throws when
            // the holder is created.
            text = itemView as TextView
        }

        fun setText(text: String?) {
            this.text.text = text
        }
    }

    /**
     * This holds one bind's computed amount texts, colour and optional status icon resource, all
     * derived by buildAmountDisplay.
     */
    private class AmountDisplay(
            val amount: String,
            val secondaryAmount: String?,
            val color: Int,
            val iconRes: Int?
    )
}

/*
 * Runs the card order screen: it shows order costs, delivery address and a cardholder name field,
 * and it opens a bottom sheet where the user picks how to pay. An OrderNavigator presenter calls
 * the OrderView methods to fill in the screen, and the fragment passes button taps, name edits and
 * the chosen payment type back to it. onViewCreated finds every view, and onRestoreState then
 * attaches the listeners, so the presenter can only touch the views after that lookup. The payment
 * list is built again on each showPaymentMethods call, and its click listener is taken off while
 * the fragment is paused and put back on resume.
 */
package com.zenleza.mockup.cardorder2

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.base.BaseScreen
import com.zenleza.mockup.card.R
import com.zenleza.mockup.cardsync.DeliveryTypeText
import com.zenleza.mockup.core.domain.model.common.AddressInfo
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.PaymentSystem as PaymentSourceType
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.format.AddressFormatter
import com.zenleza.mockup.format.MoneyFormatter
import com.zenleza.mockup.format.NoOpTextWatcher
import com.zenleza.mockup.dashboard.cards.CardMapper
import com.zenleza.mockup.widget.BigButton
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText

class CardOrderFragment : BaseScreen(), OrderView {

    /**
     * Set from outside before use. Being lateinit, any click, text change or sheet selection that
     * reaches it before assignment throws.
     */
    lateinit var presenter: OrderNavigator
    /**
     * Handed to each PaymentOrderAdapter so wallet rows can read balances from limit and card rows
     * can read active cards from profile.
     */
    lateinit var userRepository: ProfileSource

    private lateinit var paymentButton: BigButton
    private lateinit var cardOrderCost: TextView
    private lateinit var total: TextView
    private lateinit var cardDeliveryPrice: TextView
    private lateinit var addressTitleTextView: TextView
    private lateinit var addressBody: TextView
    private lateinit var embossingNameContainer: View
    private lateinit var embossingName: TextInputEditText
    private lateinit var embossingNameReason: TextView
    private lateinit var vat: TextView
    private lateinit var cardOrderCostHint: TextView
    private lateinit var deliveryCostHint: TextView
    private lateinit var orderDetailsHint: TextView
    private lateinit var content: View

    /**
     * Only assigned once showPaymentMethods has run, which is why onPause and onResume check
     * isInitialized before touching it.
     */
    private lateinit var paymentOrderAdapter: PaymentOrderAdapter
    /**
     * Holds the adapter's click listener between onPause and onResume, and is null the rest of the
     * time.
     */
    private var pausedItemClickListener: ((item: PaymentSourceType) -> Unit)? = null

    @SuppressLint("InflateParams")
    override fun showPaymentMethods(methods: List<PaymentSourceType>, currency: CurrencyCode) {
        // The !! throws when uiContext.dialog is null, so this needs a live host context.
        val activity = uiContext.dialog!!
        val dialog = BottomSheetDialog(activity)

        val view = LayoutInflater.from(activity).inflate(R.layout.bottom_sheet_header_and_list, null)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        view.findViewById<TextView>(R.id.title).setText(R.string.content_card_order_payment_method)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // A tap closes the sheet first and then gives the chosen type to the presenter, so one
        // selection leads to one presenter call.
        paymentOrderAdapter = PaymentOrderAdapter(methods, currency, userRepository).apply {
            onItemClickListener = {
                dialog.dismiss()
                presenter.showPaymentType(it)
            }
        }

        recyclerView.adapter = paymentOrderAdapter
        dialog.setContentView(view)
        // The content view's parent only exists after setContentView, so this lookup has to come
        // after it.
        val bottomSheet = view.parent as View
        val behavior = BottomSheetBehavior.from(bottomSheet)
        dialog.setOnShowListener(object : DialogInterface.OnShowListener {
            override fun onShow(di: DialogInterface) {
                val size = DeviceUtils.getScreenSize()
                // Setting the peek height to the full screen height (for example 1920 px on a 1920
                // px tall screen) makes the sheet open fully rather than partly collapsed.
                behavior.peekHeight = size.y
            }
        })
        dialog.show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.card_fragment_cardorder, container, false)
        return view
    }

    protected override fun useActionBar(): Boolean {
        return false
    }

    private fun showAddress(address: AddressInfo) {
        addressTitleTextView.text = AddressFormatter.formatFullAddress(address)
        addressBody.text = AddressFormatter.formatShortAddress(address)
    }

    override fun showCardholderName(reason: String) {
        embossingNameReason.text = reason
    }

    /**
     * The error text takes the place of the payment button's label, not a separate message view.
     */
    override fun showError(text: String) {
        paymentButton.text = text
    }

    /**
     * Loading hides the whole main_content block, and hideLoading brings it back.
     */
    override fun showLoading() {
        content.visibility = View.GONE
    }

    override fun hideLoading() {
        content.visibility = View.VISIBLE
    }

    /**
     * Every lateinit view is looked up here. Any OrderView call that arrives earlier would throw
     * on first access.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        paymentButton = view.findViewById(R.id.payment_button)
        cardOrderCost = view.findViewById(R.id.card_order_cost)
        total = view.findViewById(R.id.total_cost)
        cardDeliveryPrice = view.findViewById(R.id.card_delivery_cost)
        addressTitleTextView = view.findViewById(R.id.address_title)
        addressBody = view.findViewById(R.id.address_body)
        embossingNameContainer = view.findViewById(R.id.embossing_name_container)
        embossingName = view.findViewById(R.id.embossing_name_edit_text)
        embossingNameReason = view.findViewById(R.id.embossing_name_reason)
        vat = view.findViewById(R.id.vat_amount)
        cardOrderCostHint = view.findViewById(R.id.card_order_cost_hint)
        deliveryCostHint = view.findViewById(R.id.card_delivery_cost_hint)
        orderDetailsHint = view.findViewById(R.id.order_details_hint)
        content = view.findViewById(R.id.main_content)
    }

    /**
     * Listeners are attached only after the views are bound. Each edit sends the field's full
     * current text to the presenter, not the change alone.
     */
    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)
        stateView?.bindView(content)
        paymentButton.setOnClickListener { presenter.onDone() }
        embossingName.addTextChangedListener(object : NoOpTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                presenter.showMessage(s.toString())
            }
        })
    }

    override fun onPause() {
        super.onPause()
        // Parks the listener and clears it, so taps on a still-visible sheet reach nothing while
        // paused. The elvis keeps a listener saved earlier if the adapter's listener is already
        // null, for example on a second pause with no resume between.
        if (::paymentOrderAdapter.isInitialized) {
            pausedItemClickListener = paymentOrderAdapter.onItemClickListener ?: pausedItemClickListener
            paymentOrderAdapter.onItemClickListener = null
        }
    }

    override fun onResume() {
        super.onResume()
        // Restores only when something was parked, then clears the slot so the same listener is
        // not restored twice.
        if (::paymentOrderAdapter.isInitialized && pausedItemClickListener != null) {
            paymentOrderAdapter.onItemClickListener = pausedItemClickListener
            pausedItemClickListener = null
        }
    }

    override fun showProgress(show: Boolean) {
        // The keyboard is hidden before the base class shows progress, so it does not cover the
        // state view. showEmpty below does the same.
        DeviceUtils.hideKeyboard(uiContext.dialog)
        super.showProgress(show)
    }

    override fun showEmpty() {
        DeviceUtils.hideKeyboard(uiContext.dialog)
        super.showEmpty()
    }

    override fun showOrderDetails(model: CardOrderParams, address: AddressInfo) {
        // The delivery hint comes from the delivery type, and the cost hint puts the currency name
        // into a format string, for example "USD" for CurrencyCode.USD.
        deliveryCostHint.text = DeliveryTypeText.getDeliveryTypeLabel(model.deliveryType.value)
        cardOrderCostHint.text =
                String.format(ResourceUtils.getString(R.string.content_card_order_currency), model.currency.name)
        // All amounts show "-" as placeholders until showCosts receives real values.
        cardDeliveryPrice.text = "-"
        cardOrderCost.text = "-"
        total.text = "-"
        vat.text = "-"
        showAddress(address)
    }

    override fun setCurrencyValid(visible: Boolean) {
        // When false, the cardholder name block disappears and the details hint loses its top
        // margin, so no gap is left where the block was.
        embossingNameContainer.visibility = if (visible) View.VISIBLE else View.GONE
        if (!visible) {
            val layoutParams = orderDetailsHint.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = 0
            orderDetailsHint.layoutParams = layoutParams
        }
    }

    override fun setCardholderValid(valid: Boolean) {
        // The presenter decides whether the entered cardholder name is acceptable, and this only
        // mirrors that on the button.
        paymentButton.isEnabled = valid
    }

    override fun showCosts(orderModel: CardOrderParams, costModel: List<AmountWithType>, address: AddressInfo) {
        // An empty cost list falls back to the placeholder layout from showOrderDetails, so the
        // address is still shown.
        if (costModel.isEmpty()) {
            showOrderDetails(orderModel, address)
            return
        }

        // Each entry fills the field that matches its type, and if a type appears twice the later
        // entry wins. For order and delivery costs, count is passed to ResourceUtils.getString to
        // set the hint label. UNKNOWN entries are ignored.
        costModel.forEach {
            when (it.type) {
                CostType.ORDER_COST -> {
                    cardOrderCostHint.text = ResourceUtils.getString(it.count)
                    cardOrderCost.text = it.amount
                }
                CostType.DELIVERY_COST -> {
                    deliveryCostHint.text = ResourceUtils.getString(it.count)
                    cardDeliveryPrice.text = it.amount
                }
                CostType.VAT -> vat.text = it.amount
                CostType.TOTAL -> total.text = it.amount
                CostType.UNKNOWN -> {}
            }
        }
        showAddress(address)
    }

    override fun showDialog(message: String?, listener: () -> Unit) {
        // Copied to a local so that both calls use the same instance. Nothing happens when there
        // is no stateView.
        val stateView = stateView
        stateView?.showError(message)
        stateView?.setOnRetryListener(listener)
    }

    /**
     * Lists the payment sources in three row layouts: own card, wallet, and any other system. Rows
     * for own cards and wallets show a live balance in the order currency.
     */
    class PaymentOrderAdapter(
            private val items: List<PaymentSourceType>,
            private val currency: CurrencyCode,
            private val userRepository: ProfileSource
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val typeCard = 1
        private val typeWallet = 2
        private val typeExtSystem = 3

        var onItemClickListener: ((item: PaymentSourceType) -> Unit)? = null

        override fun getItemCount(): Int {
            return items.size
        }

        override fun getItemViewType(position: Int): Int {
            // EWALLET maps to the wallet row and CARD to the card row. Every other PaymentSystem
            // value uses the external-system row.
            return when (items[position]) {
                PaymentSourceType.EWALLET -> return typeWallet
                PaymentSourceType.CARD -> return typeCard
                else -> return typeExtSystem
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Card and wallet rows only need the currency to find their source, while external
            // rows need the item itself to choose an icon and title.
            val type = getItemViewType(position)
            when {
                type == typeCard -> (holder as CardViewHolder).bindCard(currency)
                type == typeWallet -> (holder as WalletViewHolder).bindWallet(currency)
                type == typeExtSystem -> (holder as ExtSystemViewHolder).bindExtSystem(items[position])
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return when (viewType) {
                typeCard ->
                    CardViewHolder(inflater.inflate(R.layout.card_order_epa_card, parent, false))
                typeWallet ->
                    WalletViewHolder(inflater.inflate(R.layout.card_order_epa_wallet, parent, false))
                typeExtSystem ->
                    ExtSystemViewHolder(inflater.inflate(R.layout.card_order_ext_system, parent, false))
                else -> throw IllegalStateException("Unknown view type")
            }
        }

        inner class WalletViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val icon = itemView.findViewById<ImageView>(R.id.icon)
            private val title = itemView.findViewById<TextView>(R.id.title)
            private val amount = itemView.findViewById<TextView>(R.id.amount)

            init {
                // The listener is read when the tap happens, not when the holder is created, so
                // onPause clearing it also affects rows that already exist.
                itemView.setOnClickListener { onItemClickListener?.invoke(PaymentSourceType.EWALLET) }
            }

            fun bindWallet(currency: CurrencyCode?) {
                if (currency == null) return
                // The method stops early and leaves the row as inflated when there are no balances
                // or no balance in the order currency. The title joins the upper-case currency
                // name with the lower-cased account word, for example "USD account".
                val wallets = userRepository.limit?.balances ?: return
                val epaWallet = wallets.firstOrNull { it?.currency == currency } ?: return
                title.text = String.format("%s %s", epaWallet.currency.name.toUpperCase(), itemView.context
                        .getString(R.string.content_common_account).toLowerCase())
                amount.text = MoneyFormatter.formatCurrency(epaWallet.currentBalance, epaWallet.currency)
                when (currency) {
                    CurrencyCode.USD -> icon.setImageResource(R.drawable.widget_ic_usd_green)
                    CurrencyCode.EUR -> icon.setImageResource(R.drawable.widget_eur_dashboard_icon)
                    else -> { /* Nothing */
                    }
                }
            }
        }

        inner class CardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val title = itemView.findViewById<TextView>(R.id.title)
            private val icon = itemView.findViewById<ImageView>(R.id.icon)
            private val panCode = itemView.findViewById<TextView>(R.id.pan_code)
            private val amount = itemView.findViewById<TextView>(R.id.amount)

            init {
                itemView.setOnClickListener { onItemClickListener?.invoke(PaymentSourceType.CARD) }
            }

            @SuppressLint("SetTextI18n")
            fun bindCard(currency: CurrencyCode?) {
                if (currency == null) return
                // Takes the first active card whose currency matches. With none, the row stays
                // unbound.
                val card = CardMapper.getActiveCards(userRepository.profile?.cards)
                        .firstOrNull { it.cardCurrency == currency } ?: return

                card.id?.let {
                    // Shows the first three and last four characters of the id, so
                    // "1234567890123456" becomes "123 **** 3456".
                    panCode.text = "${it.substring(0, 3)} **** ${it.substring(it.length - 4, it.length)}"
                }
                title.text =
                        "${currency.name.toUpperCase()} ${itemView.context.getString(R.string.content_common_card).toLowerCase()}"
                amount.text = MoneyFormatter.formatCurrency(card.balance, currency)
                when (currency) {
                    CurrencyCode.USD -> icon.setImageResource(R.drawable.ic_card_usd)
                    CurrencyCode.EUR -> icon.setImageResource(R.drawable.ic_card_eur)
                    else -> { /* Nothing */ }
                }
            }
        }

        inner class ExtSystemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val title = itemView.findViewById<TextView>(R.id.title)
            private val icon = itemView.findViewById<ImageView>(R.id.icon)

            init {
                // The clicked type is read from the row's tag, which bindExtSystem sets, because
                // one holder class serves several payment systems.
                itemView.setOnClickListener { view -> onItemClickListener?.invoke(view.tag as PaymentSourceType) }
            }

            fun bindExtSystem(type: PaymentSourceType) {
                // Only BANK_CARD and PAYPAL get an icon and title. Other values keep the inflated
                // layout but still get their type stored in the tag.
                when (type) {
                    PaymentSourceType.BANK_CARD -> {
                        icon.setImageResource(R.drawable.card_order_bank_card)
                        title.text =
                                itemView.context.getString(R.string.content_common_bank_card)
                    }
                    PaymentSourceType.PAYPAL -> {
                        icon.setImageResource(R.drawable.paypal_order_icon)
                        title.text =
                                itemView.context.getString(R.string.content_common_pay_pal)
                    }
                    else -> {
                    }
                }

                itemView.tag = type
            }
        }
    }
}

/*
 * Shows one transaction's detail screen: a header with date, status, operation name, a signed and
 * coloured amount and an icon, then a column of title/value rows and an optional details text.
 * onViewCreated binds every view and sets up the toolbar, so it must run before the presenter
 * calls showData, showFields, showError or setTitle, because those touch lateinit fields. The
 * presenter pushes the prepared data in through those four methods. The toolbar menu item calls
 * back into presenter.refresh, which builds a text summary of the same data.
 */
package com.zenleza.mockup.e1.transaction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zenleza.mockup.base.BaseScreen
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.TransactionDetailState
import com.zenleza.mockup.core.domain.model.common.TransferDirection
import com.zenleza.mockup.core.domain.model.common.isNullOrUnknown
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.inflateToolbarMenu
import com.zenleza.mockup.resources7.ColorRes
import com.zenleza.mockup.resources7.DrawableIds
import com.zenleza.mockup.resources7.LayoutResources
import com.zenleza.mockup.resources7.MenuResources
import com.zenleza.mockup.resources7.ResourceIds
import com.zenleza.mockup.resources7.StringResources
import com.zenleza.mockup.widget.DiffCaseAmountView
import com.zenleza.mockup.widget.FontWeight

class TransactionDetailFragment : BaseScreen(), LinkListView {

    private lateinit var transactionDateView: TextView
    private lateinit var transactionStatusView: TextView
    private lateinit var transactionOperationView: TextView
    private lateinit var transactionAmountView: DiffCaseAmountView
    private lateinit var icon: ImageView
    private lateinit var amountSign: TextView
    private lateinit var containerInfo: LinearLayout

    lateinit var presenter: LinkView

    override fun isToolbarInActivity(): Boolean {
        return false
    }

    /**
     * Inflates one row per pair. containerInfo is passed only for layout params and attachToRoot
     * is false, so the rows are returned unattached and the caller adds them. An empty list yields
     * an empty list.
     */
    private fun createInfoViews(list: List<Pair<String, String>>): List<View> {
        val views = mutableListOf<View>()
        list.forEach {
            val title = it.first
            val value = it.second
            val itemView = LayoutInflater.from(uiContext.dialog)
                    .inflate(LayoutResources.dashboard_fragment_transaction_detail_general_item, containerInfo, false)
            itemView.findViewById<TextView>(ResourceIds.title).text = title
            itemView.findViewById<TextView>(ResourceIds.value).text = value
            views.add(itemView)
        }
        return views
    }

    override fun showFields(items: List<Pair<String, String>>) {
        // Rows are appended to containerInfo, never replaced, so each call adds its rows after any
        // already present.
        if (items.isEmpty()) return
        val views = createInfoViews(items)
        views.forEach {
            containerInfo.addView(it)
        }
    }

    override fun showError(details: String?) {
        // Null or empty details add nothing. The inflated root is cast to TextView, so that
        // layout's root must be a TextView or the cast throws ClassCastException.
        if (details.isNullOrEmpty()) return
        val view = LayoutInflater.from(uiContext.dialog)
                .inflate(LayoutResources.dashboard_fragment_transaction_detail_details, containerInfo, false)
        (view as TextView).text = details
        containerInfo.addView(view)
    }

    override fun setTitle(sharedTransitionName: String) {
        // The string is used as the icon's transitionName, not as screen text, so a shared-element
        // transition can match the icon. The icon is then handed to deferSharedTransition.
        icon.transitionName = sharedTransitionName
        deferSharedTransition(icon)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(LayoutResources.dashboard_fragment_transactiondetail, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setWindowFlag(false)

        toolbar?.applyTopInsetAsPadding()

        setTitleRes(StringResources.content_common_transaction)
        val headerView = view.findViewById<View>(ResourceIds.header)
        // The header is dereferenced with !!, so a layout without ResourceIds.header fails here
        // with a NullPointerException.
        transactionDateView = headerView!!.findViewById<TextView>(ResourceIds.date)
        transactionStatusView = headerView.findViewById<TextView>(ResourceIds.state)
        transactionOperationView = headerView.findViewById<TextView>(ResourceIds.operation_name)

        transactionAmountView = headerView.findViewById<DiffCaseAmountView>(ResourceIds.amount)
        transactionAmountView.theme = FontWeight.REGULAR
        icon = headerView.findViewById<ImageView>(ResourceIds.icon)
        amountSign = headerView.findViewById<TextView>(ResourceIds.amount_sign)
        containerInfo = view.findViewById<LinearLayout>(ResourceIds.container_info)
        toolbar?.setNavigationIcon(DrawableIds.ic_back_white)
        toolbar?.setNavigationOnClickListener { uiContext.dialog?.onBackPressed() }
        toolbar?.inflateToolbarMenu(MenuResources.common_share_always_visible)
        // Any menu item click goes to presenter.refresh and is reported as handled by returning
        // true.
        toolbar?.setOnMenuItemClickListener {
            presenter.refresh()
            true
        }
    }

    override fun showData(model: TransactionHeaderViewModel) {
        transactionDateView.text = model.date
        transactionOperationView.text = model.operationName
        // The localized text wins. Otherwise the state's string resource is used, and if both are
        // null the status text is cleared.
        val text = model.localizedState
                ?: model.state?.run { ResourceUtils.getString(resId) }
        transactionStatusView.text = text

        // The amount is set only for a known, non-ANY currency with a non-null amount. Otherwise
        // the view keeps whatever it already showed.
        if (!model.currency.isNullOrUnknown() && model.currency != CurrencyCode.ANY && model.amount != null) {
            transactionAmountView.setAmountWithCurrency(model.amount, model.currency!!)
        }

        // For example, IN gives "+" and OUT gives "-". Any other direction gives null, which
        // leaves the sign view empty.
        val sign = when (model.direction) {
            TransferDirection.IN -> "+"
            TransferDirection.OUT -> "-"
            else -> null
        }
        amountSign.text = sign

        // Status overrides direction. A declined or refund-declined state is red even for IN, and
        // a waiting state uses primary_accent. Only in other states does direction decide: IN is
        // green, while OUT or an unknown direction is black. The same colour is applied to both
        // the sign and the amount below.
        val amountColor = when (model.state) {
            TransactionDetailState.AUTH_DECLINE, TransactionDetailState.REFUND_AUTH_DECLINE -> ResourceUtils.getColor(ColorRes.accent_red)
            TransactionDetailState.WAIT_CONFIRMATION, TransactionDetailState.REFUND_WAIT_CONFIRMATION -> ResourceUtils.getColor(ColorRes.primary_accent)
            else -> {
                when (model.direction) {
                    TransferDirection.OUT -> ResourceUtils.getColor(ColorRes.primary_black)
                    TransferDirection.IN -> ResourceUtils.getColor(ColorRes.accent_green)
                    else -> ResourceUtils.getColor(ColorRes.primary_black)
                }
            }
        }

        amountSign.setTextColor(amountColor)
        transactionAmountView.setTextColor(amountColor)

        icon.setImageResource(model.icon)
    }

    override fun useActionBar(): Boolean {
        return false
    }

    override fun onBackPressed(): Boolean {
        return true
    }

}

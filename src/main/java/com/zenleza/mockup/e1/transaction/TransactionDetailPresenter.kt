/*
 * Turns the Transaction passed in the screen arguments into display data and hands it to the view.
 * onCreate must run first: it reads the transaction or throws, and every other method reads that
 * lateinit field. onViewCreated passes the transaction id to view.setTitle as the transition name.
 * onRestoreState pushes the header model, the detail rows and the details text to the view.
 * refresh joins the same data into "Label: value" lines and passes them to navigator.showMessage.
 */
package com.zenleza.mockup.e1.transaction

import android.os.Bundle
import android.view.View
import com.zenleza.mockup.base.BasePresenter
import com.zenleza.mockup.base.ProgressView2
import com.zenleza.mockup.core.domain.model.common.ContentType
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.Transaction
import com.zenleza.mockup.core.utils.DateFormatter
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.DeviceUtils as SecretMasker
import com.zenleza.mockup.core.utils.TextValidator
import com.zenleza.mockup.dashboard.transactions.TransactionIconResolver
import com.zenleza.mockup.format.MoneyFormatter
import com.zenleza.mockup.resources7.StringResources

class TransactionDetailPresenter : BasePresenter(), LinkView {

    lateinit var router: ProgressView2

    lateinit var view: LinkListView

    lateinit var navigator: LinkCallback

    /**
     * Assigned only in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var transaction: Transaction

    /**
     * Title/value rows shown below the transaction header.
     */
    private fun buildDetailPairs(): List<Pair<String, String>> {
        // Rows follow a fixed order: number, product, then the transaction-currency amount,
        // exchange rate, fee and card-currency amount.
        val data = mutableListOf<Pair<String, String>>()

        // The !! below relies on TextValidator reporting a null id as empty.
        if (!TextValidator.instance.isEmpty(transaction.transactionId)) {
            data.add(
                    ResourceUtils.getString(StringResources.content_common_transaction_number) to
                            transaction.transactionId!!
            )
        }
        if (transaction.source?.type != null && !TextValidator.instance.isEmpty(transaction.source!!.identity)) {
            val source = transaction.source!!
            val typeMoniker = ResourceUtils.getString(source.type!!.resId)
            // Card identities go through maskSecret and others are shown as they are. Both get a
            // leading space so they read after the type name.
            val identity = if (source.type == ContentType.CARD) {
                " ${SecretMasker.instance.maskSecret(source.identity)}"
            } else {
                " ${source.identity}"
            }
            data.add(ResourceUtils.getString(StringResources.content_common_product) to typeMoniker + identity)
        }

        with(transaction) {
            // return@with leaves only this block, so a missing txnCurrency or txnAmount also drops
            // the rate, fee and card-currency rows, and the list ends after the product row.
            if (txnCurrency.isNullOrEmpty() || txnAmount == null) {
                return@with
            }

            // The comparison ignores case, so "usd" against USD counts as equal and no separate
            // transaction-currency row is added.
            if (!txnCurrency.equals(currency.name, true)) {
                val curr = CurrencyCode.findByValue(txnCurrency!!)
                // When the code is unrecognised or ANY, the plain formatted number is followed by
                // the raw txnCurrency text.
                val txnSum = if (curr == CurrencyCode.UNKNOWN || curr == CurrencyCode.ANY) {
                    MoneyFormatter.formatAmount(txnAmount!!) + " ${txnCurrency}"
                } else {
                    MoneyFormatter.formatCurrency(txnAmount!!, curr)
                }
                data.add(
                        ResourceUtils.getString(StringResources.content_common_amount_in_trans_currency) to txnSum
                )
            }

            // A rate of exactly 1.0 is omitted. For example, a rate of 0.5 with an unrecognised
            // txnCurrency "XYZ" gives the formatted 1.0 in the account currency, then " = 0.5
            // XYZ". Known currencies are formatted with 6 digits.
            if (billConvRate != null && billConvRate != 1.toDouble()) {
                val curr = CurrencyCode.findByValue(txnCurrency!!)
                val rate = if (curr == CurrencyCode.UNKNOWN || curr == CurrencyCode.ANY) {
                    "$billConvRate $txnCurrency"
                } else {
                    MoneyFormatter.formatCurrencyWithDigits(billConvRate!!, curr, 6)
                }
                val value = MoneyFormatter.formatCurrency(1.0, currency) +
                        " = $rate"
                data.add(
                        ResourceUtils.getString(StringResources.content_common_transaction_exchange_rate) to value
                )
            }

            // The local copy lets the null check smart-cast. Zero or negative fees add no row.
            val fee = fee
            if (fee != null && fee > 0) {
                data.add(ResourceUtils.getString(StringResources.content_common_fee)
                        to MoneyFormatter.formatCurrency(fee, currency)
                )
            }

            // A null amount is shown as 0.0 rather than leaving the row out.
            val sum = MoneyFormatter.formatCurrency(amount ?: 0.0, currency)
            data.add(
                    ResourceUtils.getString(
                            StringResources.content_common_amount_in_card_currency
                    ) to sum
            )
        }

        return data
    }

    private fun buildHeaderData(): TransactionHeaderViewModel {
        val operation = transaction.operation

        val opName = operation?.displayName
        // A null or empty display name falls back to the unknown-operation string. date stays null
        // when the operation or its date is null.
        val operationName = if (!opName.isNullOrEmpty()) {
            opName
        } else {
            ResourceUtils.getString(StringResources.content_transaction_operation_type_unknown)
        }
        val date = operation?.date?.let {
            Preconditions.checkNotNull(it)
            DateFormatter.instance.formatDateWithTime(it, ResourceUtils.appContext())
        }

        return TransactionHeaderViewModel(
                date, transaction.state, transaction.localizedState, transaction.total,
                transaction.currency, operationName, TransactionIconResolver.iconFor(transaction), transaction.direction
        )
    }

    /**
     * Builds a plain-text summary and sends it through navigator.showMessage; the fragment's
     * toolbar menu triggers it.
     */
    override fun refresh() {
        val header = buildHeaderData()
        val infoList = buildDetailPairs()
        val errorDetails = transaction.details

        // Each line ends in a newline, and the final trim removes the trailing one.
        var result = ""

        if (!header.date.isNullOrEmpty()) {
            result += "${ResourceUtils.getString(StringResources.content_common_date)}: ${header.date}\n"
        }
        if (!header.operationName.isNullOrEmpty()) {
            result += ResourceUtils.getString(StringResources.content_common_operation) +
                    ": ${header.operationName}\n"
        }

        // let returns Unit, which is non-null, so the state fallback runs only when localizedState
        // is null.
        header.localizedState?.let {
            result += ResourceUtils.getString(StringResources.content_common_status) + ": $it\n"
        } ?: header.state?.let {
            result += ResourceUtils.getString(StringResources.content_common_status) + ": ${ResourceUtils.getString(it.resId)}\n"
        }

        // The sum line needs a non-null amount and a recognised currency other than ANY, the same
        // rule the fragment uses before showing its amount.
        if (header.amount != null && header.currency != null &&
                header.currency != CurrencyCode.UNKNOWN && header.currency != CurrencyCode.ANY) {
            with(header) {
                result += ResourceUtils.getString(StringResources.content_common_sum) + ": " +
                        "${MoneyFormatter.formatCurrency(amount!!, currency!!)}\n"
            }
        }

        for (i in infoList) {
            result += "${i.first}: ${i.second}\n"
        }

        if (!errorDetails.isNullOrEmpty()) {
            // The details line is appended last and has no trailing newline.
            result += ResourceUtils.getString(StringResources.content_common_details) + ": $errorDetails"
        }

        // Nothing is sent when every part is empty.
        if (result.trim().isNotEmpty()) {
            navigator.showMessage(result.trim())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null id skips setTitle, so the icon gets no transition name.
        val title = transaction.transactionId
        title?.let {
            this.view.setTitle(title)
        }
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)
        // The fragment appends rows and details rather than replacing them, so each call adds
        // another set of rows.
        view.showData(buildHeaderData())
        view.showFields(buildDetailPairs())
        view.showError(transaction.details)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Postpones the enter transition. transaction is read from args, and a missing one throws
        // IllegalStateException, so the screen cannot open without it.
        postponeEnterTransition()

        transaction = TransactionArgs.fromBundle(args)
                ?: throw IllegalStateException("Invalid extras: transaction not found.")
    }
}

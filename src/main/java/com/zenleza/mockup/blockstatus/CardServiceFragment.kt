/*
 * Dialog that explains card service fees by reading a Card from its arguments, mapping it to a
 * BlockStatus, and filling the common description plus, depending on status, the free-block or
 * monthly-progress section. The service fee comes from tariff data held by a LookupSync resolved
 * at construction, and it falls back to zero when no matching entry exists. All view fields are
 * bound in onViewCreated before any content is set.
 */
package com.zenleza.mockup.blockstatus

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import com.zenleza.mockup.card.R
import com.zenleza.mockup.card.widget.BackgroundProgressDrawable
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.entity.tariffs.LookupSync
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.core.domain.model.common.CurrencyCode as Currency2
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.SingleBundle
import com.zenleza.mockup.format.MoneyFormatter.formatCurrency
import com.zenleza.mockup.widget.SmallButton

/**
 * Simple dialog to show card service info for available blocks.
 */
class CardServiceFragment : DialogFragment() {

    private lateinit var closeButton: SmallButton

    private lateinit var commonDescriptionTextView: AppCompatTextView

    private lateinit var freeServiceContainer: View

    private lateinit var monthDescriptionTextView: AppCompatTextView
    private lateinit var monthServiceContainer: View
    private lateinit var monthProgressView: ProgressBar
    private lateinit var purchasesThresholdView: TextView

    /**
     * Resolved when the fragment instance is created, before any view exists. getServiceFee reads
     * its current value on each call.
     */
    private val viewModel = DependencyLocator.resolve(LookupSync::class.java, null, null)
    private val mapper = CardStatusResolver()

    /**
     * Set in onViewCreated from the arguments; getServiceFee uses its currency to pick the
     * commission entry.
     */
    private var card: Card? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.card_fragment_service, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        commonDescriptionTextView = view.findViewById(R.id.common_text)

        freeServiceContainer = view.findViewById(R.id.free_service)

        monthServiceContainer = view.findViewById(R.id.month_service)
        monthDescriptionTextView = view.findViewById(R.id.month_text)
        monthProgressView = view.findViewById(R.id.progressbar)
        purchasesThresholdView = view.findViewById(R.id.purchases_threshold)

        closeButton = view.findViewById(R.id.close)
        closeButton.setOnClickListener { dismiss() }

        card = SingleBundle.fromBundle(arguments, Card::class.java)
        // A missing or unreadable card argument calls dismiss() and fills in no content.
        card ?: run {
            dismiss()
            return
        }

        // Every handled status sets the bolded fee text. COMMON_WITH_FREE_BLOCK also reveals the
        // free section, COMMON_WITH_PROGRESS the month section, and EXPIRED uses the expiry
        // wording, while any other status leaves the content untouched.
        when (card?.let { mapper.resolveStatus(it) }) {
            BlockStatus.COMMON -> showCommonDescription(getServiceFee(), card!!.vat, card!!.cardCurrency)
            BlockStatus.COMMON_WITH_FREE_BLOCK -> {
                showCommonDescription(getServiceFee(), card!!.vat, card!!.cardCurrency)
                showFreeBlock()
            }
            BlockStatus.COMMON_WITH_PROGRESS -> {
                showCommonDescription(getServiceFee(), card!!.vat, card!!.cardCurrency)
                showMonthProgress(card!!.purchases, card!!.threshold, card!!.cardCurrency)
            }
            BlockStatus.EXPIRED -> showExpired(getServiceFee(), card!!.vat, card!!.cardCurrency)
            else -> {
            }
        }
    }

    private fun showFreeBlock() {
        freeServiceContainer.visibility = View.VISIBLE
    }

    private fun showCommonDescription(serviceFee: Double, vat: Double, currency: Currency2) {
        val feeTextWithVat = CardServiceFormat.formatFeeWithVat(serviceFee, vat, currency, getString(R.string.content_common_vat_short))
        val fullText = String.format(getString(R.string.dialog_card_service_main_content), feeTextWithVat)
        val service = SpannableString(fullText)
        // Bolds only the fee by finding its first occurrence in the formatted sentence; the span
        // covers exactly feeTextWithVat.length characters.
        val start = fullText.indexOf(feeTextWithVat)
        val end = start + feeTextWithVat.length
        service.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        commonDescriptionTextView.text = service
    }

    private fun showExpired(serviceFee: Double, vat: Double, currency: Currency2) {
        val feeTextWithVat = CardServiceFormat.formatFeeWithVat(serviceFee, vat, currency, getString(R.string.content_common_vat_short))
        // Same steps as showCommonDescription but with the expiry template, writing into the same
        // common text view.
        val fullText = String.format(getString(R.string.dialog_card_service_expire), feeTextWithVat)
        val service = SpannableString(fullText)
        val start = fullText.indexOf(feeTextWithVat)
        val end = start + feeTextWithVat.length
        service.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        commonDescriptionTextView.text = service
    }


    private fun showMonthProgress(purchases: Double, threshold: Double, currency: Currency2) {
        monthServiceContainer.visibility = View.VISIBLE
        // Here the bolded amount is the threshold in currency form, not a fee.
        val feeTextWithVat = formatCurrency(threshold, currency)
        val fullText = String.format(getString(R.string.dialog_card_service_month_content), feeTextWithVat)
        val service = SpannableString(fullText)
        val start = fullText.indexOf(feeTextWithVat)
        val end = start + feeTextWithVat.length
        service.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        monthDescriptionTextView.text = service

        val backColor = ResourceUtils.getColor(R.color.divider)
        val progressColor = ResourceUtils.getColor(R.color.accent_green)

        val progressBar = BackgroundProgressDrawable(backColor, progressColor)
        monthProgressView.progressDrawable = progressBar

        // The bar counts whole units because toInt truncates: purchases 1234.56 and threshold
        // 5000.0 become progress 1234 of max 5000.
        monthProgressView.max = threshold.toInt()
        monthProgressView.progress = purchases.toInt()

        // Repeats purchases and threshold as text in the form amount/amount CODE.
        purchasesThresholdView.text = CardServiceFormat.formatFeeRate(purchases, threshold, currency)
    }

    private fun getServiceFee(): Double {
        // Walks the tariff list to the first entry named "Card Service Fee", then its first
        // commission in the card's currency, then the fixed part of its first item. A null value
        // or any missing link along the way yields 0.0.
        return viewModel.get().value
                ?.firstOrNull { it.operationTypeName == "Card Service Fee" }
                ?.commission?.firstOrNull { it.currency == card?.cardCurrency }
                ?.commissionItems?.firstOrNull()?.fix ?: 0.0
    }


}

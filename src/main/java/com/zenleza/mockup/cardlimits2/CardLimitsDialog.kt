/*
 * Dialog that shows a card's recharge (in) and withdrawal (out) limits. It reads the card from the
 * arguments, which are put there through SingleBundle. Each limit that is present reveals its
 * container and shows the maximum and spent amounts with the uppercased currency. The title gets a
 * readable period when one exists. A two-colour progress bar turns red when spending exceeds the
 * limit. If the card has no limits, the dialog closes at once.
 */
package com.zenleza.mockup.cardlimits2

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.zenleza.mockup.card.widget.BackgroundProgressDrawable
import com.zenleza.mockup.cards.R
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.core.utils.SingleBundle
import com.zenleza.mockup.format.MoneyFormatter
import java.util.Locale

class CardLimitsDialog : DialogFragment() {

    private val durationCalculator = DurationSplitter()

    /**
     * Splits the duration with the splitter and joins each non-zero unit's plural string with ",
     * ", from months down to minutes. A duration of 0 or less returns "", which callers treat as
     * "leave the title unchanged". For example, a split of months=1, days=2 gives the month
     * plural, then ", ", then the day plural.
     */
    private fun formatLimitPeriod(duration: Int): String {
        if (duration <= 0) return ""

        val period = durationCalculator.split(duration)

        val builder = StringBuilder()

        if (period.months > 0) {
            builder.append(resources.getQuantityString(R.plurals.month_plurals, period.months, period.months))
        }
        if (period.weeks > 0) {
            // The separator is added only when an earlier unit was written, so the string never
            // starts with a comma.
            if (builder.isNotEmpty()) builder.append(", ")
            builder.append(resources.getQuantityString(R.plurals.week_plurals, period.weeks, period.weeks))
        }

        if (period.days > 0) {
            if (builder.isNotEmpty()) builder.append(", ")
            builder.append(resources.getQuantityString(R.plurals.day_plurals, period.days, period.days))
        }

        if (period.hours > 0) {
            if (builder.isNotEmpty()) builder.append(", ")
            builder.append(resources.getQuantityString(R.plurals.hour_plurals, period.hours, period.hours))
        }

        if (period.minutes > 0) {
            if (builder.isNotEmpty()) builder.append(", ")
            builder.append(resources.getQuantityString(R.plurals.minute_plurals, period.minutes, period.minutes))
        }

        return builder.toString()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.card_fragment_dialog_card_limits, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Removes the window title and makes the window background transparent, so only the
        // layout's own shape is visible.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val card = SingleBundle.fromBundle(arguments, Card::class.java)
        // && binds tighter than ||, so this bails out when the card is missing or when both limits
        // are null. dismiss() runs before any view is wired.
        if (card == null || card.inLimit == null && card.outLimit == null) {
            dismiss()
            return
        }

        view.findViewById<View>(R.id.close).setOnClickListener { dismiss() }

        val inLimit = card.inLimit
        if (inLimit != null) {
            val rechargeContainer = view.findViewById<View>(R.id.recharge_container)
            rechargeContainer.visibility = View.VISIBLE

            val rechargeMaxAmount = view.findViewById<TextView>(R.id.recharge_max_amount)
            val rechargeCurrentSpentAmount = view.findViewById<TextView>(R.id.recharge_current_spent_amount)

            // The amount is formatted by MoneyFormatter, and the currency's toString() is
            // uppercased in the default locale.
            rechargeMaxAmount.text = "${MoneyFormatter.formatAmount(inLimit.limitAmount)} ${inLimit.currency.toString().uppercase(Locale.getDefault())}"

            rechargeCurrentSpentAmount.text = "${MoneyFormatter.formatAmount(inLimit.limitSpentAmount)} ${inLimit.currency.toString().uppercase(Locale.getDefault())}"
            val periodText = formatLimitPeriod(inLimit.period)

            if (periodText.isNotEmpty()) {
                val titleView = view.findViewById<TextView>(R.id.recharge_title)
                // The period is appended to the title text already in the layout, so the title is
                // only extended once per view creation.
                titleView.text = "${titleView.text} ${getString(R.string.content_card_limits_for)} $periodText"
            }

            val progressBar = view.findViewById<ProgressBar>(R.id.recharge_progress)
            // Green while spent is at most the limit, red once it is exceeded. For example, a
            // limit of 1000 with 1200 spent gives a red bar and, below, red spent text.
            val color = if (inLimit.limitSpentAmount <= inLimit.limitAmount) R.color.accent_green else R.color.accent_red
            progressBar.progressDrawable =
                BackgroundProgressDrawable(
                    androidx.core.content.ContextCompat.getColor(requireContext(), R.color.divider),
                    androidx.core.content.ContextCompat.getColor(requireContext(), color)
                )

            if (inLimit.limitSpentAmount > inLimit.limitAmount) {
                rechargeCurrentSpentAmount.setTextColor(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.accent_red))
            }

            // Both values are truncated by toInt(). ProgressBar clamps progress to max, so an
            // overspent limit shows a full bar.
            progressBar.max = inLimit.limitAmount.toInt()
            progressBar.progress = inLimit.limitSpentAmount.toInt()
        }

        val outLimit = card.outLimit
        // This mirrors the recharge block, using the withdrawal views and outLimit's values.
        if (outLimit != null) {
            val withdrawalContainer = view.findViewById<View>(R.id.withdrawal_container)
            withdrawalContainer.visibility = View.VISIBLE

            val withdrawalMaxAmount = view.findViewById<TextView>(R.id.withdrawal_max_amount)
            val withdrawalCurrentSpentAmount = view.findViewById<TextView>(R.id.withdrawal_current_spent_amount)

            withdrawalMaxAmount.text = "${MoneyFormatter.formatAmount(outLimit.limitAmount)} ${outLimit.currency.toString().uppercase(Locale.getDefault())}"

            withdrawalCurrentSpentAmount.text = "${MoneyFormatter.formatAmount(outLimit.limitSpentAmount)} ${outLimit.currency.toString().uppercase(Locale.getDefault())}"

            val periodText = formatLimitPeriod(outLimit.period)
            if (periodText.isNotEmpty()) {
                val titleView = view.findViewById<TextView>(R.id.withdrawal_title)
                titleView.text = "${titleView.text} ${getString(R.string.content_card_limits_for)} $periodText"
            }

            val progressBar = view.findViewById<ProgressBar>(R.id.withdrawal_progress)
            // Same rule as for recharge: green up to and including the limit, red above it.
            val color = if (outLimit.limitSpentAmount <= outLimit.limitAmount) R.color.accent_green else R.color.accent_red
            progressBar.progressDrawable =
                BackgroundProgressDrawable(
                    androidx.core.content.ContextCompat.getColor(requireContext(), R.color.divider),
                    androidx.core.content.ContextCompat.getColor(requireContext(), color)
                )

            if (outLimit.limitSpentAmount > outLimit.limitAmount) {
                withdrawalCurrentSpentAmount.setTextColor(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.accent_red))
            }

            // Overspending shows a full bar, because ProgressBar caps progress at max.
            progressBar.max = outLimit.limitAmount.toInt()
            progressBar.progress = outLimit.limitSpentAmount.toInt()
        }
    }
}

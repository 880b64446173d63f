/*
 * Renders a list of constraint rows (headers, limits, fees and their shimmer placeholders) and
 * appends one fixed-height spacer row after the last item. getItemCount adds that extra row, and
 * getItemViewType maps the trailing position to SPACER and every other position to a view type
 * taken from its item's ConstraintType. onCreateViewHolder builds the matching holder, and
 * onBindViewHolder skips the spacer. Shimmer holders start animating when bound, and the adapter
 * stops them when they leave the window. Callers either change the public items list directly and
 * notify, or call setItems, which keeps the real rows already shown and appends the new ones.
 */
package com.zenleza.mockup.payments.constraint

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.resources5.LayoutIds
import com.zenleza.mockup.resources5.ResourceIds
import com.facebook.shimmer.ShimmerFrameLayout

class ConstraintAdapter : RecyclerView.Adapter<ConstraintAdapter.ConstraintViewHolder>() {

    /**
     * Public and mutable, so any outside change must be followed by a notify call; the adapter
     * does not watch this list for changes.
     */
    val items = mutableListOf<ListItem>()

    override fun onBindViewHolder(holder: ConstraintViewHolder, position: Int) {
        // The position equal to items.size is the trailing spacer row, which has no backing item,
        // so reading items at that index would be out of range.
        if (position != items.size) {
            holder.bind(items[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConstraintViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            LIMIT -> {
                val view = inflater.inflate(
                    LayoutIds.paymentscommon_item_constraint_limit,
                    parent,
                    false
                )
                LimitViewHolder(view)
            }
            FEE -> {
                val view = inflater.inflate(
                    LayoutIds.paymentscommon_item_constraint_fee,
                    parent,
                    false
                )
                FeeViewHolder(view)
            }
            HEADER -> {
                val view = inflater.inflate(
                    LayoutIds.paymentscommon_item_constraint_limit_header,
                    parent,
                    false
                )
                HeaderViewHolder(view)
            }
            SPACER -> {
                val view = FrameLayout(parent.context)
                // 32 dp is converted to pixels so the spacer has the same physical height on any
                // screen density.
                val pxHeight = DeviceUtils.dpToPx(parent.context, 32)
                val viewParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    pxHeight
                )
                view.layoutParams = viewParams
                SpacerViewHolder(view)
            }
            LIMIT_SHIMMER -> {
                val view = inflater.inflate(
                    LayoutIds.paymentscommon_item_constraint_limit_shimmer,
                    parent,
                    false
                )
                LimitShimmerViewHolder(view)
            }
            FEE_SHIMMER -> {
                val view = inflater.inflate(
                    LayoutIds.paymentscommon_item_constraint_fee_shimmer,
                    parent,
                    false
                )
                FeeShimmerViewHolder(view)
            }
            else -> error("Unknown view type $viewType")
        }
    }

    override fun getItemCount(): Int {
        // An empty list gives zero rows, so a spacer never shows on its own; otherwise one extra
        // row is added, e.g. 3 items give 4 rows, with row 3 as the spacer.
        return if (items.isEmpty()) 0 else items.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Must agree with getItemCount: the single position past the last item is the spacer.
        return if (position == items.size) {
            SPACER
        } else {
            // The when covers every ConstraintType without an else, so a new ConstraintType value
            // needs a branch here plus a constant and an onCreateViewHolder case, or creation
            // fails with "Unknown view type".
            when (items[position].type) {
                ConstraintType.LIMIT -> LIMIT
                ConstraintType.FEE -> FEE
                ConstraintType.HEADER -> HEADER
                ConstraintType.LIMIT_SHIMMER -> LIMIT_SHIMMER
                ConstraintType.FEE_SHIMMER -> FEE_SHIMMER
            }
        }
    }

    /**
     * A shimmer row that is scrolled off or recycled stops animating; it restarts on its next
     * bind.
     */
    override fun onViewDetachedFromWindow(holder: ConstraintViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is LimitShimmerViewHolder) {
            holder.shimmerLayout.stopShimmer()
        } else if (holder is FeeShimmerViewHolder) {
            holder.shimmerLayout.stopShimmer()
        }
    }

    /**
     * Keeps only current FeeConstraint, HeaderItem and LimitItem entries, drops everything else
     * such as shimmer placeholders, then appends the new list. For example, [Header, LimitShimmer]
     * plus new [Limit] gives [Header, Limit]. Nothing is de-duplicated, so passing the same real
     * items twice lists them twice.
     */
    fun setItems(items: List<ListItem>) {
        //Copy non shimmer items
        val nonShimmerItems = this.items.filter {
            it is FeeConstraint || it is HeaderItem || it is LimitItem
        }
        this.items.clear()
        this.items.addAll(nonShimmerItems)
        this.items.addAll(items)
        // The list is rebuilt in place, so every row is refreshed.
        notifyDataSetChanged()
    }

    abstract class ConstraintViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(item: ListItem)
    }

    class HeaderViewHolder(view: View) : ConstraintViewHolder(view) {

        /**
         * The header layout's root view must itself be a TextView, or this cast throws.
         */
        private val headerView: TextView = view as TextView

        override fun bind(item: ListItem) {
            // The cast throws if an item that is not a HeaderItem reaches the HEADER view type.
            val headerItem = item as HeaderItem
            headerView.text = headerItem.title
        }
    }

    class FeeViewHolder(view: View) : ConstraintViewHolder(view) {

        private val fixView: TextView = view.findViewById(ResourceIds.fix)
        private val percentView: TextView = view.findViewById(ResourceIds.percent)
        private val additionalView: TextView = view.findViewById(ResourceIds.additional)

        override fun bind(item: ListItem) {
            // For any other item type nothing is set, and the row keeps whatever text it last
            // showed.
            if (item is FeeConstraint) {
                fixView.text = item.description
                // " + " is added only when the fixed part has text. For example, description "1"
                // and subtitle "2%" show "1" and " + 2%", while an empty description shows just
                // "2%".
                percentView.text = if (fixView.text.isEmpty()) {
                    item.subtitle
                } else {
                    " + ${item.subtitle}"
                }

                // Builds "Min a / Max h" from amount and hint; with only a hint the result starts
                // with " / Max h", and with neither it stays empty.
                var minMaxMessage = ""
                if (item.amount.isNullOrEmpty()) {
                    minMaxMessage +=  ""
                } else {
                    minMaxMessage += "Min ${item.amount}"
                }
                if (item.hint.isNullOrEmpty()) {
                    minMaxMessage += ""
                } else {
                    minMaxMessage += " / Max ${item.hint}"
                }
                // The view is hidden when there is no text, so a recycled row does not show the
                // previous item's text.
                if (minMaxMessage.isEmpty()) {
                    additionalView.visibility = View.GONE
                } else {
                    additionalView.text = minMaxMessage
                    additionalView.visibility = View.VISIBLE
                }
            }
        }
    }

    class LimitViewHolder(view: View) : ConstraintViewHolder(view) {

        private val titleView: TextView = view.findViewById(ResourceIds.title)
        private val valueView: TextView = view.findViewById(ResourceIds.value)

        override fun bind(item: ListItem) {
            if (item is LimitItem) {
                titleView.text = item.title
                valueView.text = item.value
            }
        }
    }

    class LimitShimmerViewHolder(view: View) : ConstraintViewHolder(view) {

        /**
         * Both shimmer layouts must contain a view with the shimmer_layout id.
         */
        val shimmerLayout: ShimmerFrameLayout = view.findViewById(ResourceIds.shimmer_layout)

        override fun bind(item: ListItem) {
            // Made visible and started on every bind; onViewDetachedFromWindow in the adapter
            // stops it.
            shimmerLayout.visibility = View.VISIBLE
            shimmerLayout.startShimmer()
        }
    }

    class FeeShimmerViewHolder(view: View) : ConstraintViewHolder(view) {

        val shimmerLayout: ShimmerFrameLayout = view.findViewById(ResourceIds.shimmer_layout)

        override fun bind(item: ListItem) {
            shimmerLayout.visibility = View.VISIBLE
            shimmerLayout.startShimmer()
        }
    }

    class SpacerViewHolder(view: FrameLayout) : ConstraintViewHolder(view) {
        override fun bind(item: ListItem) {
            //Spacer view does not support bind
        }

    }

    companion object {
        /**
         * These ids only need to be distinct from each other; they are used only inside this
         * adapter.
         */
        private const val LIMIT = 2
        private const val FEE = 3
        private const val HEADER = 1
        private const val SPACER = 4
        private const val LIMIT_SHIMMER = 5
        private const val FEE_SHIMMER = 6
    }
}

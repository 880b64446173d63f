/*
 * Fills the shimmer area with a fixed placeholder for a transaction list: two groups, each a
 * header row followed by two transaction rows, six rows in all, stacked in one vertical
 * LinearLayout added to shimmerLayout.
 */
package com.zenleza.mockup.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import com.zenleza.mockup.resources4.LayoutResources

class ShimmerTransactionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ShimmerStateLayout(context, attrs, defStyleAttr) {

    init {

        val container = LinearLayout(context).apply {
            val params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams = params
            orientation = LinearLayout.VERTICAL
        }

        val inflater = LayoutInflater.from(context)

        // Rows come out in the order header, item, item, header, item, item.
        for (i in 0 until 2) {
            // Inflated without a parent, so each row gets the container's default layout params.
            container.addView(inflater.inflate(LayoutResources.item_transaction_header_shimmer, null, false))
            for (j in 0 until 2) {
                container.addView(inflater.inflate(LayoutResources.item_transaction_shimmer, null, false))
            }
        }

        shimmerLayout.addView(container)
    }

}

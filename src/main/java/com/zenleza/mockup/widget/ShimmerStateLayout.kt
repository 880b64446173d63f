/*
 * Frame layout that shows a shimmer placeholder or, on request, an error view with a message and a
 * retry button, driven through the RetryCallback methods. The shimmer view is inflated and added
 * in init, while the error view is inflated only when showDialog first needs it and is reused
 * after that. onDismiss shows the layout and starts the shimmer, onBackPressed hides the layout
 * and stops the shimmer, and showDialog swaps the shimmer for the error view.
 */
package com.zenleza.mockup.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.zenleza.mockup.resources4.R
import com.zenleza.mockup.dialog.RetryCallback
import com.facebook.shimmer.ShimmerFrameLayout

open class ShimmerStateLayout @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attr, defStyleAttr), RetryCallback {

    protected val shimmerLayout: ShimmerFrameLayout

    /**
     * Inflated without a parent, so it gets explicit match-parent params before it is added.
     */
    private val errorViewLazy = lazy {
        LayoutInflater.from(context).inflate(R.layout.error_view, null,
                false).apply {
            layoutParams = ViewGroup
                    .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    private val errorView
        get() = errorViewLazy.value

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.shimmer_layout, null, false)
        addView(view)
        // The cast throws if the root of shimmer_layout is not a ShimmerFrameLayout.
        shimmerLayout = view as ShimmerFrameLayout
    }

        override fun onBackPressed() {
            visibility = View.GONE
            shimmerLayout.stopShimmer()
            shimmerLayout.visibility = View.GONE
        }

        override fun onDismiss() {
            visibility = View.VISIBLE
            shimmerLayout.visibility = View.VISIBLE
            shimmerLayout.startShimmer()
        }

        override fun showDialog(message: String?, retry: (() -> Unit)?) {
            visibility = View.VISIBLE
            shimmerLayout.stopShimmer()
            shimmerLayout.visibility = View.GONE

            errorView.apply {
                findViewById<TextView>(R.id.error_description).text = message
                // Tapping retry removes the error view and hides this layout before the callback
                // runs, so the next showDialog adds the view again.
                findViewById<ContainedButton>(R.id.retry).setOnClickListener {
                    removeView(errorView)
                    this@ShimmerStateLayout.visibility = View.GONE
                    retry?.invoke()
                }
            }

            // The error view is reused, so it is added only if it is not already a child, for
            // example when showDialog is called twice in a row.
            if (indexOfChild(errorView) == -1) {
                addView(errorView)
            }
        }
    }

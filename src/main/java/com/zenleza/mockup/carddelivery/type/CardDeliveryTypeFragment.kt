/*
 * Shows a card's delivery options as a list and reports taps back to the presenter. onViewCreated
 * builds the RecyclerView with an empty adapter. Later the presenter calls attachContract with a
 * view model, which fills the adapter's items and routes its click callback to
 * presenter.showItemCount. Each row shows a title, a description and a cost, and a missing cost is
 * shown as a green free label. The presenter field is assigned from outside this class.
 */
package com.zenleza.mockup.carddelivery.type

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.base.BaseScreen
import com.zenleza.mockup.resources6.ColorRes
import com.zenleza.mockup.resources6.LayoutIds
import com.zenleza.mockup.resources6.StringResourceIds
import com.zenleza.mockup.resources6.ViewIds
import com.zenleza.mockup.carddelivery.type.DeliveryTypeViewModel.DeliveryTypeItem
import com.zenleza.mockup.core.utils.ResourceUtils

class CardDeliveryTypeFragment : BaseScreen(), ShippingView {

    /**
     * Read only when a row click fires, so it has to be assigned before the first tap on a row.
     */
    lateinit var presenter: ShippingItemView

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: DeliveryTypeAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutIds.card_fragment_carddeliveytype, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(ViewIds.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(view.context)

        adapter = DeliveryTypeAdapter()
        recyclerView.adapter = adapter

    }

    override fun onDestroy() {
        super.onDestroy()
        // onDestroy can run without onViewCreated having created the adapter, and reading an unset
        // lateinit property would throw, hence the isInitialized check.
        if(::adapter.isInitialized) {
            // Dropping the callback releases the lambda that holds the presenter.
            adapter.onItemClick = null
        }
    }

    /**
     * Must run after onViewCreated, since it writes to the lateinit adapter. The whole list is
     * replaced and redrawn with notifyDataSetChanged, so a second call with a new model simply
     * swaps all rows.
     */
    override fun attachContract(viewModel: DeliveryTypeViewModel) {
        adapter.items = viewModel.items
        adapter.onItemClick = {
            presenter.showItemCount(it)
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Reuses the base screen's state view as an error panel whose retry runs action; nothing
     * happens when stateView is null.
     */
    override fun showConfirmDialog(message: String?, action: () -> Unit) {
        stateView?.apply {
            setOnRetryListener(action)
            showError(message)
        }
    }

    override fun useActionBar(): Boolean = false


    //region private classes
    class DeliveryTypeAdapter : RecyclerView.Adapter<DeliveryTypeAdapter.DeliveryTypeViewHolder>() {

        var onItemClick: ((Int) -> Unit)? = null
        var items: List<DeliveryTypeItem> = listOf()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeliveryTypeViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(LayoutIds.card_fragment_carddeliveytype_item, parent, false)
            return DeliveryTypeViewHolder(view)
        }

        override fun onBindViewHolder(holder: DeliveryTypeViewHolder, position: Int) {
            holder.bind(items[position])
        }

        override fun getItemCount(): Int {
            return items.count()
        }

        inner class DeliveryTypeViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
            private val titleView: TextView = view.findViewById(ViewIds.title)
            private val subtitleView: TextView = view.findViewById(ViewIds.subtitle)
            private val costView: TextView = view.findViewById(ViewIds.cost)

            init {
                view.setOnClickListener {
                    // adapterPosition can be NO_POSITION (-1) while a row is being removed; the
                    // presenter's getOrNull lookup turns such an index into no action.
                    onItemClick?.invoke(adapterPosition)
                }
            }

            fun bind(item: DeliveryTypeItem) {
                titleView.text = item.title
                subtitleView.text = item.desc
                // A null or empty cost means no charge. The localized free text is shown instead
                // and colored green over its full length, from 0 to spannable.length.
                if (item.cost.isNullOrEmpty()) {
                    val spannable = SpannableStringBuilder(view.context.getString(StringResourceIds.content_common_free))
                    spannable.setSpan(ForegroundColorSpan(ResourceUtils.getColor(ColorRes.accent_green)), 0, spannable.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    costView.text = spannable
                } else {
                    costView.text = item.cost
                }
            }

        }

    }
    //endregion
}

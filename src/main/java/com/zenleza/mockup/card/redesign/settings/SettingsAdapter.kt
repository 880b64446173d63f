package com.zenleza.mockup.card.redesign.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.card.R
import com.zenleza.mockup.format.MoneyFormatter
import com.zenleza.mockup.resources6.LayoutIds
import com.zenleza.mockup.resources6.StringResourceIds
import com.zenleza.mockup.resources6.ViewIds

/**
 * The card settings list: one row per item, each row handing its item to [onItemClick] when tapped.
 * Action items show as a button row; the service fee items show a title and their figures.
 */
class SettingsAdapter(private val onItemClick: (CardSettingsState) -> Unit) :
    RecyclerView.Adapter<SettingsAdapter.ItemHolder>() {

    private var items: List<CardSettingsState> = emptyList()

    fun setItems(items: List<CardSettingsState>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is CardSettingsState.FormattedCostState -> LayoutIds.card_settings_item_service_not_paid
        is CardSettingsState.ExpiredState -> LayoutIds.card_settings_item_service_progress
        is CardSettingsState.EndFreeDateState -> LayoutIds.card_settings_item_next_month_free
        else -> LayoutIds.card_settings_item_small_button
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder =
        ItemHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = items[position]
        val context = holder.itemView.context
        val (title, subtitle) = when (item) {
            CardSettingsState.EmptyState -> context.getString(StringResourceIds.card_block) to null
            CardSettingsState.ReadyState -> context.getString(R.string.card_settings_manage_pin) to null
            CardSettingsState.ErrorState -> context.getString(StringResourceIds.content_pin_show) to null
            CardSettingsState.LoadingState -> context.getString(StringResourceIds.card_unblock) to null
            CardSettingsState.InitialState, CardSettingsState.ClosedState -> context.getString(StringResourceIds.reissue) to null
            is CardSettingsState.FormattedCostState ->
                context.getString(StringResourceIds.card_service_not_paid_title) to item.formattedCost
            is CardSettingsState.ExpiredState -> context.getString(StringResourceIds.card_service_expired) to
                "${MoneyFormatter.formatCurrency(item.amount, item.currency)} / " +
                "${MoneyFormatter.formatCurrency(item.balance, item.currency)}, ${item.formattedExpiredDate}"
            is CardSettingsState.EndFreeDateState ->
                context.getString(StringResourceIds.card_service_next_month_free_title) to item.formattedEndFreeDate
        }
        holder.title.text = title
        holder.subtitle?.text = subtitle
        holder.itemView.setOnClickListener { onItemClick(item) }
    }

    class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(ViewIds.title)
        val subtitle: TextView? = view.findViewById(ViewIds.subtitle)
    }
}

/*
 * Shows destination types as RecyclerView rows, with one placeholder row when the shown list is
 * empty, and filters them by description text. Two lists are kept: allDestinationTypes collects
 * every item ever added, and destinationTypes holds what is on screen, which the filter replaces.
 * The size of the shown list sets both the row count and the row type, and onCreateViewHolder
 * picks the layout from that type. A row click passes its bound Destination to
 * onItemClickListener.
 */
package com.zenleza.mockup.operationtype

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.dashboard.transactions.TransactionIconResolver
import com.zenleza.mockup.destinations.Destination
import com.zenleza.mockup.network.PicassoProvider
import com.zenleza.mockup.resources.R

internal class DestinationTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

	/**
	 * Grows only through addDestinationTypes; filtering reads it but never changes it.
	 */
	private var allDestinationTypes: MutableList<Destination> = mutableListOf()
	/**
	 * Stays null until the first addDestinationTypes call, so getItemCount returns 0 instead of
	 * showing the placeholder row.
	 */
	private var destinationTypes: MutableList<Destination>? = null

	private val operationViewType: Int = 1
	/**
	 * Type 0 marks the placeholder row that is used when the shown list is empty.
	 */
	private var noDestinationViewType: Int = 0
	var onItemClickListener: ((Destination) -> Unit)? = null

	/**
	 * Both lists get the same items, and repeated calls append, so duplicates are kept.
	 */
	fun addDestinationTypes(destinationTypes: List<Destination>) {
		allDestinationTypes.addAll(destinationTypes)
		// Creates the shown list on first use, moving it from null to non-null.
		this.destinationTypes = this.destinationTypes ?: mutableListOf()
		this.destinationTypes?.addAll(destinationTypes)
		notifyDataSetChanged()
	}

	override fun getFilter(): Filter = object : Filter() {
		override fun performFiltering(charSequence: CharSequence?): FilterResults {
			return FilterResults().apply {
				// A null or empty query restores a copy of every item. Otherwise it keeps items
				// whose description contains the query, ignoring case, and drops items with no
				// description. For example, "pay" matches "Payment".
				if (charSequence.isNullOrEmpty()) values = allDestinationTypes.toMutableList()
				else values = allDestinationTypes.filter { it.destinationDescription != null }
					.filter { it.destinationDescription!!.contains(charSequence, true) }
			}
		}

		override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults) {
			// FilterResults.values is untyped, so the shown list is recovered by a cast.
			destinationTypes = filterResults.values as MutableList<Destination>?
			notifyDataSetChanged()
		}
	}

	/**
	 * For example, null gives 0 rows, an empty list gives 1 placeholder row, and 3 items give 3
	 * rows.
	 */
	override fun getItemCount(): Int = when (destinationTypes) {
		null -> 0
		else -> if (destinationTypes!!.size == 0) 1 else destinationTypes!!.size
	}

	override fun getItemViewType(position: Int): Int {
		// This is only called when getItemCount is above 0, so the list is non-null here.
		return if (destinationTypes!!.size == 0) noDestinationViewType else operationViewType
	}

	override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
		super.onAttachedToRecyclerView(recyclerView)
		// Hands the RecyclerView's context to PicassoProvider on every attach.
		PicassoProvider.createPicasso(recyclerView.context)
	}

	override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
		// The placeholder row has no data to bind.
		if (getItemViewType(i) == noDestinationViewType) {
			(viewHolder as EmptyViewHolder)
		} else {
			(viewHolder as OperationTypeViewHolder).bind(destinationTypes!![i])
		}
	}

	override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
		val inflater = LayoutInflater.from(viewGroup.context)
		// Here i is the view type from getItemViewType, not a position.
		return if (i == noDestinationViewType) {
			EmptyViewHolder(inflater.inflate(R.layout.dashboard_item_no_destination, viewGroup, false))
		} else {
			OperationTypeViewHolder(inflater.inflate(R.layout.dashboard_item_operation_type, viewGroup, false))
		}
	}

	internal inner class OperationTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

		private val nameView: TextView = itemView.findViewById(R.id.operation_type_name)
		private val iconView: ImageView = itemView.findViewById(R.id.operation_type_icon)

		private fun resolveIconResource(typeId: String): Int {
			return TransactionIconResolver.iconForTypeId(typeId)
		}

		fun bind(destinationType: Destination) {
			nameView.text = destinationType.destinationDescription
			// A null destinationId throws here.
			iconView.setImageResource(resolveIconResource(destinationType.destinationId!!))
			// The listener is read at click time, so one set after binding still takes effect.
			itemView.setOnClickListener { onItemClickListener?.invoke(destinationType) }
		}
	}

	/**
	 * Holds only the no-destination layout.
	 */
	internal inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}

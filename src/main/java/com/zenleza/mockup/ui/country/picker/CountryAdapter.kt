/*
 * Shows a list of countries, one row per country with a flag image and a localized name, and
 * passes the tapped row's country to the constructor's callback. The list changes only through
 * updateCountries, which diffs the old list against the new one so RecyclerView updates only the
 * affected rows. The holder reports a position, and the adapter turns it into the country at that
 * position when the tap happens.
 */
package com.zenleza.mockup.ui.country.picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.core.domain.model.common.Country2 as Country
import com.zenleza.mockup.uikit.R
import com.zenleza.mockup.format.FlagResolver

class CountryAdapter(
        private val clickListener: (Country) -> Unit
) : RecyclerView.Adapter<CountryAdapter.CountryViewHolder>() {

    /**
     * Owned by the adapter and changed only inside updateCountries; addAll copies the caller's
     * items in, so later changes to the caller's list do not reach the rows.
     */
    private val countries = arrayListOf<Country>()
    /**
     * Looks the country up when the tap happens, not at bind time, so after a list update a tap
     * reports the country now at that position.
     */
    private val itemClickHandler = { position: Int -> clickListener(countries[position]) }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) = holder.bind(countries[position])

    override fun getItemCount(): Int = countries.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.ui_item_pick_country_bottom_sheet, parent, false)

        return CountryViewHolder(view, itemClickHandler)
    }

    fun updateCountries(newCountries: List<Country>) {
        // The diff must run while countries still holds the old items, because the callback reads
        // this same list object; clearing first would make every new row look inserted.
        val diff = DiffUtil.calculateDiff(CountryDiffCallback(countries, newCountries))

        countries.clear()
        countries.addAll(newCountries)

        // Notifies only after the new items are in place, since the adapter's item count and
        // binding both read countries.
        diff.dispatchUpdatesTo(this)
    }

    class CountryViewHolder(
            view: View,
            private val clickListener: (Int) -> Unit
    ) : RecyclerView.ViewHolder(view) {

        private val nameText = view.findViewById<TextView>(R.id.name)
        private val flagImage = view.findViewById<ImageView>(R.id.flag)

        init {
            // Clips the flag image to its view's outline, so the image takes whatever shape the
            // layout gives that outline.
            flagImage.clipToOutline = true
            itemView.setOnClickListener {
                val position = adapterPosition
                // adapterPosition is NO_POSITION while the holder is not tied to a current item,
                // for example just after its row was removed; such taps are dropped instead of
                // indexing the list with -1.
                if (position != RecyclerView.NO_POSITION) clickListener(position)
            }
        }

        fun bind(country: Country) {
            flagImage.setImageDrawable(FlagResolver.getFlagDrawable(countryAlpha2Code = country.alpha2Code))
            nameText.setText(country.nameResId)
        }
    }
}

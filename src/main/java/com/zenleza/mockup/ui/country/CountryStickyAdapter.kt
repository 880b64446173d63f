/*
 * Shows a list of countries grouped into first-letter sections, with sticky section headers,
 * section names for a fast scroller and search filtering that highlights the matched text.
 * setCountries loads a prebuilt sectioned list into both allItems and displayedItems. The lazily
 * created CountryFilter builds a new displayedItems from allItems, regrouping any matches through
 * buildSectionedItems. The sticky-header base class and RecyclerView then read rows, view types
 * and header indices by position from displayedItems. The inflater is only assigned in
 * onAttachedToRecyclerView, so the adapter must be attached before any header or row view is
 * created.
 */
package com.zenleza.mockup.ui.country

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.format.FlagResolver
import com.zenleza.mockup.model.Country
import com.zenleza.mockup.resources4.ColorRes
import com.zenleza.mockup.resources4.LayoutResources
import com.zenleza.mockup.resources4.StringResources2
import com.zenleza.mockup.resources4.ViewIds
import com.zenleza.mockup.widget.fastscroller.RecyclerViewSectionedFastScroller

// View types: 0 = no results, 1 = country row, 2 = section header
class CountryStickyAdapter : app.stickyheader.StickyAdapter<CountryStickyAdapter.HeaderViewHolder, RecyclerView.ViewHolder>(), Filterable,
        RecyclerViewSectionedFastScroller.SectionNameProvider {

    private var listener: OnCountryClickListener? = null
    /**
     * Set when the adapter is attached to a RecyclerView; createHeader and onCreateViewHolder fail
     * if they run before that.
     */
    private lateinit var inflater: LayoutInflater
    private var searchQuery: String? = null

    private var filter: CountryFilter? = null

    /**
     * Unfiltered source list that every filter run starts from; it holds header rows as well as
     * country rows.
     */
    private var allItems = listOf<CountryListItem>()

    /**
     * Every position passed in by RecyclerView or the sticky-header base class indexes into this
     * list, so each replacement must be followed by a notify call.
     */
    private var displayedItems = listOf<CountryListItem>()

    /**
     * A country row gives the first character of its name, a header gives its own text, and the
     * empty row gives an empty string; for example, a "Chad" row yields "C".
     */
    override fun getSectionName(position: Int): String {
        return when (displayedItems[position].getViewType()) {
            1 -> {
                val item = displayedItems[position] as CountryListItem.Data
                item.data.country.name.first().toString()
            }
            2 -> {
                val section = displayedItems[position] as CountryListItem.Header
                section.text
            }
            else -> {
                ""
            }
        }
    }

    // Groups the countries under a header for each first letter of the name
    private fun buildSectionedItems(list: List<CountryData>): List<CountryListItem> {
        val items = mutableListOf<CountryListItem>()
        // An empty input yields no rows at all; publishResults never gets here with an empty list
        // because it shows the Empty row instead.
        if (list.isEmpty()) return items

        // prevCountry only moves forward when a new section starts, so each country is compared
        // with the first country of the current section.
        var prevCountry = list[0]
        items.add(CountryListItem.Header(prevCountry.country.name.substring(0, 1)))
        var headerPosition = 0
        items.add(CountryListItem.Data(prevCountry, headerPosition))

        for (i in 1 until list.size) {
            val country = list[i]
            if (country.country.name.substring(0, 1) == prevCountry.country.name.substring(0, 1)) {
                items.add(CountryListItem.Data(country, headerPosition))
            } else {
                items.add(CountryListItem.Header(country.country.name.substring(0, 1)))
                // Stores the index of the header just added so the following rows can point back
                // to it. For example, Albania, Algeria, Belgium becomes Header A at 0, two rows
                // pointing to 0, Header B at 3, and a row pointing to 3. A letter that comes back
                // after another letter starts a new header.
                headerPosition = items.size - 1
                items.add(CountryListItem.Data(country, headerPosition))
                prevCountry = country
            }
        }

        return items
    }

    // Position of the header that belongs to the item at the given position
    override fun getHeaderPosition(position: Int): Int {
        // A header is its own header position, and the Empty row belongs to no header.
        return when (displayedItems[position].getViewType()) {
            1 -> {
                val item = displayedItems[position] as CountryListItem.Data
                item.headerPosition
            }
            2 -> {
                position
            }
            else -> {
                RecyclerView.NO_POSITION
            }
        }
    }

    /**
     * Created on first use and reused for every later query.
     */
    override fun getFilter(): Filter = filter ?: CountryFilter().also { filter = it }

    override fun getItemCount() = displayedItems.size

    override fun getItemViewType(position: Int) = displayedItems[position].getViewType()

    override fun bindHeader(holder: HeaderViewHolder?, position: Int) {
        // The cast assumes the base class passes a position obtained from getHeaderPosition, which
        // always points at a Header row.
        val header = displayedItems[position] as CountryListItem.Header
        (holder as HeaderViewHolder).bind(header.text)
    }

    override fun createHeader(parent: ViewGroup?): HeaderViewHolder {
        val headerView = inflater.inflate(LayoutResources.ui_item_country_section, parent, false)
        return HeaderViewHolder(headerView)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        inflater = LayoutInflater.from(recyclerView.context)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = displayedItems[position]
        when (item.getViewType()) {
            1 -> {
                item as CountryListItem.Data
                val data = item.data
                // The divider is shown only when the next row is another country
                val showDivider = position + 1 != displayedItems.size &&
                        displayedItems[position + 1].getViewType() == 1
                (holder as CountryViewHolder).bind(data, showDivider)
            }
            2 -> {
                item as CountryListItem.Header
                (holder as HeaderViewHolder).bind(item.text)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val view = inflater.inflate(LayoutResources.ui_item_country, parent, false)
                CountryViewHolder(view)
            }
            2 -> {
                val view = inflater.inflate(LayoutResources.ui_item_country_section, parent, false)
                HeaderViewHolder(view)
            }
            // View type 0 only comes from the single Empty row that publishResults puts in place
            // when nothing matches.
            0 -> {
                val view = inflater.inflate(LayoutResources.item_no_results, parent, false)
                NoResultsViewHolder(view)
            }
            else -> {
                throw IllegalStateException("Unknown view type $viewType")
            }
        }
    }

    /**
     * The list must already be sectioned, with each Data row's headerPosition pointing at its
     * Header's index. Nothing here notifies the adapter about the new data.
     */
    fun setCountries(callingCountryList: List<CountryListItem>) {
        allItems = callingCountryList
        displayedItems = callingCountryList
    }

    fun setOnCountryClickListener(listener: OnCountryClickListener?) {
        this.listener = listener
    }

    inner class CountryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val countryNameView: TextView = itemView.findViewById(ViewIds.country_name)
        private val dividerView: View = itemView.findViewById(ViewIds.divider)
        private val containerView: View = itemView.findViewById(ViewIds.view_container)
        private val iconView: ImageView = itemView.findViewById(ViewIds.icon)

        init {
            // The country is read from the tag that bind sets, so a recycled row reports the
            // country it currently shows, not the one it was created for.
            containerView.setOnClickListener {
                val ccData = it.tag

                listener?.onCountryClick((ccData as CountryData).country)
            }
        }

        /**
         * start is inclusive and end is exclusive; that range gets both the accent colour and bold
         * style.
         */
        private fun highlightText(text: String, start: Int, end: Int): SpannableString {
            val spannableString = SpannableString(text)
            val color = ForegroundColorSpan(ResourceUtils.getColor(ColorRes.primary_accent))
            spannableString.setSpan(color, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            return spannableString
        }

        fun bind(ccData: CountryData, show: Boolean) {
            // -1 in either index marks a row with no search match, such as the rows in the
            // unfiltered list.
            if (ccData.nameStartSelIndex != -1 && ccData.nameEndSelIndex != -1) {
                countryNameView.text = highlightText(ccData.country.name, ccData.nameStartSelIndex, ccData.nameEndSelIndex)
            } else {
                countryNameView.text = ccData.country.name
            }
            dividerView.visibility = if (show) View.VISIBLE else View.GONE
            containerView.tag = ccData
            // The flag image is chosen from the country's two-letter code.
            iconView.setImageDrawable(FlagResolver.getFlagDrawable(ccData.country.alpha2Code))
        }
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val sectionNameView: TextView = itemView.findViewById(ViewIds.section_name)

        fun bind(text: String?) {
            sectionNameView.text = text
        }
    }

    class NoResultsViewHolder(noResultsView: View) : RecyclerView.ViewHolder(noResultsView) {
        private val noResultsTextView: TextView = noResultsView.findViewById(ViewIds.no_results_text_view)

        init {
            // Set once when the holder is created, because this row never shows anything else.
            noResultsTextView.text = ResourceUtils.getString(StringResources2.content_empty_view)
        }
    }

    private inner class CountryFilter : Filter() {
        @SuppressLint(value = ["DefaultLocale"])
        override fun performFiltering(inputCharSequence: CharSequence?): Filter.FilterResults {
            val filterResults = Filter.FilterResults()
            if (inputCharSequence.isNullOrEmpty()) {
                filterResults.values = allItems
                return filterResults
            }

            // Header rows are dropped here; publishResults rebuilds the sections from the matches
            // alone.
            val items = allItems.filter { it.getViewType() == 1 }
            val filtered = mutableListOf<CountryData>()
            for (item in items) {
                item as CountryListItem.Data
                val indexStart = item.data.country.name.toLowerCase().indexOf(inputCharSequence.toString().toLowerCase())
                if (indexStart != -1) {
                    filtered.add(CountryData(item.data.country, indexStart, indexStart + inputCharSequence.length))
                } else {
                    val indexStart1 = item.data.country.name.toLowerCase().indexOf(inputCharSequence.toString().toLowerCase())
                    if (indexStart1 != -1) {
                        filtered.add(CountryData(item.data.country, indexStart1, indexStart1 + inputCharSequence.length))
                    }
                }
            }
            filterResults.values = filtered
            return filterResults
        }

        override fun publishResults(charSequence: CharSequence, filterResults: Filter.FilterResults) {
            // The type of filterResults.values depends on the query length. An empty query carries
            // the original CountryListItem list, and any other query carries CountryData matches.
            // When there are no matches, the single Empty row is shown. When there are matches,
            // they are regrouped so that every headerPosition points into the new list.
            displayedItems = when (charSequence.length) {
                0 -> {
                    filterResults.values as List<CountryListItem>
                }
                else -> {
                    val filteredList = filterResults.values as List<CountryData>
                    if (filteredList.isEmpty()) {
                        mutableListOf(CountryListItem.Empty)
                    } else {
                        buildSectionedItems(filteredList)
                    }
                }
            }
            searchQuery = charSequence.toString()

            // A full refresh is used because row positions and header indices can all change
            // between queries.
            notifyDataSetChanged()
        }
    }

    /**
     * Receives the Country of a tapped row, taken from the row's container tag.
     */
    interface OnCountryClickListener {

        fun onCountryClick(country: Country)
    }
}

/*
 * Shows a searchable list of countries and their calling codes, grouped under sticky first-letter
 * headers and indexed for a sectioned fast scroller. A caller loads a prebuilt list with
 * setCallingCountries. The filter matches typed text against names or codes in that list, then
 * regroups the matches under new headers or shows one placeholder row. Each data row keeps the
 * list index of its header, which the sticky-header base reads through getHeaderPosition. The
 * inflater is set only on attachment, so no holder can be created before that.
 */
package com.zenleza.mockup.ui.countrycode

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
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
import app.stickyheader.StickyAdapter
import com.zenleza.mockup.core.domain.model.common.Country
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.format.FlagResolver
import com.zenleza.mockup.resources4.ColorRes
import com.zenleza.mockup.resources4.LayoutResources
import com.zenleza.mockup.resources4.StringResources2
import com.zenleza.mockup.resources4.ViewIds
import com.zenleza.mockup.widget.fastscroller.RecyclerViewSectionedFastScroller
import java.util.Locale

class CallingCodeStickyAdapter : StickyAdapter<CallingCodeStickyAdapter.HeaderViewHolder, RecyclerView.ViewHolder>(),
    Filterable, RecyclerViewSectionedFastScroller.SectionIndexer {

    /**
     * Set in onAttachedToRecyclerView; creating a holder before attachment fails on this
     * uninitialized property.
     */
    private lateinit var inflater: LayoutInflater

    private var filterQuery: String? = null
    private var filter: CountryFilter? = null

    /**
     * Unfiltered items from setCallingCountries; each search runs over this list, and an empty
     * query shows it again unchanged.
     */
    private var fullList: List<CountryListItem> = listOf()
    /**
     * Items currently shown; every position passed to the adapter methods indexes this list.
     */
    private var visibleItems: List<CountryListItem> = listOf()

    private var listener: OnCountrySelectedListener? = null

    private inner class CountryFilter : Filter() {

        @SuppressLint("DefaultLocale")
        override fun performFiltering(charSequence: CharSequence?): FilterResults {
            val results = FilterResults()
            // An empty query returns the unfiltered CountryListItem list, while any other query
            // returns CallingCountryData, so publishResults picks its cast by the same emptiness
            // test.
            if (charSequence.isNullOrEmpty()) {
                results.values = fullList
                return results
            }

            val filteredList = mutableListOf<CallingCountryData>()
            // view type 1: country data rows
            for (item in fullList.filter { it.viewType() == 1 }) {
                // Matching ignores case in the default locale. The code is tried only when the
                // name has no match, so at most one of the two fields gets a highlight range.
                val query = charSequence.toString().lowercase(Locale.getDefault())
                val nameLowerCase = (item as CountryListItem.Data).data.callingCountry.countryName.lowercase(Locale.getDefault())
                val nameIndex = nameLowerCase.indexOf(query)
                if (nameIndex != -1) {
                    // The highlight ends at the match start plus the query length, e.g. "ger" in
                    // "Germany" gives 0 to 3.
                    filteredList.add(
                        CallingCountryData(
                            item.data.callingCountry,
                            nameIndex,
                            nameIndex + charSequence.length
                        )
                    )
                } else {
                    val callingCodeLowerCase = (item.data.callingCountry.callingCode).lowercase(Locale.getDefault())
                    val codeIndex = callingCodeLowerCase.indexOf(query)
                    if (codeIndex != -1) {
                        filteredList.add(
                            CallingCountryData(
                                item.data.callingCountry,
                                codeStartSelIndex = codeIndex,
                                codeEndSelIndex = codeIndex + charSequence.length
                            )
                        )
                    }
                }
            }
            // Matches keep fullList's order, which buildListItems relies on to group same-letter
            // names.
            results.values = filteredList
            return results
        }

        override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
            // This test must agree with the emptiness check in performFiltering, since each branch
            // expects a different element type.
            visibleItems = if (charSequence.isEmpty()) {
                filterResults.values as List<CountryListItem>
            } else {
                val callingCountriesList = filterResults.values as List<CallingCountryData>
                if (callingCountriesList.isEmpty()) {
                    listOf(CountryListItem.Placeholder)
                } else {
                    buildListItems(callingCountriesList)
                }
            }

            filterQuery = charSequence.toString()
            notifyDataSetChanged()
        }
    }

    /**
     * Adds a header whenever a name's first character differs from the current group's first name,
     * and each row stores its header's index. For Albania, Algeria, Belgium the result is header A
     * at 0, two rows pointing to 0, header B at 3 and a row pointing to 3. Only neighbouring names
     * are grouped, so unsorted input repeats a letter's header. Names must not be empty, because
     * substring needs a first character.
     */
    private fun buildListItems(callingCountryList: List<CallingCountryData>): MutableList<CountryListItem> {
        val result = mutableListOf<CountryListItem>()

        if (callingCountryList.isEmpty()) {
            return result
        }

        var lastData = callingCountryList[0]
        var lastHeaderPosition = 0
        result.add(CountryListItem.Header(lastData.callingCountry.countryName.substring(0, 1)))
        result.add(CountryListItem.Data(lastData, lastHeaderPosition))
        for (i in 1 until callingCountryList.size) {
            val current = callingCountryList[i]
            if (current.callingCountry.countryName.substring(0, 1) == lastData.callingCountry.countryName.substring(0, 1)) {
                result.add(CountryListItem.Data(current, lastHeaderPosition))
            } else {
                result.add(CountryListItem.Header(current.callingCountry.countryName.substring(0, 1)))
                lastData = current
                // The header was just appended, so its index is size minus one, read before the
                // row is added.
                lastHeaderPosition = result.size - 1
                result.add(CountryListItem.Data(current, lastHeaderPosition))
            }
        }

        return result
    }

    inner class CallingCodeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val countryName: TextView = itemView.findViewById(ViewIds.country_name)
        private val divider: View = itemView.findViewById(ViewIds.divivder)
        private val codeText: TextView = itemView.findViewById(ViewIds.code)
        private val container: View = itemView.findViewById(ViewIds.view_container)
        private val icon: ImageView = itemView.findViewById(ViewIds.icon)

        init {
            // The tag is set in bind, so a click reports whichever country the holder shows at
            // that moment.
            container.setOnClickListener { listener?.onCountrySelected((it.tag as CallingCountryData).callingCountry) }
        }

        /**
         * Applies the accent color and bold from start up to, but not including, end; the range
         * must lie within text.
         */
        private fun buildHighlightedText(text: String, start: Int, end: Int): SpannableString {
            val result = SpannableString(text)
            result.setSpan(
                ForegroundColorSpan(ResourceUtils.getColor(ColorRes.primary_accent)),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            result.setSpan(
                StyleSpan(Typeface.BOLD),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return result
        }

        fun bind(
            ccData: CallingCountryData,
            shouldShowDivider: Boolean
        ) {
            // -1 on either end means that field had no match, so plain text is shown.
            if (ccData.nameStartSelIndex != -1 && ccData.nameEndSelIndex != -1) {
                countryName.text = buildHighlightedText(
                    ccData.callingCountry.countryName,
                    ccData.nameStartSelIndex,
                    ccData.nameEndSelIndex
                )
            } else {
                countryName.text = ccData.callingCountry.countryName
            }
            if (ccData.codeStartSelIndex != -1 && ccData.codeEndSelIndex != -1) {
                codeText.text = buildHighlightedText(
                    ccData.callingCountry.callingCode,
                    ccData.codeStartSelIndex,
                    ccData.codeEndSelIndex
                )
            } else {
                codeText.text = ccData.callingCountry.callingCode
            }
            divider.visibility = if (shouldShowDivider) View.VISIBLE else View.GONE
            container.tag = ccData
            icon.setImageDrawable(FlagResolver.getFlagDrawable(ccData.callingCountry.regionCode))
        }
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val sectionNameView: TextView = itemView.findViewById(ViewIds.section_name)

        fun bind(text: String?) {
            sectionNameView.text = text
        }
    }

    /**
     * The message is set once at creation, since this row has nothing to bind.
     */
    class NoResultsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val noResultsView: TextView = itemView.findViewById(ViewIds.no_results_text_view)

        init {
            noResultsView.text = ResourceUtils.getString(StringResources2.content_empty_view)
        }
    }

    /**
     * Labels each position for the fast scroller: a row's first name character, a header's own
     * text, or an empty string for any other item, such as the placeholder.
     */
    override fun getSectionName(position: Int): String {
        return when (visibleItems[position].viewType()) {
            // data row
            1 -> {
                (visibleItems[position] as CountryListItem.Data)
                    .data.callingCountry.countryName.first().toString()
            }
            // section header
            2 -> {
                (visibleItems[position] as CountryListItem.Header).text
            }
            else -> ""
        }
    }

    /**
     * Tells the sticky-header base which item heads the section at a position: rows return their
     * stored index, headers return themselves, and any other item returns -1.
     */
    override fun getHeaderPosition(position: Int): Int {
        return when (visibleItems[position].viewType()) {
            1 -> {
                (visibleItems[position] as CountryListItem.Data)
                    .headerPosition
            }
            2 -> {
                position
            }
            else -> {
                -1
            }
        }
    }

    /**
     * Created on first use and then reused, so every search goes through one filter instance.
     */
    override fun getFilter(): Filter {
        if (filter == null) {
            filter = CountryFilter()
        }
        return filter as CountryFilter
    }

    override fun getItemCount(): Int {
        return visibleItems.size
    }

    override fun getItemViewType(position: Int): Int {
        return visibleItems[position].viewType()
    }

    /**
     * The position is expected to be a header's, as getHeaderPosition returns it; any other item
     * fails the cast.
     */
    override fun bindHeader(holder: HeaderViewHolder?, position: Int) {
        val text = (visibleItems[position] as CountryListItem.Header).text
        (holder as HeaderViewHolder).bind(text)
    }

    override fun createHeader(parent: ViewGroup?): HeaderViewHolder {
        val view =
            inflater.inflate(LayoutResources.ui_item_country_section, parent, false)
        return HeaderViewHolder(view)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        inflater = LayoutInflater.from(recyclerView.context)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val listItem = visibleItems[position]
        when (listItem.viewType()) {
            // The divider shows only when the next item is also a row, so the last row of each
            // section and of the list has none.
            1 -> {
                (holder as CallingCodeViewHolder)
                    .bind(
                        ccData = (listItem as CountryListItem.Data).data,
                        shouldShowDivider = position + 1 != visibleItems.size
                                && visibleItems[position + 1].viewType() == 1
                    )
            }
            2 -> {
                (holder as HeaderViewHolder)
                    .bind((listItem as CountryListItem.Header).text)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                return CallingCodeViewHolder(inflater.inflate(
                    LayoutResources.ui_item_calling_code,
                    parent,
                    false
                ))
            }
            2 -> {
                return HeaderViewHolder(inflater.inflate(
                    LayoutResources.ui_item_country_section,
                    parent,
                    false
                ))
            }
            // "no results" placeholder
            0 -> {
                NoResultsViewHolder(
                    inflater.inflate(
                        LayoutResources.item_no_results,
                        parent,
                        false
                    )
                )
            }
            else -> {
                throw IllegalStateException("Unknown view type $viewType")
            }
        }
    }

    /**
     * Both lists are replaced without notifying the RecyclerView. The list is shown as given, so
     * it should already hold headers and header positions in the shape buildListItems produces.
     */
    fun setCallingCountries(callingCountryList: List<CountryListItem>) {
        fullList = callingCountryList
        visibleItems = callingCountryList
    }

    fun setListener(listener: OnCountrySelectedListener?) {
        this.listener = listener
    }

    interface OnCountrySelectedListener {
        fun onCountrySelected(country: Country)
    }
}

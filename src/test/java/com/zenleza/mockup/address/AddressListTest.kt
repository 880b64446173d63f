package com.zenleza.mockup.address

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.core.domain.model.common.AddressInfo
import com.zenleza.mockup.core.domain.model.common.VerificationStatus
import com.zenleza.mockup.drawable3.StringResources
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The settings address list's rows: only an address whose documents are not loaded offers its deletion. */
@RunWith(RobolectricTestRunner::class)
class AddressListTest {

    @Test
    fun onlyAnAddressWhoseDocumentsAreNotLoadedCanBeDeletedFromItsRow() {
        fun address(id: Int, state: VerificationStatus) = AddressInfo(addressId = id, countryIsoCode = "826", city = "London",
            postalCode = "E1", addressLine1 = "$id Road", county = "", documentsState = state)
        val adapter = AddressListAdapter()
        val states = VerificationStatus.values().toList()
        adapter.items = listOf(AddressesListItem.Header(StringResources.addresses_status_unverified)) +
            states.mapIndexed { i, s -> AddressesListItem.Data(address(i, s)) }
        val recycler = RecyclerView(RuntimeEnvironment.getApplication())
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        recycler.adapter = adapter
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 4000)

        val deletable = states.filterIndexed { i, _ ->
            recycler.findViewHolderForAdapterPosition(i + 1)!!.itemView
                .findViewById<View>(com.zenleza.mockup.profile.R.id.textViewOptions).visibility == View.VISIBLE
        }
        assertEquals(listOf(VerificationStatus.NOT_LOADED), deletable)
    }
}

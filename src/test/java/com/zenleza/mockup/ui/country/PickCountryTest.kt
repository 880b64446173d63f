package com.zenleza.mockup.ui.country

import androidx.fragment.app.FragmentActivity
import com.google.gson.reflect.TypeToken
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.model.Country
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.mvp.arch.state.StateListener
import com.zenleza.mockup.repository.KeyedValueStore
import com.zenleza.mockup.scope.createScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PickCountryTest {

    @Test
    fun groupsTheCallersCountriesByLetterAndBindsThePickedOne() {
        val brazil = Country("Brazil", 76, "BR")
        val countries = listOf(Country("Austria", 40, "AT"), Country("Belgium", 56, "BE"), brazil)
        val scope = createScope { setValue(object : TypeToken<List<Country>>() {}.toString(), countries) }
        val store = KeyedValueStore()
        val vm = PickCountryViewModel(store, scope)
        val states = mutableListOf<CountryUpdate>()

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).create()
        vm.render(activity.get(), StateChangeListener { s, _ -> states += s }, StateListener { _, _ -> })
        activity.start().resume()

        val items = (states.single() as CountryUpdate.ItemsLoaded).items
        assertEquals(listOf("H:A", "D:Austria:0", "H:B", "D:Belgium:2", "D:Brazil:2"), items.map {
            when (it) {
                is CountryListItem.Header -> "H:${it.text}"
                is CountryListItem.Data -> "D:${it.data.country.name}:${it.headerPosition}"
                else -> "?"
            }
        })

        vm.handleAction(CountryAction.SelectCountry(brazil))
        assertSame(brazil, store.resolve<Country>(ServiceLocator.DataKey.pickedCountry()))
        assertTrue(states.last() === CountryUpdate.Close)
    }
}

package com.zenleza.mockup.ui.countrycode

import androidx.fragment.app.FragmentActivity
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.domain.model.common.Country
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.mvp.arch.state.StateListener
import com.zenleza.mockup.repository.KeyedValueStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class PickCountryPhoneCodeTest {

    /** The signed-in user's known countries: only getDevices is read by this screen. */
    private fun authManager(vararg devices: Country): AuthManager =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AuthManager::class.java)) { _, method, _ ->
            check(method.name == "getDevices") { method.name }
            devices.toList()
        } as AuthManager

    @Test
    fun listsServedCountriesUnderLetterHeadersAndBindsThePickedOne() {
        val austria = Country("AT", "43")
        val store = KeyedValueStore()
        val vm = PickCountryPhoneCodeViewModel(store,
            authManager(austria, Country("AF", "93"), Country("BE", "32"), Country("DE", "49")))
        val states = mutableListOf<PickCountryPhoneCodeState>()

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).create()
        vm.render(activity.get(), StateChangeListener { s, _ -> states += s }, StateListener { _, _ -> })
        activity.start().resume()

        // Afghanistan is on Country2's prohibited list and is left out.
        val items = (states.single() as PickCountryPhoneCodeState.ItemsLoaded).items
        assertEquals(listOf("H:A", "D:Austria:0", "H:B", "D:Belgium:2", "H:G", "D:Germany:4"), items.map {
            when (it) {
                is CountryListItem.Header -> "H:${it.text}"
                is CountryListItem.Data -> "D:${it.data.callingCountry.countryName}:${it.headerPosition}"
                else -> "?"
            }
        })

        vm.onAction(CountryPickerAction.SelectCountryAction(austria))
        assertSame(austria, store.resolve<Country>(ServiceLocator.countryKey()))
        assertTrue(states.last() === PickCountryPhoneCodeState.Closed)
    }
}

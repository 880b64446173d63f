package com.zenleza.mockup.address

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.account.address.PostalAddress
import com.zenleza.mockup.address2.AccountRepository
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.domain.model.common.AddressInfo
import com.zenleza.mockup.core.domain.model.common.VerificationStatus
import com.zenleza.mockup.drawable3.StringResources
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.Factory
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.listeners.ActivityReadyListener
import com.zenleza.mockup.listeners.PermissionRequester
import com.zenleza.mockup.navigation3.RecordingHostActivity
import com.zenleza.mockup.network.SignedInBank
import io.reactivex.rxjava3.core.Observable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/** The settings address list: the bank's addresses listed by the presenter, a deletion, and each row's documents state. */
@RunWith(RobolectricTestRunner::class)
class AddressListTest {
    private val server = SignedInBank.start()

    @After
    fun tearDown() = server.stop()

    private inline fun <reified T> fake(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
            answer(m.name, args ?: emptyArray()) ?: if (m.returnType == Observable::class.java) Observable.never<Any>() else null
        } as T

    private fun <T> await(shown: Map<String, Any?>, call: String): T {
        val end = System.currentTimeMillis() + 10_000
        while (call !in shown && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        @Suppress("UNCHECKED_CAST")
        return shown[call] as T
    }

    @Test
    fun theBanksAddressesAreListedUnderTheUnverifiedHeaderAndADeletedOneGoes() {
        fun add(line: String) = AccountRepository().countMatches(PostalAddress.Builder().setAddressLine1(line).setCity("London")
            .setPostalCode("E1").setCountryIsoCode("826").setCounty("").build()).blockingGet()
        val first = add("1 High Street")
        val second = add("2 High Street")

        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(ActivityReadyListener::class.java, null, true, Factory { fake<ActivityReadyListener> { _, _ -> null } })
                bind(PermissionRequester::class.java, null, true, Factory { fake<PermissionRequester> { _, _ -> null } })
            })
        }
        val shown = mutableMapOf<String, Any?>()
        val view = fake<CardReissueView> { name, args -> shown[name] = args.firstOrNull(); null }
        val presenter = AddressPresenter(view, AddressRepository(),
            AddressNavigator(Fragment(), fake<ServiceLocator> { _, _ -> null }, RecordingHostActivity.namedScreens()),
            fake<ProfileSource> { _, _ -> null }, fake<ServiceLocator> { _, _ -> null })
        presenter.onRestoreState(null)

        val listed: List<AddressesListItem> = await(shown, "showCardList")
        assertEquals(listOf(StringResources.addresses_status_unverified, first, second),
            listed.map { if (it is AddressesListItem.Header) it.text else (it as AddressesListItem.Data).data.addressId })

        presenter.showAddressError((listed[1] as AddressesListItem.Data).data)
        val left: List<AddressesListItem> = await(shown, "showAddressList")
        assertEquals(listOf(second), left.filterIsInstance<AddressesListItem.Data>().map { it.data.addressId })
        assertEquals(listOf(second), AddressRepository().getItems().blockingGet().map { it.addressId })
    }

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

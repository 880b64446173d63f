package com.zenleza.mockup.ui.country.picker

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.core.domain.model.common.Country2
import com.zenleza.mockup.uikit.R
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The country sheet: a search narrows the list by name, no match shows the empty text, a tap binds the country under the caller's key in the app's store; shown over the launcher. */
@RunWith(RobolectricTestRunner::class)
class CountryPickerSheetTest {

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        SignedInApp.stop()
    }

    @Test
    fun searchNarrowsTheListAndThePickIsBoundUnderTheCallersKey() {
        val activity = SignedInApp.launch()
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        val store = DependencyLocator.resolve(ServiceLocator::class.java, null, null)

        CountryPicker.showWithCountries(activity, 7, listOf(Country2.CountryAT, Country2.CountryBE, Country2.CountryBR))
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag(CountryPickerFragment::class.qualifiedName) as CountryPickerFragment
        val root = sheet.requireView()
        val list = root.findViewById<RecyclerView>(R.id.recycler_view)
        val search = root.findViewById<EditText>(R.id.search)
        assertEquals(3, list.adapter!!.itemCount)

        search.setText("zz")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.empty_text).visibility)

        search.setText("BEL")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, list.adapter!!.itemCount)
        assertNull(store.resolveOrNull<Country2>(7))

        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(Country2.CountryBE, store.resolveOrNull<Country2>(7))
        assertNull(activity.supportFragmentManager.findFragmentByTag(CountryPickerFragment::class.qualifiedName))
    }
}

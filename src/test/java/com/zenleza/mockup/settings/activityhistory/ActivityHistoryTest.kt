package com.zenleza.mockup.settings.activityhistory

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.zenleza.mockup.core.utils.AppContextHolder
import com.zenleza.mockup.navigation3.AccessGuardBase
import com.zenleza.mockup.navigation3.ScreenNavigatorHolder
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.network.SignedInBank
import com.zenleza.mockup.resources.ViewIds
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import ru.terrakok.cicerone.Router

/** Activity history (ACTIVITY_HISTORY from the app's screen factory): the sign-in sessions at the bank's stand-in, ending one. */
@RunWith(RobolectricTestRunner::class)
class ActivityHistoryTest {

    class Host : FragmentActivity(), ScreenNavigatorHolder {
        override val navigator = Router()

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    private val server = SignedInBank.start()

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        AppContextHolder.context = RuntimeEnvironment.getApplication()
    }

    @After
    fun tearDown() {
        server.stop()
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /** Device names of the rows on the pager's page, and whether each can be ended. */
    private fun FragmentActivity.rows(fragment: ActivityHistoryFragment, page: Int): List<Pair<String, Boolean>> {
        ShadowLooper.idleMainLooper()
        val list = fragment.childFragmentManager.fragments[page].requireView() as RecyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.adapter!!.itemCount).map {
            val row = list.findViewHolderForAdapterPosition(it)!!.itemView
            row.findViewById<TextView>(ViewIds.device_name).text.toString() to (row.findViewById<View>(ViewIds.delete_icon).visibility == View.VISIBLE)
        }
    }

    @Test
    fun listsActiveSessionsCurrentFirstAndEndsOneAfterConfirming() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val fragment = (com.zenleza.mockup.ScreenFactory().getScreen(ScreenType.ACTIVITY_HISTORY, null) as AccessGuardBase).createFragment() as ActivityHistoryFragment
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        // The current session first and not endable; the ended one is on the second tab.
        assertEquals(listOf("Latvia, Riga \u2022 10.0.0.1" to false, "Latvia \u2022 10.0.0.2" to true), host.rows(fragment, 0))
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(ViewIds.tab_layout).visibility)

        val list = fragment.childFragmentManager.fragments[0].requireView() as RecyclerView
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(ViewIds.delete_icon).performClick()
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("Latvia, Riga \u2022 10.0.0.1" to false), host.rows(fragment, 0))
        @Suppress("UNCHECKED_CAST")
        val atBank = server.state()[stubs.bank.HomeProfileEndpoints.SESSIONS] as List<Map<String, Any?>>
        assertEquals(listOf("s-current"), atBank.mapNotNull { it["sessionId"] })
    }
}

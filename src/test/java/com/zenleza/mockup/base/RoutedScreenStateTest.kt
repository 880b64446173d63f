package com.zenleza.mockup.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.Factory
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.mvp.arch.state.Stateful
import io.reactivex.rxjava3.core.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** How a routed screen shows what its view model posts: failures on top, successes below, the status bar look. */
@RunWith(RobolectricTestRunner::class)
class RoutedScreenStateTest {

    private val shown = mutableListOf<String>()

    private val host = object : SnackbarHost {
        override fun setTopOffset(offset: Int) {}
        override fun showPendingMessage(message: String?) {}
        override fun showSnackbar(message: String?, duration: Int) { shown.add("bottom:$message") }
        override fun showPendingTopSnackbar(title: String?, duration: Int, topDuration: Long, maxTimeout: Long, window: Window?) {}
        override fun showTopSnackbar(message: String?, duration: Int, topDuration: Long, window: Window?) { shown.add("top:$message") }
    }

    class SaveModel : UpdatesViewModel<String, Stateful>() {
        override fun handleAction(action: String) {
            bindToLifecycle(Single.error<Int>(IllegalStateException(action))
                .subscribe({ showMessage("saved", true) }, { showMessage(it.message) }))
        }

        fun saved() = showMessage("saved", true)
    }

    class SaveScreen : BaseFragment3() {
        val model = SaveModel()
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            FrameLayout(inflater.context)

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            model.render(viewLifecycleOwner, null, this)
        }
    }

    @Test
    fun failuresGoToTheTopSnackbarAndSuccessesBelow() {
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule { bind(SnackbarHost::class.java, null, true, Factory { host }) })
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = SaveScreen()
        activity.supportFragmentManager.beginTransaction().add(screen, "save").commitNow()

        // The screen's action reaches handleAction by any of the names the screens call.
        screen.model.dispatch("The card is blocked")
        screen.model.saved()
        assertEquals(listOf("top:The card is blocked", "bottom:saved"), shown)

        screen.immersive = true
        val decor = activity.window.decorView
        assertTrue(decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR != 0)
        screen.setImmersive(false)
        assertEquals(0, decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
    }
}

package com.zenleza.mockup.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.gson.reflect.TypeToken
import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.contracts.ActivityTracker
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.scope.getOrCreateScope
import com.zenleza.mockup.scope.getValue
import com.zenleza.mockup.scope.scopeNotNull
import com.zenleza.mockup.scope.setValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The shared layer the screens stand on: scopes reached from fragments, parent view models, the app's activity tracker. */
@RunWith(RobolectricTestRunner::class)
class BaseLayerTest {

    class FlowModel : ViewModel()

    @Test
    fun typedScopeValuesMeetTheExplicitTokenKeys() {
        val screen = Fragment()
        val scope = screen.getOrCreateScope()
        assertSame(scope, screen.scopeNotNull)

        scope.setValue<Bundle>(Bundle().apply { putInt("n", 3) })
        val read = scope.getValue<Bundle>(object : TypeToken<Bundle>() {}.toString())
        assertEquals(3, read?.getInt("n"))
        scope.setValue(object : TypeToken<String>() {}.toString(), "EUR")
        assertEquals("EUR", scope.getValue<String>())
    }

    @Test
    fun childFindsTheViewModelOfTheParentHoldingIt() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val outer = Fragment()
        val inner = Fragment()
        val child = Fragment()
        activity.supportFragmentManager.beginTransaction().add(outer, "outer").commitNow()
        outer.childFragmentManager.beginTransaction().add(inner, "inner").commitNow()
        inner.childFragmentManager.beginTransaction().add(child, "child").commitNow()
        val model = ViewModelProvider(outer).get(FlowModel::class.java)

        assertSame(model, findParentViewModel<FlowModel>(child, FlowModel::class.java))
        try {
            findParentViewModel<OtherModel>(child, OtherModel::class.java)
            throw AssertionError("no parent holds OtherModel")
        } catch (e: IllegalStateException) {
        }
    }

    class OtherModel : ViewModel()

    /** The app's activity tracker follows the launcher's resume and pause and signals the next resume. */
    @Test
    fun trackerFollowsResumeAndPause() {
        try {
            val main = SignedInApp.launch()
            val tracker = DependencyLocator.resolve(ActivityTracker::class.java, null, null)
            assertTrue(tracker.isInForeground())
            assertSame(main, tracker.getCurrentActivity())

            SignedInApp.controller(main).pause()
            assertFalse(tracker.isInForeground())
            assertTrue(tracker.isStarted())
            val visible = tracker.observeVisibility().test()
            SignedInApp.controller(main).resume()
            visible.assertComplete()
        } finally {
            SignedInApp.stop()
        }
    }
}

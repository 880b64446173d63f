package com.zenleza.mockup.accessdenied

import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.bitmask.BitFlags
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.state.core.SyncDataType
import com.zenleza.mockup.state.source.SyncManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The access-denied button without a follow-up screen in its extras (with one, LaunchActionsTest): only a
 * business client refused for identification is sent to the terms page.
 */
@RunWith(RobolectricTestRunner::class)
class AccessDeniedRouterTest {

    @After
    fun stopBank() = SignedInApp.stop()

    @Test
    fun onlyABusinessClientRefusedForIdentificationGetsTheTerms() {
        val home = SignedInApp.start { SignedInApp.demo().clientsType = "Business" }
        // The router as the access-denied dialog builds it, over the app's own profile and screens.
        val profiles = DependencyLocator.resolve(ProfileSource::class.java, null, null)
        val router = AccessDeniedRouter(profiles, DependencyLocator.resolve(ScreenFactory::class.java, null, null))
        fun webPages() = SignedInApp.fragments(home).count { it.javaClass.simpleName == "WebFragment" }

        router.navigate(home, BitFlags.FAIL_CARDS_ORDER, null)
        SignedInApp.idle()
        assertEquals(0, webPages())
        router.navigate(home, BitFlags.FAIL_IDENTIFICATION, null)
        SignedInApp.await("the terms page") { webPages() == 1 }

        SignedInApp.demo().clientsType = "Individual"
        DependencyLocator.resolve(SyncManager::class.java, null, null).sync(SyncDataType.USER)
        SignedInApp.await("an individual client") { !profiles.profile!!.isBusinessClient }
        router.navigate(home, BitFlags.FAIL_IDENTIFICATION, null)
        SignedInApp.idle()
        assertEquals(1, webPages())
    }
}

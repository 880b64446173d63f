package com.zenleza.mockup.more

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.cache.SyncRepository
import com.zenleza.mockup.contracts.ConfigHolder
import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.core.domain.model.common.RemoteConfig
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.utils.AppContextHolder
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.Factory
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.entity.user.UserEntity
import com.zenleza.mockup.more.redesign.SettingsMainFragment
import com.zenleza.mockup.navigation3.AccessGuardBase
import com.zenleza.mockup.navigation3.RecordingHostActivity
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.state.core.SyncState
import com.zenleza.mockup.sync.UserRepo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy

/** The More tab as MORE opens it with the redesign on: its menu, and the profile, partner programme and About behind it. */
@RunWith(RobolectricTestRunner::class)
class MoreScreenTest {

    @Test
    fun listsTheSettingsAndOpensTheProfileThePartnerProgrammeAndAbout() {
        AppContextHolder.context = RuntimeEnvironment.getApplication()
        val users = UserRepo(SyncRepository(GsonUtils.gson))
        users.set(UserEntity(SyncState.SYNCED, User(mobilePhone = "+100", isMobileVerified = true)))
        val redesign = GsonUtils.gson.fromJson("{\"redesign_7_0\":true}", RemoteConfig::class.java)
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(ConfigHolder::class.java, null, true, Factory {
                    object : ConfigHolder {
                        override fun reset() {}
                        override fun getConfig(): RemoteConfig = redesign
                    }
                })
                bind(ProfileSource::class.java, null, true, Factory { users })
                bind(SnackbarHost::class.java, null, true, Factory {
                    Proxy.newProxyInstance(SnackbarHost::class.java.classLoader, arrayOf(SnackbarHost::class.java)) { _, _, _ -> null } as SnackbarHost
                })
                bind(ScreenFactory::class.java, null, true, Factory { RecordingHostActivity.namedScreens() })
            })
        }
        val host = Robolectric.buildActivity(RecordingHostActivity::class.java).setup().get()
        host.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val fragment = (com.zenleza.mockup.ScreenFactory().getScreen(ScreenType.MORE, null) as AccessGuardBase).createFragment()!!
        assertTrue(fragment is SettingsMainFragment)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()
        val view = fragment.requireView()
        val list = view.findViewById<RecyclerView>(com.zenleza.mockup.R.id.settings_menu_list)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)

        // Help, settings, certificates and info groups: four headers and seven rows, About last.
        assertEquals(11, list.adapter!!.itemCount)
        view.findViewById<View>(com.zenleza.mockup.R.id.user_container).performClick()
        view.findViewById<View>(com.zenleza.mockup.R.id.invitations).performClick()
        list.findViewHolderForAdapterPosition(10)!!.itemView.performClick()
        assertEquals(listOf(ScreenType.USER_PROFILE, ScreenType.AFFILIATE, ScreenType.ABOUT), host.opened)
    }
}

package com.zenleza.mockup.profile

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.LayoutIds
import com.zenleza.mockup.MockupModuleProvider
import com.zenleza.mockup.analytics3.ScreenFactory.AccountCloseReasonsScreen
import com.zenleza.mockup.analytics3.ScreenFactory.MainActivityIntent
import com.zenleza.mockup.analytics3.ScreenFactory.MiscScreen6 as OldOnBoardingStatusUpdateDocumentScreen
import com.zenleza.mockup.cache.SyncRepository
import com.zenleza.mockup.contracts.ConfigHolder
import com.zenleza.mockup.contracts.SizeProvider
import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.core.domain.model.common.ApprovalStatus
import com.zenleza.mockup.core.domain.model.common.RemoteConfig
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.utils.AppContextHolder
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.Factory
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.drawable3.ResourceIds
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.entity.user.UserEntity
import com.zenleza.mockup.entity.widget.BalancesSync
import com.zenleza.mockup.listeners.ActivityReadyListener
import com.zenleza.mockup.listeners.PermissionRequester
import com.zenleza.mockup.navigation3.AccessGuardBase
import com.zenleza.mockup.navigation3.ScreenNavigatorHolder
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.payment.enrollment.EnrollmentManager
import com.zenleza.mockup.profile.redesign.userprofile.BaseUserProfileFragment
import com.zenleza.mockup.profile.redesign.userprofile.UserVerificationProfileFragment
import com.zenleza.mockup.state.core.SyncState
import com.zenleza.mockup.sync.UserRepo
import com.zenleza.mockup.sync.WidgetRepo
import io.reactivex.rxjava3.core.Completable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.Screen
import java.lang.reflect.Proxy

/** The redesigned user profile as USER_PROFILE opens it with the redesign on (rows, account closing, logout after confirming), and its verification variant. */
@RunWith(RobolectricTestRunner::class)
class UserProfileRedesignTest {

    class Host : FragmentActivity(), ScreenNavigatorHolder {
        val opened = mutableListOf<Screen>()
        val replaced = mutableListOf<Screen>()
        override val navigator = object : Router() {
            override fun navigateTo(screen: Screen) {
                opened += screen
            }

            override fun replaceScreen(screen: Screen) {
                replaced += screen
            }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    private inline fun <reified T> idle(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    private val enrolled = mutableListOf<Context>()

    /** Opens [type] through the app's screen factory with the redesign on, for [user]; answers the host and the profile's rows. */
    private fun show(type: ScreenType, user: User): Triple<Host, Fragment, RecyclerView> {
        AppContextHolder.context = RuntimeEnvironment.getApplication()
        val storage = SyncRepository(GsonUtils.gson)
        val users = UserRepo(storage)
        users.set(UserEntity(SyncState.SYNCED, user))
        val redesign = GsonUtils.gson.fromJson("{\"redesign_7_0\":true}", RemoteConfig::class.java)
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(ActivityReadyListener::class.java, null, true, Factory { idle<ActivityReadyListener>() })
                bind(PermissionRequester::class.java, null, true, Factory { idle<PermissionRequester>() })
                bind(SnackbarHost::class.java, null, true, Factory { idle<SnackbarHost>() })
                bind(SizeProvider::class.java, null, true, Factory { LayoutIds() })
                bind(com.zenleza.mockup.dialog.ScreenFactory::class.java, null, true, Factory { MockupModuleProvider() })
                bind(ProfileSource::class.java, null, true, Factory { users })
                bind(BalancesSync::class.java, null, true, Factory { WidgetRepo(storage) })
                bind(ConfigHolder::class.java, null, true, Factory {
                    object : ConfigHolder {
                        override fun reset() {}
                        override fun getConfig(): RemoteConfig = redesign
                    }
                })
                bind(ScreenFactory::class.java, null, true, Factory { com.zenleza.mockup.ScreenFactory() })
                bind(EnrollmentManager::class.java, null, true, Factory {
                    object : EnrollmentManager {
                        override fun enroll(context: Context) = Completable.fromAction { enrolled += context }
                        override fun resume(context: Context) = Completable.complete()
                        override fun cancel() {}
                        override fun setErrorInfo(user: User?) {}
                    }
                })
            })
        }
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val fragment = (com.zenleza.mockup.ScreenFactory().getScreen(type, null) as AccessGuardBase).createFragment()!!
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()
        val list = fragment.requireView().findViewById<RecyclerView>(ResourceIds.recyclerView)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return Triple(host, fragment, list)
    }

    @Test
    fun listsTheProfileRowsOpensAccountClosingAndLogsOutOnceConfirmed() {
        val (host, fragment, list) = show(ScreenType.USER_PROFILE,
            User(mobilePhone = "+100", isMobileVerified = true, verificationRequestStatus = ApprovalStatus.PENDING))
        assertTrue(fragment is BaseUserProfileFragment)

        // Profile, address, document and close-account rows for a private user not yet approved.
        assertEquals(4, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        assertTrue(host.opened.single() is AccountCloseReasonsScreen)

        // Logging out asks first; confirmed, the device is enrolled and the start screen replaces the app.
        fragment.requireView().findViewById<Toolbar>(ResourceIds.toolbar).menu.performIdentifierAction(clientapp.swiftcom.org.R.id.logout, 0)
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(1, enrolled.size)
        assertTrue(host.replaced.single() is MainActivityIntent)
    }

    @Test
    fun verificationVariantSendsAWaitingRequestToItsResubmissionStatus() {
        val (host, fragment, list) = show(ScreenType.USER_PROFILE_VERIFICATION, User(verificationRequestStatus = ApprovalStatus.WAITING))
        assertTrue(fragment is UserVerificationProfileFragment)

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(host.opened.single() is OldOnBoardingStatusUpdateDocumentScreen)
    }
}

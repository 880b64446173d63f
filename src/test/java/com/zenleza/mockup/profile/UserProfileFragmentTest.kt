package com.zenleza.mockup.profile

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.cache.SyncRepository
import com.zenleza.mockup.core.domain.model.common.ApprovalStatus
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.utils.AppContextHolder
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.Factory
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.drawable3.ResourceIds
import com.zenleza.mockup.drawable3.StringResources
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.entity.user.UserEntity
import com.zenleza.mockup.entity.widget.BalancesSync
import com.zenleza.mockup.navigation3.ScreenNavigatorHolder
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.payment.enrollment.EnrollmentManager
import com.zenleza.mockup.profile.userprofile.UserProfileFragment
import com.zenleza.mockup.profile.userprofile.VerificationFragment
import com.zenleza.mockup.state.core.SyncState
import com.zenleza.mockup.sync.UserRepo
import com.zenleza.mockup.sync.WidgetRepo
import io.reactivex.rxjava3.core.Completable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.Screen

/** User profile: rows from the synced profile; a row opens its screen on the screen's router. */
@RunWith(RobolectricTestRunner::class)
class UserProfileFragmentTest {

    class TypedScreen(val type: ScreenType) : Screen()

    class Host : FragmentActivity(), ScreenNavigatorHolder {
        val opened = mutableListOf<ScreenType>()
        override val navigator = object : Router() {
            override fun navigateTo(screen: Screen) {
                opened += (screen as TypedScreen).type
            }
        }
    }

    private fun rowsOf(host: Host, user: User, fragment: UserProfileFragment): RecyclerView {
        AppContextHolder.context = RuntimeEnvironment.getApplication()
        val storage = SyncRepository(GsonUtils.gson)
        val users = UserRepo(storage)
        users.set(UserEntity(SyncState.SYNCED, user))
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(ProfileSource::class.java, null, true, Factory { users })
                bind(BalancesSync::class.java, null, true, Factory { WidgetRepo(storage) })
                bind(ScreenFactory::class.java, null, true, Factory { ScreenFactory { type, _: Bundle? -> TypedScreen(type) } })
                bind(EnrollmentManager::class.java, null, true, Factory {
                    object : EnrollmentManager {
                        override fun enroll(context: Context) = Completable.complete()
                        override fun resume(context: Context) = Completable.complete()
                        override fun cancel() {}
                        override fun setErrorInfo(user: User?) {}
                    }
                })
            })
        }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()
        val list = fragment.requireView().findViewById<RecyclerView>(ResourceIds.recyclerView)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    @Test
    fun listsTheProfileRowsAndOpensAccountClosing() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val list = rowsOf(host, User(mobilePhone = "+100", isMobileVerified = true, verificationRequestStatus = ApprovalStatus.PENDING), UserProfileFragment())

        // Profile, address, document and close-account rows for a private user not yet approved.
        assertEquals(4, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        assertEquals(listOf(ScreenType.ACCOUNT_CLOSE_REASONS), host.opened)
    }

    @Test
    fun verificationVariantShowsAnUnloadedRequestAsUnverified() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val list = rowsOf(host, User(verificationRequestStatus = ApprovalStatus.NOT_LOADED), VerificationFragment())

        assertEquals(4, list.adapter!!.itemCount)
        val status = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(ResourceIds.user_status)
        assertEquals(RuntimeEnvironment.getApplication().getString(StringResources.content_user_status_unverified), status.text.toString())
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(listOf(ScreenType.ADDRESSES), host.opened)
    }
}

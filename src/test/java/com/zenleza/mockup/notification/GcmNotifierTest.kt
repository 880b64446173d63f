package com.zenleza.mockup.notification

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.domain.model.common.Wallet
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.notification.notification.gcm.GcmNotifier
import com.zenleza.mockup.state.core.SyncDataType
import com.zenleza.mockup.state.core.SyncState
import com.zenleza.mockup.state.core.ViewState
import io.reactivex.rxjava3.core.Observable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A server push is shown only to the user it is addressed to, with its title and body. */
@RunWith(RobolectricTestRunner::class)
class GcmNotifierTest {

    /** A profile source holding one signed-in user (the deep-link tests use it too). */
    internal class SignedIn(private val user: User) : ProfileSource {
        override fun getLimit(): Wallet? = null
        override fun get(): ViewState<out User?> = object : ViewState<User?>(SyncState.SYNCED, user, SyncDataType.USER, null) {
            override fun copy(state: SyncState, value: User?, entity: SyncDataType, message: String?) = this
        }
        override fun refresh() {}
        override fun set(state: ViewState<out User?>) {}
        override fun observe(skipInitial: Boolean): Observable<ViewState<out User?>> = Observable.never()
    }

    private fun push(userId: String) = Bundle().apply {
        putString("user-id", userId)
        putString("notification", """{"title":"Payment received","body":"10 USD from Ann"}""")
    }

    @Test
    fun pushIsShownOnlyForTheSignedInUser() {
        val context = RuntimeEnvironment.getApplication()
        val notifier = GcmNotifier(SignedIn(User(userId = "U-1")))
        val manager = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

        notifier.display(context, push("u-2"))
        assertEquals(0, manager.allNotifications.size)

        notifier.display(context, push("u-1"))
        val shown = manager.allNotifications.single()
        assertEquals("Payment received", shown.extras.getCharSequence("android.title").toString())
        assertEquals("10 USD from Ann", shown.extras.getCharSequence("android.text").toString())
    }
}

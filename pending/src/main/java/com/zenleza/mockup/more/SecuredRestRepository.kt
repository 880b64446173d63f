package com.zenleza.mockup.more

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.holder.ParamsHolder
import com.zenleza.mockup.f0.wallet.FriendsVisibility
import com.zenleza.mockup.settings.toggle.EnabledRequestBody
import com.zenleza.mockup.logging.LogDispatcher
import m.c.a.b.q_2
import m.c.a.e.f_2
import m.c.a.e.i_2

/**
 * Both settings calls hold off until the app unlocks, logging once on delay and once on resume.
 */
internal class SecuredRestRepository : ApiResponseHandler2(), SettingsToggle {

    private object BillingUnlockLogger : f_2<Unit> {
        override fun accept(t: Unit) {
            LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.")
        }
    }

    private object FriendsUnlockLogger : f_2<Unit> {
        override fun accept(t: Unit) {
            LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.")
        }
    }

    override fun updateEnabledState(enabled: Boolean): m.c.a.b.b {
        // The service call is created right away. isLocked is read later, inside the lambda passed
        // to q_2.h, rather than here.
        val request = getSettingsService().updatePayCardToggle(EnabledRequestBody(enabled))
        // While the app is locked the request waits until it is unlocked
        return q_2.h {
            if (getServiceConfig().isLocked()) {
                LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")

                getServiceConfig().observeUnlock()
                    .x(BillingUnlockLogger).F()
                    .w { mapResponses(request, true, Unit::class.java) }
            } else {
                mapResponses(request, true, Unit::class.java)
            }
        }.x { a: ParamsHolder<Unit> -> completeOrError(a) }
    }

    /**
     * Reduces the visibility response to its isVisibleToFriends flag.
     */
    private object FriendsAvailabilityMapper : i_2<FriendsVisibility, Boolean> {
        override fun apply(t: FriendsVisibility): Boolean {
            return t.isVisibleToFriends
        }

    }

    /**
     * Emits whether the user is visible to friends. Both the locked and unlocked branches map the
     * same request the same way.
     */
    override fun observeEnabled(): q_2<Boolean> {
        val request = getSettingsService().getFriendsVisibility()
        // While the app is locked the request waits until it is unlocked
        return q_2.h {
            if (getServiceConfig().isLocked()) {
                LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")

                getServiceConfig().observeUnlock()
                    .x(FriendsUnlockLogger).F()
                    .w { mapResponses(request, true, FriendsVisibility::class.java) }
            } else {
                mapResponses(request, true, FriendsVisibility::class.java)
            }
        }.w { a: ParamsHolder<FriendsVisibility> ->
            successOrError(a).C(FriendsAvailabilityMapper)
        }
    }
}

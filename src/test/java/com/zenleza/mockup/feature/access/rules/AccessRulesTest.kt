package com.zenleza.mockup.feature.access.rules

import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import clientapp.swiftcom.org.R
import com.zenleza.mockup.accessdenied.AccessDeniedDialog
import com.zenleza.mockup.analytics3.ScreenFactory.TwoFactorManagerScreen
import com.zenleza.mockup.bitmask.BitFlags
import com.zenleza.mockup.contracts.FragmentFactory2
import com.zenleza.mockup.core.domain.model.common.ClientStatus
import com.zenleza.mockup.core.domain.model.common.OperationKind
import com.zenleza.mockup.core.domain.model.common.PasswordState
import com.zenleza.mockup.core.domain.model.common.SiteOperation
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.entity.webmoney.WidgetSync
import com.zenleza.mockup.navigation3.CiceroneViewModel
import com.zenleza.mockup.navigation3.CommandNavigator
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.payments.exchange.CurrencyExchangeFragment
import com.zenleza.mockup.session2.UiFragmentFactory
import com.zenleza.mockup.settings.twofactor.manager.ui.TwoFactorManagerFragment
import com.zenleza.mockup.state.availability.ProfileSync
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy

/** The access rules the app's navigation asks before it opens a screen. */
@RunWith(RobolectricTestRunner::class)
class AccessRulesTest {

    private var user: User? = null

    /** The checker as the start binds it, over the signed-in user and the synced service states. */
    private fun checker() = AccessChecker(
        Proxy.newProxyInstance(ProfileSource::class.java.classLoader, arrayOf(ProfileSource::class.java)) { _, m, _ ->
            if (m.name == "getProfile") user else null
        } as ProfileSource,
        DependencyLocator.resolve(ProfileSync::class.java, null, null),
        DependencyLocator.resolve(WidgetSync::class.java, null, null)
    )

    @Test
    fun navigationRefusesTheTwoFactorSettingsUntilThePhoneIsVerified() {
        val checker = checker()
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(FragmentFactory2::class.java, null, true, SingletonProvider(true) { UiFragmentFactory(checker) })
                // The dialog's buttons lead nowhere here.
                bind(ScreenFactory::class.java, null, true, SingletonProvider(true) {
                    Proxy.newProxyInstance(ScreenFactory::class.java.classLoader, arrayOf(ScreenFactory::class.java)) { _, _, _ -> null } as ScreenFactory
                })
            })
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val cicerone = CiceroneViewModel().cicerone
        cicerone.c().a(CommandNavigator(activity, android.R.id.content))
        user = User(isMobileVerified = false)

        cicerone.d().e(TwoFactorManagerScreen())
        ShadowLooper.idleMainLooper()

        val fm = activity.supportFragmentManager
        assertEquals(0, fm.backStackEntryCount)
        val dialog = fm.findFragmentByTag(AccessDeniedDialog::class.java.name) as DialogFragment
        assertEquals(activity.getString(R.string.content_access_denied_reason_verify_phone_title),
            dialog.requireView().findViewById<TextView>(R.id.title).text.toString())

        user = User(isMobileVerified = true)
        assertEquals(0, checker.getResourceId(TwoFactorManagerFragment::class.java.name))
    }

    @Test
    fun theLowestMissingConditionIsTheReasonAndUnruledScreensOpen() {
        val checker = checker()
        val exchange = CurrencyExchangeFragment::class.java.name

        // No profile yet, or a screen without a rule: nothing is refused.
        assertEquals(0, checker.getResourceId(exchange))
        user = User(permissions = emptyList(), restrictions = emptyList())
        assertEquals(0, checker.getResourceId("com.example.NoRuleFragment"))

        // A new client lacks approval, the permission, an active password and a tariff: approval, the lowest, is named.
        assertEquals(BitFlags.userApproved, checker.getResourceId(exchange))

        val allowed = User(state = ClientStatus.APPROVED, isProfileVerified = true, tariffId = 3,
            passwordState = PasswordState.ACTIVE, permissions = listOf(SiteOperation.SiteSetCurrencyExchange),
            restrictions = emptyList())
        user = allowed
        assertEquals(0, checker.getResourceId(exchange))
        user = allowed.copy(passwordState = PasswordState.EXPIRED)
        assertEquals(BitFlags.userHasActivePassword, checker.getResourceId(exchange))
        // A restriction on the screen's operation refuses it, unlike a permission, which grants.
        user = allowed.copy(restrictions = listOf(OperationKind.FinancialOperations))
        assertEquals(BitFlags.noRestriction, checker.getResourceId(exchange))
    }
}

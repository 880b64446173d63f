package com.zenleza.mockup

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.featureModule
import com.zenleza.mockup.contracts.getModule as serviceBindings
import com.zenleza.mockup.contracts.sessionModule
import com.zenleza.mockup.contracts.storageModule
import com.zenleza.mockup.di.Dependency
import com.zenleza.mockup.di.DependencyRegistry
import com.zenleza.mockup.di2.appModule
import com.zenleza.mockup.di3.serviceModule
import com.zenleza.mockup.injection.module as coreModule
import com.zenleza.mockup.modules.moreProfileModule
import com.zenleza.mockup.payments.di.getModule as paymentModule
import com.zenleza.mockup.root.detection.rootModule
import com.zenleza.mockup.sca.di.scaModule
import com.zenleza.mockup.scanner.di.scannerModule
import com.zenleza.mockup.settings.definitions.getDefinition as settingsModule
import com.zenleza.mockup.transfer.business.di.TransferBusinessModule
import com.zenleza.mockup.transfer.module.module as transferModule
import com.zenleza.mockup.x.di.module as cardModule
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.payment.enrollment.EnrollmentManager
import com.zenleza.mockup.transfer.await as awaitLooper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.bank.BankServer
import stubs.bank.CoreEndpoints

/**
 * Signs a user in through the app's own screens, as a user does from the launcher: the welcome
 * screen's "Sign in", the login and password, the PIN set on the PIN screen, and the HomeActivity
 * that the PIN screen starts, resumed and returned. Starts the bank's stand-in as the start does
 * ([server]; stop it with [stop]) and gives the host device its Android id first.
 */
object SignedInApp {

    /** The host device's Android id (Settings.Secure.ANDROID_ID), which every real device has. */
    const val ANDROID_ID = "5f3e2a1b9c8d7e6f"

    /** The PIN the user sets after the sign-in. */
    const val PIN = "1357"

    /** The bank's stand-in that the last [start] or [launch] started. */
    @JvmStatic
    lateinit var server: BankServer
        private set

    /** Signs the demo account in on a newly started stand-in and returns the home it opens. */
    @JvmStatic
    fun start(): HomeActivity = start(CoreEndpoints.DEMO_LOGIN, CoreEndpoints.DEMO_PASSWORD)

    /** Signs the demo account in after [prepare] has made at the newly started stand-in the state a job needs. */
    @JvmStatic
    fun start(prepare: (BankServer) -> Unit): HomeActivity {
        val main = launch()
        prepare(server)
        signIn(main, CoreEndpoints.DEMO_LOGIN, CoreEndpoints.DEMO_PASSWORD)
        return setPin(main)
    }

    /** The demo client's account at the stand-in (its balances, status, verification, client type). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun demo(): CoreEndpoints.Account = (server.state()["users"] as Map<String, CoreEndpoints.Account>).getValue(CoreEndpoints.DEMO_LOGIN)

    /** Signs [login] / [password] in on a newly started stand-in, sets [PIN] and returns the home it opens. */
    @JvmStatic
    fun start(login: String, password: String): HomeActivity {
        val main = launch()
        signIn(main, login, password)
        return setPin(main)
    }

    /**
     * Gives the device its Android id, starts the stand-in and the manifest's launcher (MainActivity,
     * on its welcome screen). The app's singletons and DI registry outlive a test in this process:
     * the Application's own modules are bound again first (it loads them once a process, and earlier
     * tests may have bound others under their keys), and a session an earlier test left is ended by
     * the app's own sign-out, so the sign-in syncs the user anew.
     */
    @JvmStatic
    fun launch(): MainActivity {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, ANDROID_ID)
        for (module in listOf(sessionModule, com.zenleza.mockup.module, appModule, serviceModule, storageModule, coreModule, scaModule,
                serviceBindings(), cardModule, featureModule, rootModule, settingsModule(), scannerModule, moreProfileModule,
                paymentModule(), TransferBusinessModule.getModule(), transferModule)) {
            for (dependency in module.dependencies) {
                DependencyRegistry.register(dependency.key, Dependency(dependency.key, true, dependency.provider))
            }
        }
        signOut()
        server = BankServer.start()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        idle()
        return main
    }

    /** Ends the app's session, if it holds one, by its own sign-out. */
    private fun signOut() {
        if (DependencyLocator.resolve(AuthManager::class.java, null, null).getCurrentSession() != null) {
            var signedOut = false
            var failure: Throwable? = null
            DependencyLocator.resolve(EnrollmentManager::class.java, null, null)
                .resume(RuntimeEnvironment.getApplication()).subscribe({ signedOut = true }, { failure = it })
            awaitLooper({ failure }) { signedOut }
        }
    }

    /** On the launcher's welcome screen: "Sign in", then the login and password, then "Log in". */
    @JvmStatic
    fun signIn(main: MainActivity, login: String, password: String) {
        click(main, "sign_in")
        type(main, "email_phone_edit_text", login)
        type(main, "password_edit_text", password)
        click(main, "button_log_in")
    }

    /** On the PIN screen the sign-in opens: types [PIN] and resumes the HomeActivity it starts. */
    @JvmStatic
    fun setPin(main: MainActivity): HomeActivity {
        await("the PIN screen") { main.window.decorView.findViewById<View>(id(main, "pinCodeView"))?.isShown == true }
        for (digit in PIN) click(main, "btn$digit")
        var home: Intent? = null
        await("HomeActivity started") { home != null || shadowOf(main).nextStartedActivity?.also { home = it } != null }
        return resume(home!!) as HomeActivity
    }

    /** Builds and resumes the activity [intent] names, as the system starts it. */
    @JvmStatic
    fun resume(intent: Intent): Activity {
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
            .setup().visible().get()
        idle()
        return activity
    }

    /** Signs the app out (nothing of this test's session is left for the next) and stops the stand-in the last start started. */
    @JvmStatic
    fun stop() {
        signOut()
        if (::server.isInitialized) server.stop()
    }

    /** Runs the main looper until [until] holds (the bank's answers come on other threads); fails naming [what] after five seconds. */
    @JvmStatic
    fun await(what: String, until: () -> Boolean) {
        awaitLooper(until = until)
        if (!until()) throw AssertionError("Waited in vain for $what")
    }

    /** Runs the main looper's work for half a second, letting quick answers of the bank arrive. */
    @JvmStatic
    fun idle() = repeat(10) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }

    @JvmStatic
    fun id(activity: Activity, name: String): Int = activity.resources.getIdentifier(name, "id", activity.packageName)

    /** The visible view with the id named [name], on [activity]'s window or a dialog shown over it. */
    @JvmStatic
    fun view(activity: Activity, name: String): View {
        var found: View? = null
        val id = id(activity, name)
        await("a visible @$name in ${activity.javaClass.simpleName} ${(activity as? FragmentActivity)?.supportFragmentManager?.fragments}") { windows(activity).firstNotNullOfOrNull { find(it) { view -> view.id == id } }?.also { found = it } != null }
        return found!!
    }

    @JvmStatic
    fun click(activity: Activity, name: String) {
        view(activity, name).performClick()
        idle()
    }

    @JvmStatic
    fun type(activity: Activity, name: String, text: String) {
        (view(activity, name) as EditText).setText(text)
        idle()
    }

    /** Taps the visible text [text] (or the row, button or item that holds it), as a user taps what the screen shows. */
    @JvmStatic
    fun clickText(activity: Activity, text: String) {
        var found: View? = null
        awaitLooper { windows(activity).firstNotNullOfOrNull { find(it) { view -> view is TextView && view.text.toString() == text } }?.also { found = it } != null }
        if (found == null) throw AssertionError("Waited in vain for a visible '$text' among ${texts(activity)}")
        var target: View? = found
        while (target != null && !target.isClickable) target = target.parent as? View
        (target ?: found!!).performClick()
        idle()
    }

    /** Picks the item with the id named [name] from the visible toolbar's menu (its overflow included). */
    @JvmStatic
    fun clickMenuItem(activity: Activity, name: String) {
        var toolbar: Toolbar? = null
        awaitLooper { find(activity.window.decorView) { it is Toolbar && it.menu.findItem(id(activity, name)) != null }?.also { toolbar = it as Toolbar } != null }
        if (toolbar == null) throw AssertionError("Waited in vain for a toolbar with the menu item @$name")
        toolbar!!.menu.performIdentifierAction(id(activity, name), 0)
        idle()
    }

    private fun find(view: View, match: (View) -> Boolean): View? = when {
        !view.isShown -> null
        match(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), match) }
        else -> null
    }

    /** The texts the user sees on [activity]'s window and the dialogs shown over it, in layout order. */
    @JvmStatic
    fun texts(activity: Activity): List<String> = windows(activity).flatMap { texts(it) }

    /** [activity]'s window, then those of the dialogs showing. */
    private fun windows(activity: Activity): List<View> =
        listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }
}
